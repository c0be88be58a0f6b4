/*
 * Binds the forgot-password layout. The superclass gets the submit button, root scroll view, user
 * id field and role spinner, and one cached ActivityClickListener with action 1 forwards submit
 * clicks to ForgotPasswordActivity. The constructor marks bit 2 and requests a rebind.
 * executeBindings clears the flags and, when bit 1 or 2 is set, attaches the listener, or null if
 * activity is unset.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ForgotPasswordBinding extends ForgotPasswordBindingBase {
    public ActivityClickListener clickListener;

    /**
     * Slots 2 to 7 come from these ids; only slots 5 and 7 are passed on to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageLogo, 2);
        sViewsWithIds.put(R.id.textHeading, 3);
        sViewsWithIds.put(R.id.textDescription, 4);
        sViewsWithIds.put(R.id.spinnerUserType, 5);
        sViewsWithIds.put(R.id.inputUserId, 6);
        sViewsWithIds.put(R.id.editTextUserId, 7);
    }

    public ForgotPasswordBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private ForgotPasswordBinding(View root, Object[] bindings) {
        // Slot 0 becomes rootScroll, slot 1 submitButton, slot 7 userIdField and slot 5 roleSpinner.
        // The slot numbers must match the indexes put into sViewsWithIds.
        super(root, (MaterialButton) bindings[1], (NestedScrollView) bindings[0], (TextInputEditText) bindings[7], (AppCompatSpinner) bindings[5]);
        this.mDirtyFlags = -1L;
        this.submitButton.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 lies in mask 3, so the first pass runs the listener block even though nothing
            // else is dirty.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        ActivityClickListener listener;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ForgotPasswordActivity activity = this.activity;
        if ((dirtyFlags & 3) != 0 && activity != null) {
            listener = this.clickListener;
            if (listener == null) {
                // Action 1 sends clicks to onClickRequestOtp. The listener is built once, and
                // later passes only re-point its target.
                listener = new ActivityClickListener(1);
                this.clickListener = listener;
            }
            listener.target = activity;
        } else {
            listener = null;
        }

        if ((dirtyFlags & 3) != 0) {
            this.submitButton.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
