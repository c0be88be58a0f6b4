/*
 * Binds the mobile verification screen, whose only bound state is the click handling of two
 * buttons. The constructor maps six view slots, clears their tags and marks bit 2 pending.
 * Whenever bit 1 or 2 is pending, executeBindings attaches verify and resend listeners that
 * forward to activity, or clears both listeners when activity is null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class MobileVerifyBinding extends MobileVerifyBaseBinding {

    /**
     * Slots 3 to 5 come from these ids; slots 0 to 2 are filled without this map.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verifyScrollView, 3);
        sViewsWithIds.put(R.id.otpLayout, 4);
        sViewsWithIds.put(R.id.otpEditText, 5);
    }

    /**
     * Both are kept across passes; action 1 forwards to onClickVerifyOtp and action 0 to
     * onClickResendOTP.
     */
    public MobileVerifyClickListener verifyListener;
    public MobileVerifyClickListener resendListener;

    

    // views
    public final MaterialButton resendButton;


    public MobileVerifyBinding(final View root) {
        // create rebinds array
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }

    private MobileVerifyBinding(final View root, final Object[] bindings) {
        super(root, 
        (ConstraintLayout) bindings[0], 
        (MaterialButton) bindings[2], 
        (TextInputEditText) bindings[5]);
        
        // hook up views from bindings array
        layout.setTag(null);
        button.setTag(null);
        resendButton = (MaterialButton) bindings[1];
        resendButton.setTag(null);
        setRootTag(root);
        // invalidate
        synchronized (this) {
            // Replaces the base's -1 with bit 2 alone, which mask 0x3 in executeBindings accepts.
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
        MobileVerifyActivity activity = this.activity;
        MobileVerifyClickListener verifyClick = null;
        MobileVerifyClickListener resendClick = null;

        // Example: right after construction dirtyFlags is 2, and 2 & 3 is nonzero, so with an
        // activity set both listeners are created. With activity null both stay null, and both
        // buttons lose their listeners.
        if (((dirtyFlags & 0x3L) != 0L) && activity != null) {
            verifyClick = verifyListener;
            if (verifyClick == null) {
                verifyClick = new MobileVerifyClickListener(1);
                verifyListener = verifyClick;
            }
            verifyClick.activity = activity;
            resendClick = resendListener;
            if (resendClick == null) {
                resendClick = new MobileVerifyClickListener(0);
                resendListener = resendClick;
            }
            resendClick.activity = activity;
        }

        // handle setters and events
        
        if ((dirtyFlags & 0x3L) != 0L) {
            button.setOnClickListener(verifyClick);
            resendButton.setOnClickListener(resendClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
