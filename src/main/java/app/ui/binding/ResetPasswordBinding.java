package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Each id in sViewsWithIds maps to a slot in the bindings array, slots 3 to 11.
 */
public final class ResetPasswordBinding extends ResetPasswordBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public ResetPasswordClickListener resetPasswordListener;
    public long mDirtyFlags;
    public ResetPasswordClickListener resendListener;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.verifyScrollView, 3);
        sViewsWithIds.put(R.id.otpLayout, 4);
        sViewsWithIds.put(R.id.otpEditText, 5);
        sViewsWithIds.put(R.id.userIdLayout, 6);
        sViewsWithIds.put(R.id.userIdEditText, 7);
        sViewsWithIds.put(R.id.newPasswordLayout, 8);
        sViewsWithIds.put(R.id.newPasswordEditText, 9);
        sViewsWithIds.put(R.id.confirmPasswordLayout, 10);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 11);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a change made during this pass sets them
        // again instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Only bits 0 and 1 (mask 3) rebind the listeners.
        long listenerFlags = dirtyFlags & 3;
        ResetPasswordClickListener clickListenerImpl = null;
        ResetPasswordClickListener clickListenerImpl1 = null;
        // Listeners are created once and reused, and only their activity is refreshed. With a null
        // activity, both buttons get a null listener.
        if (listenerFlags != 0 && resetPasswordActivity != null) {
            ResetPasswordClickListener clickListenerImpl2 = this.resendListener;
            if (clickListenerImpl2 == null) {
                clickListenerImpl2 = new ResetPasswordClickListener(1);
                this.resendListener = clickListenerImpl2;
            }
            clickListenerImpl2.activity = resetPasswordActivity;
            clickListenerImpl = clickListenerImpl2;
            ResetPasswordClickListener clickListenerImpl3 = this.resetPasswordListener;
            if (clickListenerImpl3 == null) {
                clickListenerImpl3 = new ResetPasswordClickListener(0);
                this.resetPasswordListener = clickListenerImpl3;
            }
            clickListenerImpl3.activity = resetPasswordActivity;
            clickListenerImpl1 = clickListenerImpl3;
        }
        if (listenerFlags != 0) {
            // submitButton gets the id 0 listener held in resetPasswordListener. resendButton gets
            // the id 1 listener held in resendListener.
            this.submitButton.setOnClickListener(clickListenerImpl1);
            this.resendButton.setOnClickListener(clickListenerImpl);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending changes without clearing them.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public ResetPasswordBinding(View view, TextInputEditText confirmPasswordField, ConstraintLayout container, TextInputEditText newPasswordField, TextInputEditText otpField, MaterialButton submitButton, MaterialButton resendButton) {
        super(view, confirmPasswordField, container, newPasswordField, otpField, submitButton, resendButton);
    }
}
