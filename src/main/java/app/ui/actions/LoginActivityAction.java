/*
 * Dispatches one of four LoginActivity operations by an actionId fixed at construction, returning
 * Unit for Kotlin callers. Ids 0, 2 and 7 call requestLogin; 5 and 8 call requestLogout; 3 calls
 * finishAffinity; 1, 4, 6 and any other id call logoutAndExit.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginActivityAction implements Function0 {
    public final LoginActivity activity;
    public final int actionId;

    public LoginActivityAction(LoginActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                activity.requestLogin();
                return unit;
            case 1:
                activity.logoutAndExit();
                return unit;
            case 2:
                activity.requestLogin();
                return unit;
            case 3:
                activity.finishAffinity();
                return unit;
            case 4:
                activity.logoutAndExit();
                return unit;
            case 5:
                activity.requestLogout();
                return unit;
            case 6:
                activity.logoutAndExit();
                return unit;
            case 7:
                activity.requestLogin();
                return unit;
            case 8:
                activity.requestLogout();
                return unit;
            // Ids with no case land here; LogoutErrorCoroutine passes 9 as its negative action, so
            // that button ends in logoutAndExit.
            default:
                activity.logoutAndExit();
                return unit;
        }
    }
}
