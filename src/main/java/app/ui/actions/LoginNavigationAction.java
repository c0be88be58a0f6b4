/*
 * Starts the next screen after login. actionId 0 opens ChangeDefaultPasswordActivity and any other
 * id opens MobileVerifyActivity. Both intents carry extras that LoginActivity.createUserBundle
 * builds from the captured LoggedInUser.
 */
package app.ui.actions;

import android.content.Intent;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;

import app.login.LoggedInUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginNavigationAction implements Function0 {
    public final LoginActivity activity;
    public final int actionId;
    public final LoggedInUser userData;

    public LoginNavigationAction(LoginActivity activity, LoggedInUser userData, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                Intent passwordIntent = new Intent(activity, ChangeDefaultPasswordActivity.class);
                // Dereferences the activity so that a null one fails here with
                // NullPointerException, before the intent is sent.
                activity.getClass();
                // The bundle is built anew on every invoke, so it reflects the user object as it
                // stands when the action fires.
                passwordIntent.putExtras(LoginActivity.createUserBundle(userData));
                activity.startActivity(passwordIntent);
                return unit;
            // Every id other than 0 takes this branch, negative ids included.
            default:
                Intent verifyIntent = new Intent(activity, MobileVerifyActivity.class);
                activity.getClass();
                verifyIntent.putExtras(LoginActivity.createUserBundle(userData));
                activity.startActivity(verifyIntent);
                return unit;
        }
    }
}
