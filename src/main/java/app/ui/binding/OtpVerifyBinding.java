/*
 * Binds the login OTP screen. It maps six view slots, clears their tags and marks bit 2 pending.
 * On each pass with bit 1 or 2 set, it attaches a verify listener to button and a resend listener
 * to resendText, both forwarding to activity. The action numbers are the reverse of the mobile
 * verification binding: here 0 verifies and 1 resends, so check which number each view receives
 * before changing either listener class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class OtpVerifyBinding extends OtpVerifyBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verifyScrollView, 3);
        sViewsWithIds.put(R.id.otpLayout, 4);
        sViewsWithIds.put(R.id.otpEditText, 5);
    }

    /**
     * Kept across passes and created on the first pass that has an activity.
     */
    public OtpVerifyClickListener resendListener;
    public OtpVerifyClickListener verifyListener;

    

    // views
    public final MaterialTextView resendText;


    public OtpVerifyBinding(final View root) {
        // create rebinds array
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }

    private OtpVerifyBinding(final View root, final Object[] bindings) {
        super(root, 
        (ConstraintLayout) bindings[0], 
        (MaterialButton) bindings[2], 
        (TextInputEditText) bindings[5]);
        
        // hook up views from bindings array
        layout.setTag(null);
        button.setTag(null);
        // Slot 1 is filled from the layout's binding tags, not from sViewsWithIds.
        resendText = (MaterialTextView) bindings[1];
        resendText.setTag(null);
        setRootTag(root);
        // invalidate
        synchronized (this) {
            // Bit 2 alone marks the first pass, and mask 0x3 picks it up.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // local variables
        LoginOtpVerifyActivity activity = this.activity;
        OtpVerifyClickListener resendClick = null;
        OtpVerifyClickListener verifyClick = null;

        // With activity null both locals stay null, so the views below get null listeners and
        // their clicks call nothing.
        if (((dirtyFlags & 0x3L) != 0L) && activity != null) {
            resendClick = resendListener;
            if (resendClick == null) {
                resendClick = new OtpVerifyClickListener(1);
                resendListener = resendClick;
            }
            resendClick.activity = activity;
            verifyClick = verifyListener;
            if (verifyClick == null) {
                verifyClick = new OtpVerifyClickListener(0);
                verifyListener = verifyClick;
            }
            verifyClick.activity = activity;
        }

        // handle setters and events
        
        if ((dirtyFlags & 0x3L) != 0L) {
            button.setOnClickListener(verifyClick);
            resendText.setOnClickListener(resendClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
