/*
 * A coroutine body that handles the server reply to a password-reset OTP request. A non-2xx
 * response becomes an HttpException. A missing encrypted payload shows a no-response error with a
 * retry. Otherwise the payload is decrypted with AesCipher and parsed by Gson into an ApiResponse.
 * Success shows a short toast that the OTP was sent; failure shows the server's message in an
 * error dialog.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ResetPasswordActivity;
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

public final class ResetPasswordResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResetPasswordActivity activity;
    public final Response<EncryptedResponse> result;


    public ResetPasswordResponseHandler(ResetPasswordActivity resetPasswordActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ResetPasswordResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetPasswordResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Cleared before branching, so loading also ends when an HttpException is thrown below.
        resetPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            // Both a null body and a body without the encrypted field reach the retry branch as
            // null.
            String encryptedData = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptedData == null) {
                // An empty or unencrypted body offers a retry through ResetPasswordAction index
                // 4, which requests the OTP again.
                ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.noResponseError(), new ResetPasswordAction(activity, 4), 4);
            } else {
                String decryptedData = AesCipher.decrypt(encryptedData);
                // Gson gives null for an empty decrypted string, and the check below then throws
                // instead of letting a null reach success().
                Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) parsed;
                if (apiResponse.success()) {
                    String string = resetPasswordActivity.getString(R.string.otp_sent_successfully);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // Success only shows a toast. The user stays on the same screen to enter the
                    // OTP, and no dialog or navigation follows.
                    ContextHelpersKt.showToast(resetPasswordActivity, string);
                } else {
                    // Passing null as the action leaves the dialog with no retry. The message
                    // comes straight from the server reply.
                    ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            }
        } else {
            // Non-2xx replies are thrown so that the coroutine's caller handles them.
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
