/*
 * Main-thread error path for the OTP login call. loginOtpVerifyCoroutine constructs it with a null
 * completion and calls invokeSuspend straight away. invoke and create matter only when it runs as
 * a coroutine block, and each copies activity and error into a fresh instance.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Runs when the login OTP verification call fails with an exception. It clears loading and passes
 * the error to handleOtpError together with a retry action.
 */
public final class LoginOtpVerifyErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginOtpVerifyActivity activity;
    public final Throwable error;

    public LoginOtpVerifyErrorHandler(LoginOtpVerifyActivity loginOtpVerifyActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LoginOtpVerifyErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoginOtpVerifyErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The Unit passed by the launcher is never a failure, so nothing is thrown here.
        ResultKt.throwOnFailure(result);
        LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
        // Loading is cleared first so the screen is not left busy behind whatever error dialog
        // follows.
        loginOtpVerifyActivity.setLoading(false);
        // handleOtpError receives the throwable exactly as caught, together with this index 6
        // action. The OTP request error handler passes index 5 instead.
        OtpVerifyAction retryAction = new OtpVerifyAction(loginOtpVerifyActivity, 6);
        LoginOtpVerifyActivity.handleOtpError(loginOtpVerifyActivity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
