/*
 * A coroutine body that reports a failed mobile-verification call on the UI. When it runs, it
 * turns off the activity's loading state and passes the error to
 * MobileVerifyActivity.handleMobileVerifyError, together with a callback that retries
 * verification.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.MobileVerifyActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class MobileVerifyFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileVerifyActivity activity;
    public final Throwable error;


    public MobileVerifyFailureHandler(MobileVerifyActivity mobileVerifyActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the captured activity and error into a fresh instance tied to the given
        // continuation, so each launch runs its own copy.
        return new MobileVerifyFailureHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and starts it with Unit as the first result. The scope is only
        // passed on to create.
        return ((MobileVerifyFailureHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so the UI steps below run only on
        // a normal resume.
        ResultKt.throwOnFailure(result);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        // Loading ends before the error is shown, so any retry starts from a screen that is not
        // busy.
        mobileVerifyActivity.setLoading(false);
        // Action 0 runs verifyMobile again.
        MobileVerifyAction retryAction = new MobileVerifyAction(mobileVerifyActivity, 0);
        MobileVerifyActivity.handleMobileVerifyError(mobileVerifyActivity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
