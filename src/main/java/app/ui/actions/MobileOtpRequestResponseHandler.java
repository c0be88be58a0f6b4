/*
 * Turns the reply to the mobile OTP request into UI on MobileVerifyActivity. For a 2xx reply, the
 * encrypted field is decrypted with AesCipher and parsed into ApiResponse. A non-2xx reply is
 * thrown as HttpException, which mobileOtpRequestCoroutine catches and passes to
 * MobileOtpRequestErrorHandler.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import com.google.gson.Gson;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import retrofit2.Response;
import retrofit2.HttpException;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.lifecycle.AesCipher;
import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

/**
 * Handles the reply to an OTP request on the mobile verification screen. It shows a toast when the
 * decrypted reply reports success, otherwise an error dialog.
 */
public final class MobileOtpRequestResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileVerifyActivity activity;
    /**
     * The Retrofit reply from sendMobileOtp. create hands the same reference to each copy.
     */
    public final Response<EncryptedResponse> result;


    public MobileOtpRequestResponseHandler(MobileVerifyActivity mobileVerifyActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new MobileOtpRequestResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MobileOtpRequestResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The Unit passed by the launcher is not a failure, so this does not throw.
        ResultKt.throwOnFailure(result);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        // Cleared before branching, so loading also ends when an HttpException is thrown below.
        mobileVerifyActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            // A null body and a null field both yield null here, so the single check below covers
            // both.
            String encryptedData = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptedData == null) {
                // An empty body, or a body without the encrypted field, offers a retry through
                // MobileVerifyAction index 5, which requests the OTP again.
                ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.noResponseError(), new MobileVerifyAction(mobileVerifyActivity, 5), 4);
            } else {
                // Decryption and parsing run only for a non-null field. An exception from either
                // leaves this method and reaches the error handler through the caller's try.
                String decryptedData = AesCipher.decrypt(encryptedData);
                Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                // A null from Gson, as for JSON null, fails this check with NullPointerException
                // before success() is read.
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) parsed;
                if (apiResponse.success()) {
                    // Success changes nothing but this toast, and loading was already cleared
                    // above.
                    String string = mobileVerifyActivity.getString(R.string.otp_sent_successfully);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ContextHelpersKt.showToast(mobileVerifyActivity, string);
                } else {
                    // A reply with success false shows the server's own message and gives the
                    // dialog no action.
                    ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            }
        } else {
            // Non-successful HTTP responses leave the coroutine as an exception instead of a
            // dialog.
            throw new HttpException(apiResult);
        }
        // Both 2xx outcomes, dialog or toast, return Unit here. Only a non-2xx reply leaves by
        // exception.
        return Unit.INSTANCE;
    }
}
