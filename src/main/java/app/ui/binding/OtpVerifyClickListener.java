/*
 * Forwards a click to the activity by action: 0 verifies the code and any other value resends it,
 * the reverse of MobileVerifyClickListener.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final int action;

    public LoginOtpVerifyActivity activity;

    public OtpVerifyClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException if activity was never set.
        switch (action) {
            case 0 -> activity.onClickVerifyOtp(view);
            default -> activity.onClickResendOTP(view);
        }
    }
}
