package app.ui.actions;

import androidx.activity.C_2;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import app.context.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
import result.ResultKt;

/**
 * Runs when the mobile verification call fails with an exception; the retry offered repeats
 * verifyMobile.
 */
public final class MobileVerifyFailureHandler extends SuspendLambda implements CoroutineAction {
    public final MobileVerifyActivity activity;
    public final Throwable error;


    public MobileVerifyFailureHandler(MobileVerifyActivity mobileVerifyActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.error = th;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new MobileVerifyFailureHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MobileVerifyFailureHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        mobileVerifyActivity.setLoading(false);
        // The retry argument names "verifyMobile" and "verifyMobile()V" as strings; keep both in
        // step with the method in MobileVerifyActivity.
        C_2 retryReference = new C_2(0, this.activity, MobileVerifyActivity.class, "verifyMobile", "verifyMobile()V", 0, 3);
        MobileVerifyActivity.handleMobileVerifyError(mobileVerifyActivity, this.error, retryReference);
        return Unit.INSTANCE;
    }
}
