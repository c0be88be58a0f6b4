/*
 * Main-thread handler for a failed login OTP request. It ends the loading state and hands the
 * throwable, together with an OtpVerifyAction, to LoginOtpVerifyActivity.handleOtpError.
 * loginOtpRequestCoroutine builds it with a null completion and calls invokeSuspend directly.
 * invoke and create are used only when it runs as a coroutine block, and they copy activity and
 * error into a new instance for each run.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Handles a failed OTP request. Loading is cleared before handing the throwable to handleOtpError.
 */
public final class LoginOtpRequestErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginOtpVerifyActivity activity;
    public final Throwable error;

    public LoginOtpRequestErrorCoroutine(LoginOtpVerifyActivity loginOtpVerifyActivity, Throwable throwable, Continuation continuation) {
        // Arity 2 matches the Function2 shape of (scope, completion).
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.error = throwable;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoginOtpRequestErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LoginOtpRequestErrorCoroutine(this.activity, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unit is never a Result failure, so this passes when called with Unit. Only a failure
        // value would be rethrown here.
        ResultKt.throwOnFailure(result);
        LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
        loginOtpVerifyActivity.setLoading(false);
        // Action 5 calls requestOtp whenever handleOtpError invokes it.
        OtpVerifyAction otpVerifyAction = new OtpVerifyAction(loginOtpVerifyActivity, 5);
        LoginOtpVerifyActivity.handleOtpError(loginOtpVerifyActivity, this.error, otpVerifyAction);
        return Unit.INSTANCE;
    }
}
