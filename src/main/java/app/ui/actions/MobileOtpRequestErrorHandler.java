/*
 * Main-thread error path for the mobile OTP request. It ends loading and passes the throwable,
 * with a MobileVerifyAction, to MobileVerifyActivity.handleMobileVerifyError.
 * mobileOtpRequestCoroutine builds it with a null completion and calls invokeSuspend directly.
 * create and invoke copy activity and error into a new instance only when it runs as a coroutine
 * block.
 */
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
public final class MobileOtpRequestErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileVerifyActivity activity;
    public final Throwable error;


    public MobileOtpRequestErrorHandler(MobileVerifyActivity mobileVerifyActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new MobileOtpRequestErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MobileOtpRequestErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unit, as passed by the launcher, is never a failure, so nothing is thrown here.
        ResultKt.throwOnFailure(result);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        mobileVerifyActivity.setLoading(false);
        // Action 1 runs requestOtp again.
        MobileVerifyAction retryAction = new MobileVerifyAction(mobileVerifyActivity, 1);
        // The throwable arrives exactly as caught, including an HttpException from a non-2xx
        // reply. The no-response dialog in MobileOtpRequestResponseHandler uses index 5 rather
        // than 1.
        MobileVerifyActivity.handleMobileVerifyError(mobileVerifyActivity, this.error, retryAction);
        return Unit.INSTANCE;
    }
}
