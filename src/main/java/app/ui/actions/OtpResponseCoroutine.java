package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import app.login.EncryptedResponse;

import app.model.ApiResponse;
import app.model.ErrorModel;

import com.google.gson.Gson;

import app.lifecycle.AesCipher;

import app.dialog.ContextHelpersKt;

import app.error.ErrorFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles the response to an OTP request. The loading indicator is cleared first, so it is reset
 * on every path, including the thrown HttpException.
 */
public final class OtpResponseCoroutine extends R2.g implements Function2<Object, Object, Object> {
    public final LoginOtpVerifyActivity activity;
    public final Response<EncryptedResponse> result;

    public OtpResponseCoroutine(LoginOtpVerifyActivity loginOtpVerifyActivity, Response<EncryptedResponse> response, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.result = response;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        OtpResponseCoroutine otpResponseCoroutine = (OtpResponseCoroutine) j((Continuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        otpResponseCoroutine.l(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        return new OtpResponseCoroutine(this.activity, this.result, continuation);
    }

    @Override
    public final Object l(Object value) {
        String encryptedResponse;
        z3.m_2.d0(value);
        LoginOtpVerifyActivity loginOtpVerifyActivity = this.activity;
        loginOtpVerifyActivity.setLoading(false);
        Response<EncryptedResponse> response = this.result;
        if (response.isSuccessful()) {
            EncryptedResponse body = (EncryptedResponse) response.body();
            // A null body or a null encrypted field shows the default error, whose action 4 calls
            // requestOtp.
            if (body == null || (encryptedResponse = body.getEncryptedResponse()) == null) {
                ErrorModel defaultError = ErrorFactory.noResponseError();
                OtpVerifyAction otpVerifyAction = new OtpVerifyAction(loginOtpVerifyActivity, 4);
                ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, defaultError, otpVerifyAction, 4);
            } else {
                String data = AesCipher.decrypt(encryptedResponse);
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(data, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(apiResponse, "fromJson(...)");
                // Success only shows a toast, with the same message resource the login handler
                // uses after a successful login. Nothing is stored and no screen changes.
                if (apiResponse.success()) {
                    String otpSentMessage = loginOtpVerifyActivity.getString(2131951846);
                    Intrinsics.checkNotNullExpressionValue(otpSentMessage, "getString(...)");
                    ContextHelpersKt.showToast(loginOtpVerifyActivity, otpSentMessage);
                } else {
                    ErrorModel messageError = ErrorFactory.fromMessage(apiResponse.getMessage());
                    OtpVerifyAction noAction = null;
                    // A server failure shows its message with no follow-up action.
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, messageError, noAction, 6);
                }
            }
            return Unit.INSTANCE;
        }
        // An unsuccessful response is thrown as HttpException. Nothing here catches it.
        throw new HttpException(response);
    }
}
