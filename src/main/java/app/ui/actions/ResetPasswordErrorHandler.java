/*
 * A coroutine body that reports a failed password-reset request on the UI. It turns off the
 * activity's loading state and passes the error to ResetPasswordActivity.handleError, along with a
 * ResetPasswordAction callback that retries.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ResetPasswordErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResetPasswordActivity activity;
    public final Throwable error;


    public ResetPasswordErrorHandler(ResetPasswordActivity resetPasswordActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the activity and error into a new instance bound to the given continuation, so
        // each launch has its own state.
        return new ResetPasswordErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts a fresh copy with Unit as the first result. The scope is only passed through to
        // create.
        return ((ResetPasswordErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume before any UI change is made.
        ResultKt.throwOnFailure(result);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Loading is turned off before the error dialog appears, so the retry callback starts from
        // a screen that is not busy.
        resetPasswordActivity.setLoading(false);
        // Action 1 runs requestOtp again.
        ResetPasswordAction retryAction = new ResetPasswordAction(resetPasswordActivity, 1);
        ResetPasswordActivity.handleError(resetPasswordActivity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
