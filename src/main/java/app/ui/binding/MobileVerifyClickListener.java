/*
 * Forwards a click to the activity according to action: 0 resends the code and any other value
 * verifies it.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.MobileVerifyActivity;

public final class MobileVerifyClickListener implements View.OnClickListener {
    public final int action;

    public MobileVerifyActivity activity;

    public MobileVerifyClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // activity must be set before a click, or this throws NullPointerException.
        switch (action) {
            case 0 -> activity.onClickResendOTP(view);
            default -> activity.onClickVerifyOtp(view);
        }
    }
}
