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
import app.model.DialogParams;
import app.enums.DialogStyle;
import app.enums.DialogLevel;
import app.lifecycle.AesCipher;
import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import runtime.Intrinsics;
import result.ResultKt;

/**
 * Handles the reply to the mobile verification call itself. On success it shows a dialog whose OK
 * button opens the default password change screen.
 */
public final class MobileVerifyOtpResponseHandler extends SuspendLambda implements CoroutineAction {
    public final MobileVerifyActivity activity;
    public final Response<EncryptedResponse> result;


    public MobileVerifyOtpResponseHandler(MobileVerifyActivity mobileVerifyActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new MobileVerifyOtpResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MobileVerifyOtpResponseHandler) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwIfFailed(obj);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        // Cleared before branching, so loading also ends on the exception path below.
        mobileVerifyActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptDa = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptDa == null) {
                // An empty or unencrypted body offers a retry through MobileVerifyAction index 4,
                // which calls verifyMobile again.
                ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.noResponseError(), new MobileVerifyAction(mobileVerifyActivity, 4), 4);
            } else {
                String decryptData = AesCipher.decrypt(encryptDa);
                Object b = new Gson().fromJson(decryptData, ApiResponse.class);
                Intrinsics.checkNotNullValue(b, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) b;
                if (apiResponse.success()) {
                    String string = mobileVerifyActivity.getString(R.string.success_title);
                    Intrinsics.checkNotNullValue(string, "getString(...)");
                    String string1 = mobileVerifyActivity.getString(R.string.mobile_verify_successful);
                    Intrinsics.checkNotNullValue(string1, "getString(...)");
                    String string2 = mobileVerifyActivity.getString(R.string.ok);
                    Intrinsics.checkNotNullValue(string2, "getString(...)");
                    // Index 6 reaches the default case of MobileVerifyAction. That case starts the
                    // password change screen with the user's ids and finishes this one.
                    MobileVerifyAction nextAction = new MobileVerifyAction(mobileVerifyActivity, 6);
                    ContextHelpersKt.showConfiguredDialog(mobileVerifyActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, string, string1, string2, null, nextAction, null, 160, null));
                } else {
                    // A reply with success false shows the server's message with no follow-up
                    // action.
                    ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            }
        } else {
            // Non-successful HTTP responses surface as an exception, not as a dialog.
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
