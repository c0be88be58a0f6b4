package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;
import kotlin.coroutines.Continuation;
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
        // Action 1 runs requestOtp again.
        ResetPasswordAction retryReference = new ResetPasswordAction(resetPasswordActivity, 1);
        ResetPasswordActivity.handleError(resetPasswordActivity, this.error, retryReference);
        return Unit.INSTANCE;
    }
}
