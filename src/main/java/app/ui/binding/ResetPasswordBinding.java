/*
 * Wires the reset-password screen's submit and resend buttons to click listeners tied to the
 * ResetPasswordActivity held in the base class. executeBindings snapshots the dirty bits, then
 * reuses or creates the two listeners and points them at the current activity.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ResetPasswordBinding extends ResetPasswordBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Both listeners are created once and then reused; each pass only replaces their activity.
     */
    public ResetPasswordClickListener resetPasswordListener;
    /**
     * The constructor leaves mDirtyFlags at its default 0, so hasPendingBindings reports false
     * until a bit is set.
     */
    public long mDirtyFlags;
    public ResetPasswordClickListener resendListener;

    static {
        // Maps layout ids to binding slot indices 3 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verifyScrollView, 3);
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
        synchronized (this) {
            // Reading and zeroing the bits under one lock means a bit set during the pass is kept
            // for the next pass instead of lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Only bits 1 and 2 matter here; flags of 4 give 0, so neither listener is touched.
        long listenerFlags = dirtyFlags & 3;
        ResetPasswordClickListener resendClick = null;
        ResetPasswordClickListener resetPasswordClick = null;
        // With a null activity both listeners stay null, and the buttons' click listeners are
        // cleared below.
        if (listenerFlags != 0 && resetPasswordActivity != null) {
            resendClick = this.resendListener;
            if (resendClick == null) {
                resendClick = new ResetPasswordClickListener(1);
                this.resendListener = resendClick;
            }
            resendClick.activity = resetPasswordActivity;
            resetPasswordClick = this.resetPasswordListener;
            if (resetPasswordClick == null) {
                resetPasswordClick = new ResetPasswordClickListener(0);
                this.resetPasswordListener = resetPasswordClick;
            }
            resetPasswordClick.activity = resetPasswordActivity;
        }
        if (listenerFlags != 0) {
            // submitButton gets the id 0 listener held in resetPasswordListener. resendButton gets
            // the id 1 listener held in resendListener.
            this.submitButton.setOnClickListener(resetPasswordClick);
            this.resendButton.setOnClickListener(resendClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public ResetPasswordBinding(View view, TextInputEditText confirmPasswordField, ConstraintLayout container, TextInputEditText newPasswordField, TextInputEditText otpField, MaterialButton submitButton, MaterialButton resendButton) {
        super(view, confirmPasswordField, container, newPasswordField, otpField, submitButton, resendButton);
    }
}
