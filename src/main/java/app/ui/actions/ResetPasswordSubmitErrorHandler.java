/*
 * Runs on the main thread after resetPasswordSubmitFlow catches a failure. That includes the
 * HttpException or Gson error thrown by ResetPasswordSubmitResponseHandler. create copies the
 * activity and error into a fresh instance for a new continuation, and invoke runs that copy. The
 * flow instead builds one with a null continuation and calls invokeSuspend directly.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs when the reset-password call fails. It turns loading off, then lets handleError report the
 * error.
 */
public final class ResetPasswordSubmitErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResetPasswordActivity activity;
    public final Throwable error;

    public ResetPasswordSubmitErrorHandler(ResetPasswordActivity resetPasswordActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetPasswordSubmitErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ResetPasswordSubmitErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The flow passes Unit rather than a failed Result, so on that path this check passes
        // straight through.
        ResultKt.throwOnFailure(result);
        ResetPasswordActivity activity = this.activity;
        activity.setLoading(false);
        // Action 0 runs resetPassword again.
        ResetPasswordAction retryAction = new ResetPasswordAction(activity, 0);
        ResetPasswordActivity.handleError(activity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
