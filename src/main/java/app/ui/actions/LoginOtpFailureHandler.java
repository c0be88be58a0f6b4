package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import kotlin.coroutines.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
import result.ResultKt;

/**
 * Runs when the login OTP verification call fails with an exception. It clears loading and passes
 * the error to handleOtpError together with a retry action.
 */
public final class LoginOtpFailureHandler extends SuspendLambda implements CoroutineAction {
    public final LoginOtpVerifyActivity activity;
    public final Throwable error;

    public LoginOtpFailureHandler(LoginOtpVerifyActivity loginOtpVerifyActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.error = th;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new LoginOtpFailureHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoginOtpFailureHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
        // Loading is cleared first so the screen is not left busy behind whatever error dialog
        // follows.
        loginOtpVerifyActivity.setLoading(false);
        OtpVerifyAction retryAction = new OtpVerifyAction(loginOtpVerifyActivity, 6);
        LoginOtpVerifyActivity.handleOtpError(loginOtpVerifyActivity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
