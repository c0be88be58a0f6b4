/*
 * Handles a finished logout HTTP call as a Kotlin suspend lambda. A response outside the 2xx range
 * is thrown as HttpException. A successful response must carry an encrypted payload, which is
 * decrypted with AesCipher, parsed by Gson into ApiResponse and checked for success. On success it
 * shows a toast, clears the pending-logout flag and then the stored logged-in user. A missing
 * payload or a failed ApiResponse shows a dialog whose actions go through LoginActivityAction.
 */
package app.ui.actions;

import android.content.SharedPreferences;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;

import app.login.EncryptedResponse;

import app.model.ApiResponse;
import app.model.ErrorModel;

import com.google.gson.Gson;

import app.lifecycle.AesCipher;

import app.dialog.ContextHelpersKt;

import app.error.ErrorFactory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles a completed logout response. The loading indicator is cleared first, so it is reset on
 * every path, including the thrown HttpException.
 */
public final class LogoutResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    /**
     * Inside invokeSuspend the parameter named result shadows this field, so the response can only
     * be reached there as this.result.
     */
    public final Response<EncryptedResponse> result;

    public LogoutResponseCoroutine(LoginActivity loginActivity, Response<EncryptedResponse> response, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.result = response;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogoutResponseCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new LogoutResponseCoroutine(this.activity, this.result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String encryptedResponse;
        ResultKt.throwOnFailure(result);
        LoginActivity loginActivity = this.activity;
        loginActivity.setLoading(false);
        Response<EncryptedResponse> response = this.result;
        if (response.isSuccessful()) {
            EncryptedResponse body = (EncryptedResponse) response.body();
            // Short-circuit evaluation calls getEncryptedResponse only when the body is non-null.
            // A null at either step shows the no-response dialog, where id 5 retries through
            // requestLogout and id 6 calls logoutAndExit.
            if (body == null || (encryptedResponse = body.getEncryptedResponse()) == null) {
                ErrorModel defaultError = ErrorFactory.noResponseError();
                LoginActivityAction positiveAction = new LoginActivityAction(loginActivity, 5);
                LoginActivityAction negativeAction = new LoginActivityAction(loginActivity, 6);
                ContextHelpersKt.showErrorDialog(loginActivity, defaultError, positiveAction, negativeAction);
            } else {
                String data = AesCipher.decrypt(encryptedResponse);
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(data, ApiResponse.class);
                // Throws if Gson yields null for the decrypted text, so apiResponse is never null
                // below.
                Intrinsics.checkNotNullExpressionValue(apiResponse, "fromJson(...)");
                if (apiResponse.success()) {
                    String logoutMessage = loginActivity.getString(R.string.logout_success);
                    Intrinsics.checkNotNullExpressionValue(logoutMessage, "getString(...)");
                    ContextHelpersKt.showToast(loginActivity, logoutMessage);
                    SharedPreferences.Editor editor = ContextHelpersKt.getPrefs(loginActivity).edit();
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background; clearLoggedInUser then works on a fresh getPrefs result.
                    editor.putBoolean("prefs_is_logout_request_pending", false);
                    editor.apply();
                    ContextHelpersKt.clearLoggedInUser(ContextHelpersKt.getPrefs(loginActivity));
                } else {
                    // The server's failure message becomes the dialog text, and action id 4 leads
                    // to logoutAndExit.
                    ErrorModel messageError = ErrorFactory.fromMessage(apiResponse.getMessage());
                    LoginActivityAction exitAction = new LoginActivityAction(loginActivity, 4);
                    ContextHelpersKt.showErrorDialogSimple(loginActivity, messageError, exitAction, 4);
                }
            }
            return Unit.INSTANCE;
        }
        // The exception carries the whole Response, and this coroutine shows no dialog of its own
        // on this path.
        throw new HttpException(response);
    }
}
