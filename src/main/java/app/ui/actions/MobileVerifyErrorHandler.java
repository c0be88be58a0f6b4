package app.ui.actions;

import com.dranetor.mapper.ui.MobileVerifyActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Runs when the OTP request from the mobile verification screen fails with an exception.
 */
public final class MobileVerifyErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileVerifyActivity activity;
    public final Throwable error;


    public MobileVerifyErrorHandler(MobileVerifyActivity mobileVerifyActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.error = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new MobileVerifyErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MobileVerifyErrorHandler) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        mobileVerifyActivity.setLoading(false);
        // Action 1 runs requestOtp again.
        MobileVerifyAction retryReference = new MobileVerifyAction(mobileVerifyActivity, 1);
        MobileVerifyActivity.handleMobileVerifyError(mobileVerifyActivity, this.error, retryReference);
        return Unit.INSTANCE;
    }
}
