/*
 * Handles the upload's raw Response on the capture screen, in the same never-suspending
 * SuspendLambda shape as the error coroutine. On a 2xx status it decrypts the body's EncRes with
 * AesCipher, parses it with Gson into ApiResponse and branches on success(). A non-2xx status is
 * thrown as HttpException. When the flag is false, fromMessage falls back to something_went_wrong
 * if the server sent no message.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.google.gson.Gson;

import app.dialog.ContextHelpersKt;
import app.enums.DialogLevel;
import app.enums.DialogStyle;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.model.DialogParams;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import retrofit2.Response;

/** @noinspection ALL*/
public final class CapturePhotoUploadResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Handles the photo upload response. Success shows a success dialog with action 17. A false
     * success flag shows the server's message, and a missing body shows a single-button error with
     * action 12.
     */
    public final CaptureStudentPhotoActivity activity;
    /**
     * Read once in invokeSuspend; isSuccessful means a status from 200 to 299.
     */
    public final Response<EncryptedResponse> response;

    public CapturePhotoUploadResponseCoroutine(CaptureStudentPhotoActivity captureStudentPhotoActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = captureStudentPhotoActivity;
        this.response = apiResult;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new CapturePhotoUploadResponseCoroutine(this.activity, this.response, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((CapturePhotoUploadResponseCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CaptureStudentPhotoActivity captureStudentPhotoActivity = this.activity;
        // Cleared first, so loading is off even when this method throws further down.
        captureStudentPhotoActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.response;
        // Unlike the details coroutine, nothing is caught here. A non-successful raw response
        // throws HttpException, and decrypt or parse exceptions propagate unchanged.
        if (apiResult.isSuccessful()) {
            // body() is null for a 2xx answer without content.
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptedResponse2;
            // A null body and a null EncRes field end in the same noResponseError branch.
            if (encryptedResponse != null && (encryptedResponse2 = encryptedResponse.getEncryptedResponse()) != null) {
                String decrypt = AesCipher.decrypt(encryptedResponse2);
                ContextHelpersKt.logInfo(captureStudentPhotoActivity, "DecryptedData === ".concat(decrypt));
                // Gson returns null for empty input; checkNotNullExpressionValue then throws
                // NullPointerException before success() is reached.
                Object fromJson = new Gson().fromJson(decrypt, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) fromJson;
                // Only the parsed flag decides the branch; the message is read just on failure.
                if (apiResponse.success()) {
                    DialogStyle dialogStyle = DialogStyle.POP;
                    DialogLevel dialogLevel = DialogLevel.SUCCESS;
                    String title = captureStudentPhotoActivity.getString(R.string.upload_success);
                    // These checks assert the platform strings are non-null; getString returns a
                    // string for a valid id.
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = captureStudentPhotoActivity.getString(R.string.upload_success_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = captureStudentPhotoActivity.getString(R.string.ok_caps);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    CaptureStudentPhotoAction positiveAction = new CaptureStudentPhotoAction(captureStudentPhotoActivity, 17);
                    ContextHelpersKt.showConfiguredDialog(captureStudentPhotoActivity, new DialogParams(dialogStyle, dialogLevel, title, message, positiveText, null, positiveAction, null, 160, null));
                } else {
                    // No follow-up action is passed here, and the trailing argument is 6, whereas
                    // calls that pass an action use 4.
                    ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
                }
            } else {
                // A missing body gets a single-button dialog, not the retry/cancel pair used on
                // the details response.
                ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, ErrorFactory.noResponseError(), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 12), 4);
            }
        } else {
            // Leaves invokeSuspend to whoever called it, with loading already off and no dialog
            // shown.
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
