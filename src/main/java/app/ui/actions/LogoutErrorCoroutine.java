/*
 * Reacts to a failed logout as a Kotlin suspend lambda: it clears LoginActivity's loading state,
 * maps the Throwable to an ErrorModel and shows a dialog. If the positive label matches the retry
 * string, retry calls requestLogout through id 8. The other button then calls logoutAndExit
 * through id 9, which falls to LoginActivityAction's default. Otherwise a single action, id 1,
 * also calls logoutAndExit.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;

import app.model.ErrorModel;

import app.error.ErrorFactory;

import app.dialog.ContextHelpersKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    public final Throwable error;

    public LogoutErrorCoroutine(LoginActivity loginActivity, Throwable throwable, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.error = throwable;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogoutErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LogoutErrorCoroutine(this.activity, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoginActivity loginActivity = this.activity;
        // Loading is cleared before the error is mapped, so a throw from ErrorFactory still leaves
        // the indicator off.
        loginActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), loginActivity.getString(R.string.retry))) {
            LoginActivityAction positiveAction = new LoginActivityAction(loginActivity, 8);
            LoginActivityAction negativeAction = new LoginActivityAction(loginActivity, 9);
            ContextHelpersKt.showErrorDialog(loginActivity, errorModel, positiveAction, negativeAction);
        } else {
            LoginActivityAction exitAction = new LoginActivityAction(loginActivity, 1);
            // Unlike the non-retry branch of LoginErrorCoroutine, this one attaches an action, so
            // both branches here offer a path to logoutAndExit.
            ContextHelpersKt.showErrorDialogSimple(loginActivity, errorModel, exitAction, 4);
        }
        return Unit.INSTANCE;
    }
}
