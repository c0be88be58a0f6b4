package app.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;

import app.login.LoggedInUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 opens ChangeDefaultPasswordActivity. Every other id opens MobileVerifyActivity. Both
 * targets receive the user from createUserBundle.
 */
public final class LoginNavigationAction implements Function0 {
    public final LoginActivity activity;
    public final int actionId;
    public final LoggedInUser userData;

    public LoginNavigationAction(LoginActivity loginActivity, LoggedInUser loggedInUser, int i) {
        this.actionId = i;
        this.activity = loginActivity;
        this.userData = loggedInUser;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.activity;
        LoggedInUser loggedInUser = this.userData;
        switch (this.actionId) {
            case 0:
                Intent passwordIntent = new Intent(context, ChangeDefaultPasswordActivity.class);
                // Dereferences the context so that a null activity fails here with
                // NullPointerException, before the intent is sent.
                context.getClass();
                passwordIntent.putExtras(LoginActivity.createUserBundle(loggedInUser));
                context.startActivity(passwordIntent);
                return unit;
            default:
                Intent verifyIntent = new Intent(context, MobileVerifyActivity.class);
                context.getClass();
                verifyIntent.putExtras(LoginActivity.createUserBundle(loggedInUser));
                context.startActivity(verifyIntent);
                return unit;
        }
    }
}
