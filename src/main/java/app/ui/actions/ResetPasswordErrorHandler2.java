package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs when the reset-password call fails. It turns loading off, then lets handleError report the
 * error.
 */
public final class ResetPasswordErrorHandler2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResetPasswordActivity activity;
    public final Throwable error;

    public ResetPasswordErrorHandler2(ResetPasswordActivity resetPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetPasswordErrorHandler2 resetPasswordErrorHandler2 = (ResetPasswordErrorHandler2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetPasswordErrorHandler2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetPasswordErrorHandler2(this.activity, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ResetPasswordActivity activity = this.activity;
        activity.setLoading(false);
        // Action 0 runs resetPassword again.
        ResetPasswordNavigator c_2 = new ResetPasswordNavigator(activity, 0);
        ResetPasswordActivity.handleError(activity, this.error, c_2);
        return Unit.INSTANCE;
    }
}
