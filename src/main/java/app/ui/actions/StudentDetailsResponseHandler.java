/*
 * Runs as the coroutine body for the map-student call's Retrofit response, with the activity
 * captured. invokeSuspend ends loading, rejects an unsuccessful status, decrypts the body with
 * AesCipher and parses it into ApiResponse. The success message, and error messages other than two
 * fixed ones, are read as "title:detail" and split on colons into a dialog's title and text. Each
 * dialog carries a follow-up: StudentDetailsAction type 1, 6 or 7, or a ScanStatusHandler built
 * from the split error.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.StudentDetailsActivity;
import com.google.gson.Gson;

import app.lifecycle.AesCipher;
import app.enums.DialogLevel;
import app.enums.DialogStyle;
import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.model.DialogParams;
import app.model.ErrorModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.HttpException;
import retrofit2.Response;

// Handles the map-student API response: decrypts it and shows the matching result or error dialog.
public final class StudentDetailsResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    public final Response<EncryptedResponse> result;

    public StudentDetailsResponseHandler(StudentDetailsActivity activity, Response<EncryptedResponse> result, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.result = result;
    }

    /**
     * Each call builds a fresh handler through create with the given continuation and runs
     * invokeSuspend on it. The scope argument is not used.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StudentDetailsResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // create copies activity and result into each new instance, so a rerun handles the same
        // response.
        return new StudentDetailsResponseHandler(activity, result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StudentDetailsActivity studentDetailsActivity = activity;
        // Loading ends before the status check, so it is cleared even when HttpException follows.
        studentDetailsActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        // When the call failed, no dialog is shown and HttpException is thrown carrying the whole
        // result.
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            // A null body and a body with a null encryptedResponse both reach the no-response
            // dialog with StudentDetailsAction type 1.
            String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptedResponse2 != null) {
                String decryptedData = AesCipher.decrypt(encryptedResponse2);
                // The decrypted JSON is written to the log in full before parsing.
                ContextHelpersKt.logInfo(studentDetailsActivity, "DecryptedData === ".concat(decryptedData));
                Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) parsed;
                if (apiResponse.success()) {
                    String message = apiResponse.getMessage();
                    // checkNotNull throws if a successful response carries no message.
                    Intrinsics.checkNotNull(message);
                    // The message is split on every colon with no limit, and then only parts 0 and
                    // 1 are read. "Mapped:Roll 7" gives title "Mapped" and detail "Roll 7",
                    // "A:B:C" drops "C", and a message with no colon throws
                    // ArrayIndexOutOfBoundsException at parts[1].
                    String[] parts = StringsKt.split(message, new String[]{":"}, false, 0).toArray(new String[0]);
                    String title = parts[0];
                    String detail = parts[1];
                    DialogStyle dialogStyle = DialogStyle.POP;
                    DialogLevel dialogLevel = DialogLevel.SUCCESS;
                    String positiveText = studentDetailsActivity.getString(R.string.ok_caps);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    // The button text is R.string.ok_caps, and StudentDetailsAction type 6 goes
                    // with it.
                    ContextHelpersKt.showConfiguredDialog(studentDetailsActivity, new DialogParams(dialogStyle, dialogLevel, title, detail, positiveText, null, new StudentDetailsAction(studentDetailsActivity, 6), null, 160, null));
                } else {
                    ErrorModel errorModel = ErrorFactory.fromMessage(apiResponse.getMessage());
                    String message = errorModel.getMessage();
                    // The message returned by fromMessage is compared exactly, case and final
                    // period included. A match replaces the text with the localized unauthorized
                    // title and message and a login button that runs StudentDetailsAction type 7.
                    if (Intrinsics.areEqual(message, "You are not authorized.")) {
                        String title = studentDetailsActivity.getString(R.string.unauthorized);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String unauthorizedMessage = studentDetailsActivity.getString(R.string.unauthorized_message);
                        Intrinsics.checkNotNullExpressionValue(unauthorizedMessage, "getString(...)");
                        String positiveText = studentDetailsActivity.getString(R.string.login);
                        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, new ErrorModel(title, unauthorizedMessage, positiveText, null, 8, null), new StudentDetailsAction(studentDetailsActivity, 7), 4);
                    } else if (Intrinsics.areEqual(message, studentDetailsActivity.getString(R.string.something_went_wrong))) {
                        // A message equal to R.string.something_went_wrong is shown as it came, with
                        // no click action. Here 6 goes with a null action and 4 with a set one.
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, null, 6);
                    } else {
                        // The same colon rule as the success branch applies: the error message
                        // needs at least one colon, or errorParts[1] throws.
                        String[] errorParts = StringsKt.split(errorModel.getMessage(), new String[]{":"}, false, 0).toArray(new String[0]);
                        String errorTitle = errorParts[0];
                        String errorDetail = errorParts[1];
                        String button;
                        // Only a title exactly equal to "Mapping Failed" keeps the ErrorModel's
                        // positive button text; "Not Found:x" would get the literal "Scan Again".
                        if (Intrinsics.areEqual(errorTitle, "Mapping Failed")) {
                            button = errorModel.getPositiveButton();
                        } else {
                            button = "Scan Again";
                        }
                        // ScanStatusHandler receives the split title and detail rather than the
                        // ErrorModel.
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, new ErrorModel(errorTitle, errorDetail, button, null, 8, null), new ScanStatusHandler(studentDetailsActivity, errorTitle, errorDetail), 4);
                    }
                }
            } else {
                ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, ErrorFactory.noResponseError(), new StudentDetailsAction(studentDetailsActivity, 1), 4);
            }
        } else {
            throw new HttpException(apiResult);
        }
        return Unit.INSTANCE;
    }
}
