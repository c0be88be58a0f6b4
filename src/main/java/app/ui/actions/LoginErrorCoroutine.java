/*
 * Reacts to a failed login as a Kotlin suspend lambda: invoke builds a fresh instance through
 * create and runs invokeSuspend with Unit. That restores the login form, maps the Throwable to an
 * ErrorModel with ErrorFactory and shows an error dialog. If the dialog offers retry, the retry
 * calls requestLogin through LoginActivityAction id 7.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;

import app.ui.binding.LoginBindingBase;

import app.model.ErrorModel;

import app.error.ErrorFactory;

import app.dialog.ContextHelpersKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    public final Throwable error;

    public LoginErrorCoroutine(LoginActivity loginActivity, Throwable throwable, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.error = throwable;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoginErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the captured activity and error into a new instance bound to completion, so each
        // run has its own continuation.
        return new LoginErrorCoroutine(this.activity, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoginActivity loginActivity = this.activity;
        LoginBindingBase binding = loginActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The progress indicator and the button are reset before the dialog is built, so the form
        // is usable again whichever branch follows.
        binding.setProgressVisible(Boolean.FALSE);
        binding.setLoginButtonVisible(Boolean.TRUE);
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        // Intrinsics.areEqual accepts a null positive label, which goes to the else branch; the
        // match is against the localized retry text.
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), loginActivity.getString(R.string.retry))) {
            LoginActivityAction loginActivityAction = new LoginActivityAction(loginActivity, 7);
            ContextHelpersKt.showErrorDialogSimple(loginActivity, errorModel, loginActivityAction, 4);
        } else {
            // Without a retry label no callback is attached, and the trailing argument is 6 rather
            // than 4.
            ContextHelpersKt.showErrorDialogSimple(loginActivity, errorModel, null, 6);
        }
        return Unit.INSTANCE;
    }
}
