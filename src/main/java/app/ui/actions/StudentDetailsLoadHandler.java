/*
 * Turns the student details reply into screen state on StudentDetailsActivity. A successful HTTP
 * body is decrypted with AesCipher and parsed twice. The first parse reads it as an ApiResponse
 * for the success flag and message. The second parses its Data field as StudentDetails, which is
 * stored on the activity and pushed into the data binding. Server refusals become dialogs chosen
 * by exact message text. A missing body or missing encrypted string becomes a no-response dialog
 * that offers a retry, and an unsuccessful HTTP status is thrown as HttpException.
 */
package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.login.EncryptedResponse;
import app.login.StudentDetails;
import app.model.ApiResponse;
import app.model.ErrorModel;
import app.ui.binding.StudentDetailsBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.StudentDetailsActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Coroutine body that handles the student details result. Unlike the similar handlers,
 * invokeSuspend wraps its whole body and rethrows any Throwable unchanged.
 */
public final class StudentDetailsLoadHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    public final Response<EncryptedResponse> result;

    public StudentDetailsLoadHandler(StudentDetailsActivity studentDetailsActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = studentDetailsActivity;
        this.result = apiResult;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StudentDetailsLoadHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new StudentDetailsLoadHandler(activity, result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The catch lets checked exceptions such as JSONException leave invokeSuspend without being
        // declared. rethrow never returns normally.
        try {
            ResultKt.throwOnFailure(result);
            // Loading is cleared before the status check, so it is off even when the HttpException
            // below is thrown.
            activity.setLoading(false);
            StudentDetailsActivity studentDetailsActivity = activity;
            Response<EncryptedResponse> apiResult = this.result;
            if (!apiResult.isSuccessful()) {
                throw new HttpException(apiResult);
            }
            // An empty body gives null here and leaves encryptedResponse2 null, which sends
            // control to the no-response branch.
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptedResponse2 = null;

            if (encryptedResponse != null) {
                encryptedResponse2 = encryptedResponse.getEncryptedResponse();
            }

            if (encryptedResponse2 != null) {
                String decryptedData = AesCipher.decrypt(encryptedResponse2);
                // The payload holds the student's personal data: only its length is logged.
                ContextHelpersKt.logInfo(studentDetailsActivity, "DecryptedData length === " + decryptedData.length());

                Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
                // Gson returns null for empty text, and this check turns that into a
                // NullPointerException at this point.
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");

                ApiResponse responseParam = (ApiResponse) parsed;
                if (responseParam.success()) {
                    // The Data value is read as a string and parsed a second time as
                    // StudentDetails. A missing Data key throws JSONException out of
                    // invokeSuspend.
                    String string = new JSONObject(decryptedData).getString("Data");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    Object parsedDetails = new Gson().fromJson(string, StudentDetails.class);
                    Intrinsics.checkNotNullExpressionValue(parsedDetails, "fromJson(...)");
                    StudentDetails studentDetails = (StudentDetails) parsedDetails;
                    // The same StudentDetails object is kept on the activity and set on the
                    // binding.
                    studentDetailsActivity.studentDetails = studentDetails;
                    StudentDetailsBinding studentDetailsBinding = studentDetailsActivity.binding;
                    if (studentDetailsBinding != null) {
                        studentDetailsBinding.student = studentDetails;

                        // The dirty flag is set while holding the binding's own lock. notifyChange
                        // and requestRebind then let the views pick up the new student.
                        synchronized (studentDetailsBinding) {
                            studentDetailsBinding.mDirtyFlags |= 2L;
                        }

                        studentDetailsBinding.notifyChange();
                        studentDetailsBinding.requestRebind();
                    } else {
                        // A null binding throws an uninitialized-property exception naming
                        // binding. By then, studentDetails has already been stored on the
                        // activity.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ErrorModel errorModel = ErrorFactory.fromMessage(responseParam.getMessage());
                    String message = errorModel.getMessage();

                    // Messages are compared as exact text. The unauthorized text swaps in a login
                    // dialog whose action, id 3, clears the stored user and opens LoginActivity.
                    if (Intrinsics.areEqual(message, "You are not authorized.")) {
                        ErrorModel errorModel2 = new ErrorModel(studentDetailsActivity.getString(R.string.unauthorized),
                                studentDetailsActivity.getString(R.string.unauthorized_message),
                                studentDetailsActivity.getString(R.string.login), null, 8, null);
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel2, new StudentDetailsAction(studentDetailsActivity, 3), 4);
                    } else if (Intrinsics.areEqual(message, "Record Not Found")) {
                        ErrorModel doesNotExistError = new ErrorModel("Doesn’t Exist",
                                "Scanned student doesn’t exist in the Database of Contoso Hub.",
                                "Scan Again", null, 8, null);
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, doesNotExistError, new StudentDetailsAction(studentDetailsActivity, 4), 4);
                    } else {
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 5), 4);
                    }
                }
            } else {
                ErrorModel error = ErrorFactory.noResponseError();
                // Id 12 calls fetchStudentDetails again, and id 13 finishes the screen.
                ContextHelpersKt.showErrorDialog(studentDetailsActivity, error, new StudentDetailsAction(studentDetailsActivity, 12), new StudentDetailsAction(studentDetailsActivity, 13));
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * The argument is thrown as the type T that the caller infers. The cast is unchecked and
     * erased, so the original Throwable leaves as it is, whether it is checked or not. The
     * RuntimeException return value is never produced. It only lets the caller write throw
     * rethrow(...), so the catch branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
