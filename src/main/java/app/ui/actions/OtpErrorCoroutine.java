package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Handles a failed OTP request. Loading is cleared before handing the throwable to handleOtpError.
 */
public final class OtpErrorCoroutine extends R2.g implements Function2<Object, Object, Object> {
    public final LoginOtpVerifyActivity activity;
    public final Throwable error;

    public OtpErrorCoroutine(LoginOtpVerifyActivity loginOtpVerifyActivity, Throwable throwable, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.error = throwable;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        OtpErrorCoroutine otpErrorCoroutine = (OtpErrorCoroutine) j((Continuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        otpErrorCoroutine.l(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        return new OtpErrorCoroutine(this.activity, this.error, continuation);
    }

    @Override
    public final Object l(Object value) {
        z3.m_2.d0(value);
        LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
        loginOtpVerifyActivity.setLoading(false);
        // Action 5 calls requestOtp whenever handleOtpError invokes it.
        OtpVerifyAction otpVerifyAction = new OtpVerifyAction(loginOtpVerifyActivity, 5);
        LoginOtpVerifyActivity.handleOtpError(loginOtpVerifyActivity, this.error, otpVerifyAction);
        return Unit.INSTANCE;
    }
}
