/*
 * Forwards a click to the activity: action 0 submits the password reset and any other value
 * resends the code.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.ResetPasswordActivity;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final int action;

    public ResetPasswordActivity activity;

    public ResetPasswordClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // activity must be assigned before a click, or this throws NullPointerException.
        switch (action) {
            case 0 -> activity.onClickResetPassword(view);
            default -> activity.onClickResendOTP(view);
        }
    }
}
