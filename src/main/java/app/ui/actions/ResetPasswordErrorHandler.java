package app.ui.actions;

import androidx.activity.C_2;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import app.context.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
import result.ResultKt;

/**
 * Runs when the OTP request from the reset password screen fails with an exception.
 */
public final class ResetPasswordErrorHandler extends SuspendLambda implements CoroutineAction {
    public final ResetPasswordActivity activity;
    public final Throwable error;


    public ResetPasswordErrorHandler(ResetPasswordActivity resetPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = th;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new ResetPasswordErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetPasswordErrorHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        resetPasswordActivity.setLoading(false);
        // The retry argument names "resendOTP" and "resendOTP()V" as strings. Renaming resendOTP
        // in ResetPasswordActivity means updating both strings here.
        C_2 retryReference = new C_2(0, this.activity, ResetPasswordActivity.class, "resendOTP", "resendOTP()V", 0, 4);
        ResetPasswordActivity.handleError(resetPasswordActivity, this.error, retryReference);
        return Unit.INSTANCE;
    }
}
