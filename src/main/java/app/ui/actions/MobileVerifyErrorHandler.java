package app.ui.actions;

import com.dranetor.mapper.ui.MobileVerifyActivity;
import kotlin.coroutines.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
import result.ResultKt;

/**
 * Runs when the OTP request from the mobile verification screen fails with an exception.
 */
public final class MobileVerifyErrorHandler extends SuspendLambda implements CoroutineAction {
    public final MobileVerifyActivity activity;
    public final Throwable error;


    public MobileVerifyErrorHandler(MobileVerifyActivity mobileVerifyActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.error = th;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new MobileVerifyErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MobileVerifyErrorHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        mobileVerifyActivity.setLoading(false);
        // Action 1 runs requestOtp again.
        MobileVerifyAction retryReference = new MobileVerifyAction(mobileVerifyActivity, 1);
        MobileVerifyActivity.handleMobileVerifyError(mobileVerifyActivity, this.error, retryReference);
        return Unit.INSTANCE;
    }
}
