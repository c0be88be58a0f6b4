package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.MobileVerifyActivity;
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
 * Handles the reply to an OTP request on the mobile verification screen. It shows a toast when the
 * decrypted reply reports success, otherwise an error dialog.
 */
public final class MobileVerifyStatusHandler extends SuspendLambda implements CoroutineAction {
    public final MobileVerifyActivity activity;
    public final Response<EncryptedResponse> result;


    public MobileVerifyStatusHandler(MobileVerifyActivity mobileVerifyActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new MobileVerifyStatusHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MobileVerifyStatusHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        // Cleared before branching, so loading also ends when an HttpException is thrown below.
        mobileVerifyActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptDa = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptDa == null) {
                // An empty body, or a body without the encrypted field, offers a retry through
                // MobileVerifyAction index 5, which requests the OTP again.
                ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.noResponseError(), new MobileVerifyAction(mobileVerifyActivity, 5), 4);
            } else {
                String decryptData = AesCipher.decrypt(encryptDa);
                Object b = new Gson().fromJson(decryptData, ApiResponse.class);
                Intrinsics.checkNotNullValue(b, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) b;
                if (apiResponse.success()) {
                    String string = mobileVerifyActivity.getString(R.string.otp_sent_successfully);
                    Intrinsics.checkNotNullValue(string, "getString(...)");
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
        return Unit.INSTANCE;
    }
}
