package app.ui.actions;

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

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

// Handles the student details API response: decrypts it and shows the matching result or error dialog.
public final class StudentDetailsResponseHandler extends R2.g implements X2.p_2 {
    public final StudentDetailsActivity activity;
    public final Response<EncryptedResponse> result;

    public StudentDetailsResponseHandler(StudentDetailsActivity activity, Response<EncryptedResponse> result, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.result = result;
    }

    /**
     * Each call builds a fresh handler through j with the given continuation and runs l on it. The
     * scope argument is cast to CoroutineScope but not stored.
     */
    @Override
    public final Object g(Object object, Object object2) {
        ((StudentDetailsResponseHandler) j((Continuation) object2, (CoroutineScope) object)).l(L2.j_2.a);
        return L2.j_2.a;
    }

    @Override
    public final Continuation j(Continuation completion, Object object) {
        return new StudentDetailsResponseHandler(activity, result, completion);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        StudentDetailsActivity studentDetailsActivity = activity;
        // Loading is turned off first, so it ends on every path, including the throw below.
        studentDetailsActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = result;
        // When the call failed, no dialog is shown and HttpException is thrown carrying the whole
        // result.
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            // A null body and a body without an encrypted field both end in the empty-response
            // dialog.
            String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            if (encryptedResponse2 != null) {
                String decrypt = AesCipher.decrypt(encryptedResponse2);
                ContextHelpersKt.logInfo(studentDetailsActivity, "DecryptedData === ".concat(decrypt));
                Object b = new Gson().fromJson(decrypt, ApiResponse.class);
                Y2.h_2.d(b, "fromJson(...)");
                ApiResponse apiResponse = (ApiResponse) b;
                if (apiResponse.success()) {
                    String message = apiResponse.getMessage();
                    Y2.h_2.b(message);
                    // Elements 0 and 1 are read, so fewer than two pieces throws
                    // ArrayIndexOutOfBoundsException. Any pieces past the second are dropped.
                    String[] strArr = (String[]) StringsKt.split(message, new String[]{":"}, false, 0).toArray(new String[0]);
                    String str = strArr[0];
                    String str2 = strArr[1];
                    DialogStyle dialogStyle = DialogStyle.POP;
                    DialogLevel dialogLevel = DialogLevel.SUCCESS;
                    String string = studentDetailsActivity.getString(2131951653);
                    Y2.h_2.d(string, "getString(...)");
                    ContextHelpersKt.showConfiguredDialog(studentDetailsActivity, new DialogParams(dialogStyle, dialogLevel, str, str2, string, null, new StudentDetailsAction(studentDetailsActivity, 6), null, 160, null));
                } else {
                    ErrorModel error2 = ErrorFactory.fromMessage(apiResponse.getMessage());
                    String message = error2.getMessage();
                    // This is an exact text match. This server message is replaced by three local
                    // strings, and its own text is not shown.
                    if (Y2.h_2.a(message, "You are not authorized.")) {
                        String string2 = studentDetailsActivity.getString(2131951997);
                        Y2.h_2.d(string2, "getString(...)");
                        String string3 = studentDetailsActivity.getString(2131951842);
                        Y2.h_2.d(string3, "getString(...)");
                        String string4 = studentDetailsActivity.getString(2131951649);
                        Y2.h_2.d(string4, "getString(...)");
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, new ErrorModel(string2, string3, string4, null, 8, null), new StudentDetailsAction(studentDetailsActivity, 7), 4);
                    } else if (Y2.h_2.a(message, studentDetailsActivity.getString(2131951729))) {
                        // A message equal to resource 2131951729 is shown as it came, with no
                        // click action. Here 6 goes with a null action and 4 with a set one.
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, error2, null, 6);
                    } else {
                        String[] strArr2 = (String[]) StringsKt.split(error2.getMessage(), new String[]{":"}, false, 0).toArray(new String[0]);
                        String str3 = strArr2[0];
                        String str4 = strArr2[1];
                        String str5;
                        // Only "Mapping Failed" keeps the server's positive button. Every other
                        // title gets "Scan Again".
                        if (Y2.h_2.a(str3, "Mapping Failed")) {
                            str5 = error2.getPositiveButton();
                        } else {
                            str5 = "Scan Again";
                        }
                        ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, new ErrorModel(str3, str4, str5, null, 8, null), new ScanStatusHandler(studentDetailsActivity, str3, str4), 4);
                    }
                }
            } else {
                ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, ErrorFactory.noResponseError(), new StudentDetailsAction(studentDetailsActivity, 1), 4);
            }
        } else {
            throw new HttpException(apiResult);
        }
        return L2.j_2.a;
    }
}
