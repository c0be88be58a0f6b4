package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.gson.Gson;
import kotlin.coroutines.Continuation;
import coroutines.SuspendLambda;
import functions.CoroutineAction;
import core.Unit;
import retrofit2.Response;
import retrofit2.HttpException;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.lifecycle.AesCipher;
import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import runtime.Intrinsics;
import result.ResultKt;

/**
 * Handles the reply to an OTP request on the reset password screen: a toast on success, an error
 * dialog otherwise.
 */
public final class ResetPasswordResponseHandler extends SuspendLambda implements CoroutineAction {
    public final ResetPasswordActivity activity;
    public final Response<EncryptedResponse> result;


    public ResetPasswordResponseHandler(ResetPasswordActivity resetPasswordActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new ResetPasswordResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetPasswordResponseHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Cleared before branching, so loading also ends when an HttpException is thrown below.
        resetPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptDa = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptDa == null) {
                // An empty or unencrypted body offers a retry through ResetPasswordAction index
                // 4, which requests the OTP again.
                ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.noResponse(), new ResetPasswordAction(activity, 4), 4);
            } else {
                String decryptData = AesCipher.decrypt(encryptDa);
                Object b = new Gson().fromJson(decryptData, ApiResponse.class);
                Intrinsics.checkNotNullValue(b, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) b;
                if (apiResponse.success()) {
                    String string = resetPasswordActivity.getString(R.string.otp_sent_successfully);
                    Intrinsics.checkNotNullValue(string, "getString(...)");
                    ContextHelpersKt.showToast(resetPasswordActivity, string);
                } else {
                    // A reply with success false shows the server's message, and the dialog gets
                    // no action.
                    ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            }
        } else {
            // Non-successful HTTP responses leave the coroutine as an exception rather than a
            // dialog.
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
