/*
 * Forwards a click to LoginActivity: clickId 0 calls onClickForgotPassword and any other value
 * calls onClickLogin. activity must be assigned before the first click, or onClick throws
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int clickId;
    public LoginActivity activity;

    public LoginClickListener(int clickId) {
        this.clickId = clickId;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickId){
            case 0: activity.onClickForgotPassword(v);
                break;
            default: activity.onClickLogin(v);
        }
    }
}
