/*
 * A coroutine body that handles the server reply to a mobile-verification request. A non-2xx
 * response is thrown as an HttpException. A missing encrypted payload shows a no-response error
 * whose retry calls verifyMobile. Otherwise the payload is decrypted with AesCipher and parsed by
 * Gson into an ApiResponse. On success, a dialog's OK button leads to the password-change screen.
 * On failure, the server's message is shown with no retry.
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
import app.model.DialogParams;
import app.enums.DialogStyle;
import app.enums.DialogLevel;
import app.lifecycle.AesCipher;
import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class MobileVerifyOtpResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileVerifyActivity activity;
    public final Response<EncryptedResponse> result;


    public MobileVerifyOtpResponseHandler(MobileVerifyActivity mobileVerifyActivity, Response<EncryptedResponse> result, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileVerifyActivity;
        this.result = result;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new MobileVerifyOtpResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MobileVerifyOtpResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MobileVerifyActivity mobileVerifyActivity = this.activity;
        // Loading ends first, on every path, including the HttpException thrown below.
        mobileVerifyActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            // A null body and a body with no encrypted field both become null here and take the
            // same branch.
            String encryptedData = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptedData == null) {
                // MobileVerifyAction index 4 calls verifyMobile, so the dialog offers to repeat
                // the whole verification.
                ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.noResponseError(), new MobileVerifyAction(mobileVerifyActivity, 4), 4);
            } else {
                String decryptedData = AesCipher.decrypt(encryptedData);
                // Gson returns null for an empty decrypted string, and the check on the next line
                // turns that into an exception instead of a later null dereference.
                Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) parsed;
                if (apiResponse.success()) {
                    String title = mobileVerifyActivity.getString(R.string.success_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = mobileVerifyActivity.getString(R.string.mobile_verify_successful);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = mobileVerifyActivity.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    // Index 6 falls to MobileVerifyAction's default branch, which opens
                    // ChangeDefaultPasswordActivity with the user's id, role and login type.
                    MobileVerifyAction nextAction = new MobileVerifyAction(mobileVerifyActivity, 6);
                    // Only a positive button is given, and it runs nextAction, so the flow moves
                    // on only when the user taps OK.
                    ContextHelpersKt.showConfiguredDialog(mobileVerifyActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, title, message, positiveText, null, nextAction, null, 160, null));
                } else {
                    // A null action means the error dialog offers no retry.
                    ContextHelpersKt.showErrorDialogSimple(mobileVerifyActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            }
        } else {
            // Non-2xx responses are not handled here; the exception goes to whoever runs this
            // coroutine.
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
