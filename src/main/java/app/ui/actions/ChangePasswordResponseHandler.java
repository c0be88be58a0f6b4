package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.login.EncryptedResponse;
import app.model.ApiResponse;
import app.model.DialogParams;
import app.model.ErrorModel;
import app.enums.DialogLevel;
import app.enums.DialogStyle;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.google.gson.Gson;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Coroutine body that handles the password change result. g builds a fresh copy through j with the
 * new continuation and runs l on it.
 */
public final class ChangePasswordResponseHandler extends R2.g implements X2.p_2 {
    public final ChangeDefaultPasswordActivity activity;
    public final Response<EncryptedResponse> result;

    public ChangePasswordResponseHandler(ChangeDefaultPasswordActivity changeDefaultPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = changeDefaultPasswordActivity;
        this.result = apiResult;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ChangePasswordResponseHandler) j((Continuation) obj2, coroutineScope)).l(L2.j_2.a);
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ChangePasswordResponseHandler(activity, result, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ChangeDefaultPasswordActivity changeDefaultPasswordActivity = activity;
        // Loading is switched off first, so it is cleared even when the result is unsuccessful and
        // l throws.
        changeDefaultPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = result;
        // An unsuccessful result is thrown as HttpException rather than shown in a dialog here.
        if (!apiResult.isSuccessful()) {
            throw new HttpException(apiResult);
        }
        EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
        String encryptedResponse2 = null;
        if (encryptedResponse != null) {
            encryptedResponse2 = encryptedResponse.getEncryptedResponse();
        }
        // A missing body and a missing encrypted field both take the generic error branch. Its
        // button, action 3, requests the change again.
        if (encryptedResponse2 != null) {
            String decryptedData = AesCipher.decrypt(encryptedResponse2);
            ContextHelpersKt.logInfo(changeDefaultPasswordActivity, "DecryptedData === ".concat(decryptedData));
            Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
            Y2.h_2.d(parsed, "fromJson(...)");
            ApiResponse responseParam = (ApiResponse) parsed;
            if (responseParam.success()) {
                DialogStyle style = DialogStyle.POP;
                DialogLevel level = DialogLevel.SUCCESS;
                String string = changeDefaultPasswordActivity.getString(R.string.task_completed);
                Y2.h_2.d(string, "getString(...)");
                String string2 = changeDefaultPasswordActivity.getString(R.string.do_you_want_change_pass);
                Y2.h_2.d(string2, "getString(...)");
                String string3 = changeDefaultPasswordActivity.getString(R.string.go_to_login);
                Y2.h_2.d(string3, "getString(...)");
                // Action 4 opens login with the logout extra false and closes this screen.
                PasswordActivityAction action = new PasswordActivityAction(changeDefaultPasswordActivity, 4);

                DialogParams params = new DialogParams(style, level, string, string2, string3, null, action, null, 160, null);
                ContextHelpersKt.showConfiguredDialog(changeDefaultPasswordActivity, params);
            } else {
                ErrorModel errorModel = ErrorFactory.fromMessage(responseParam.getMessage());
                // A failed response shows its own message with no button action.
                ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, null, 6);
            }
        } else {
            ErrorModel error = ErrorFactory.genericError();
            PasswordActivityAction positive = new PasswordActivityAction(changeDefaultPasswordActivity, 3);

            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, error, positive, 4);
        }
        return L2.j_2.a;
    }
}
