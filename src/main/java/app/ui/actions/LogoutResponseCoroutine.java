package app.ui.actions;

import android.content.SharedPreferences;

import com.dranetor.mapper.ui.LoginActivity;

import app.login.EncryptedResponse;

import app.model.ApiResponse;
import app.model.ErrorModel;

import com.google.gson.Gson;

import app.lifecycle.AesCipher;

import app.dialog.ContextHelpersKt;

import app.error.ErrorFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles a completed logout response. The loading indicator is cleared first, so it is reset on
 * every path, including the thrown HttpException.
 */
public final class LogoutResponseCoroutine extends R2.g implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    public final Response<EncryptedResponse> result;

    public LogoutResponseCoroutine(LoginActivity loginActivity, Response<EncryptedResponse> response, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.result = response;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        LogoutResponseCoroutine logoutResponseCoroutine = (LogoutResponseCoroutine) j((Continuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        logoutResponseCoroutine.l(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        return new LogoutResponseCoroutine(this.activity, this.result, continuation);
    }

    @Override
    public final Object l(Object value) {
        String encryptedResponse;
        z3.m_2.d0(value);
        LoginActivity loginActivity = this.activity;
        loginActivity.setLoading(false);
        Response<EncryptedResponse> response = this.result;
        if (response.isSuccessful()) {
            EncryptedResponse body = (EncryptedResponse) response.body();
            // A missing body gives a two-button error: 5 calls requestLogout, and 6 calls
            // logoutAndExit.
            if (body == null || (encryptedResponse = body.getEncryptedResponse()) == null) {
                ErrorModel defaultError = ErrorFactory.noResponseError();
                LoginActivityAction positiveAction = new LoginActivityAction(loginActivity, 5);
                LoginActivityAction negativeAction = new LoginActivityAction(loginActivity, 6);
                ContextHelpersKt.showErrorDialog(loginActivity, defaultError, positiveAction, negativeAction);
            } else {
                // Unlike the login handler, this method has no catch block. Decrypt or parse
                // failures propagate as they are.
                String data = AesCipher.decrypt(encryptedResponse);
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(data, ApiResponse.class);
                Intrinsics.checkNotNullExpressionValue(apiResponse, "fromJson(...)");
                if (apiResponse.success()) {
                    String logoutMessage = loginActivity.getString(2131951856);
                    Intrinsics.checkNotNullExpressionValue(logoutMessage, "getString(...)");
                    ContextHelpersKt.showToast(loginActivity, logoutMessage);
                    // The pending-logout flag is cleared before the stored user. apply writes
                    // asynchronously, so a read right after may still see the old file state.
                    SharedPreferences.Editor editor = ContextHelpersKt.getPrefs(loginActivity).edit();
                    editor.putBoolean("prefs_is_logout_request_pending", false);
                    editor.apply();
                    ContextHelpersKt.clearLoggedInUser(ContextHelpersKt.getPrefs(loginActivity));
                } else {
                    ErrorModel messageError = ErrorFactory.fromMessage(apiResponse.getMessage());
                    // Action 4 calls logoutAndExit.
                    LoginActivityAction exitAction = new LoginActivityAction(loginActivity, 4);
                    ContextHelpersKt.showErrorDialogSimple(loginActivity, messageError, exitAction, 4);
                }
            }
            return Unit.INSTANCE;
        }
        throw new HttpException(response);
    }
}
