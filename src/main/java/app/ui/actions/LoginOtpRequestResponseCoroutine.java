/*
 * Turns the reply to a login OTP request into UI feedback on LoginOtpVerifyActivity. For a 2xx
 * reply, the encrypted field is decrypted with AesCipher and parsed by Gson into ApiResponse, and
 * its success flag picks a toast or an error dialog with the server message. A missing body or
 * field gives the no-response dialog with an OtpVerifyAction. A non-2xx reply is thrown as
 * HttpException, which the try in loginOtpRequestCoroutine catches and sends to
 * LoginOtpRequestErrorCoroutine.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import app.login.EncryptedResponse;

import app.model.ApiResponse;
import app.model.ErrorModel;

import com.google.gson.Gson;

import app.lifecycle.AesCipher;

import app.dialog.ContextHelpersKt;

import app.error.ErrorFactory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles the response to an OTP request. The loading indicator is cleared first, so it is reset
 * on every path, including the thrown HttpException.
 */
public final class LoginOtpRequestResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Target for setLoading, strings, dialogs and toasts, all on the main thread.
     */
    public final LoginOtpVerifyActivity activity;
    /**
     * The Retrofit reply from sendLoginOtp. isSuccessful on it decides between parsing and
     * throwing.
     */
    public final Response<EncryptedResponse> result;

    public LoginOtpRequestResponseCoroutine(LoginOtpVerifyActivity loginOtpVerifyActivity, Response<EncryptedResponse> response, Continuation continuation) {
        super(2, continuation);
        this.activity = loginOtpVerifyActivity;
        this.result = response;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoginOtpRequestResponseCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the same activity and reply into a new instance, so each coroutine run has its
        // own object.
        return new LoginOtpRequestResponseCoroutine(this.activity, this.result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String encryptedResponse;
        ResultKt.throwOnFailure(result);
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
                // encryptedResponse is the non-null value captured by the short-circuit assignment
                // in the condition. A decrypt failure throws out of this method and reaches the
                // caller's catch.
                String data = AesCipher.decrypt(encryptedResponse);
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(data, ApiResponse.class);
                // If Gson returns null, as it does for JSON null, this check throws
                // NullPointerException before success() is read.
                Intrinsics.checkNotNullExpressionValue(apiResponse, "fromJson(...)");
                // Success only shows a toast, with the same message resource the login handler
                // uses after a successful login. Nothing is stored and no screen changes.
                if (apiResponse.success()) {
                    String otpSentMessage = loginOtpVerifyActivity.getString(R.string.otp_sent_successfully);
                    Intrinsics.checkNotNullExpressionValue(otpSentMessage, "getString(...)");
                    ContextHelpersKt.showToast(loginOtpVerifyActivity, otpSentMessage);
                } else {
                    // Reached only when success() is false. The message from the parsed envelope
                    // becomes the dialog's error.
                    ErrorModel messageError = ErrorFactory.fromMessage(apiResponse.getMessage());
                    // A server failure shows its message with no follow-up action.
                    ContextHelpersKt.showErrorDialogSimple(loginOtpVerifyActivity, messageError, null, 6);
                }
            }
            // Every 2xx outcome, toast or dialog, returns here. Only a non-2xx reply reaches the
            // throw below.
            return Unit.INSTANCE;
        }
        // An unsuccessful response is thrown as HttpException. Nothing here catches it.
        throw new HttpException(response);
    }
}
