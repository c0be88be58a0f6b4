package app.ui.actions;

import com.dranetor.mapper.ui.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Maps actionId to an activity call. Ids 0, 2 and 7 call requestLogin. Ids 5 and 8 call
 * requestLogout. Id 3 calls finishAffinity. Ids 1, 4 and 6, plus any other id (such as 9), call
 * logoutAndExit.
 */
public final class LoginActivityAction implements Function0 {
    public final LoginActivity activity;
    public final int actionId;

    public LoginActivityAction(LoginActivity loginActivity, int i) {
        this.actionId = i;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LoginActivity loginActivity = this.activity;
        switch (this.actionId) {
            case 0:
                loginActivity.requestLogin();
                return unit;
            case 1:
                loginActivity.logoutAndExit();
                return unit;
            case 2:
                loginActivity.requestLogin();
                return unit;
            case 3:
                loginActivity.finishAffinity();
                return unit;
            case 4:
                loginActivity.logoutAndExit();
                return unit;
            case 5:
                loginActivity.requestLogout();
                return unit;
            case 6:
                loginActivity.logoutAndExit();
                return unit;
            case 7:
                loginActivity.requestLogin();
                return unit;
            case 8:
                loginActivity.requestLogout();
                return unit;
            default:
                loginActivity.logoutAndExit();
                return unit;
        }
    }
}
