/*
 * Turns the server's reply to a password change into a dialog on ChangeDefaultPasswordActivity.
 * The body of a successful HTTP response is read as an EncryptedResponse. Its encrypted string is
 * decrypted with AesCipher, and Gson parses the plain text into an ApiResponse. A success flag
 * leads to a dialog whose action opens the login screen, and a failure flag leads to an error
 * dialog built from the server message. A missing body or missing encrypted string leads to a
 * no-response error whose action retries the change.
 */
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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Coroutine body that handles the password change result. invoke builds a fresh copy through create
 * with the new continuation and runs invokeSuspend on it.
 */
public final class ChangePasswordResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangeDefaultPasswordActivity activity;
    public final Response<EncryptedResponse> result;

    public ChangePasswordResponseHandler(ChangeDefaultPasswordActivity changeDefaultPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = changeDefaultPasswordActivity;
        this.result = apiResult;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChangePasswordResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ChangePasswordResponseHandler(activity, result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChangeDefaultPasswordActivity changeDefaultPasswordActivity = activity;
        // Loading is switched off first, so it is cleared even when the result is unsuccessful and
        // invokeSuspend throws.
        changeDefaultPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        // An unsuccessful result is thrown as HttpException rather than shown in a dialog here.
        if (!apiResult.isSuccessful()) {
            throw new HttpException(apiResult);
        }
        // body() is null for an empty body, and the null check below then leaves
        // encryptedResponse2 null, so control reaches the no-response branch.
        EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
        String encryptedResponse2 = null;
        if (encryptedResponse != null) {
            encryptedResponse2 = encryptedResponse.getEncryptedResponse();
        }
        if (encryptedResponse2 != null) {
            // Decryption comes before parsing, and nothing here catches a failure from decrypt, so
            // such a failure leaves invokeSuspend.
            String decryptedData = AesCipher.decrypt(encryptedResponse2);
            ContextHelpersKt.logInfo(changeDefaultPasswordActivity, "DecryptedData === ".concat(decryptedData));
            Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
            // Gson returns null for empty text. This check turns that into a NullPointerException
            // here, so the failure does not surface later when responseParam is read.
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            ApiResponse responseParam = (ApiResponse) parsed;
            if (responseParam.success()) {
                DialogStyle style = DialogStyle.POP;
                DialogLevel level = DialogLevel.SUCCESS;
                String title = changeDefaultPasswordActivity.getString(R.string.task_completed);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = changeDefaultPasswordActivity.getString(R.string.do_you_want_change_pass);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String positiveText = changeDefaultPasswordActivity.getString(R.string.go_to_login);
                Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                // Id 4 has no case in PasswordActivityAction and falls to its default. The default
                // opens LoginActivity with the logout extra set to false, clears the task and
                // finishes this screen.
                PasswordActivityAction action = new PasswordActivityAction(changeDefaultPasswordActivity, 4);

                DialogParams params = new DialogParams(style, level, title, message, positiveText, null, action, null, 160, null);
                ContextHelpersKt.showConfiguredDialog(changeDefaultPasswordActivity, params);
            } else {
                // A refusal from the server gets a dialog built from its own message with no
                // action attached, unlike the no-response case below.
                ErrorModel errorModel = ErrorFactory.fromMessage(responseParam.getMessage());
                ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, null, 6);
            }
        } else {
            ErrorModel error = ErrorFactory.noResponseError();
            // Id 3 calls requestPasswordChange, so this dialog's action resends the same request.
            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, error, new PasswordActivityAction(changeDefaultPasswordActivity, 3), 4);
        }
        return Unit.INSTANCE;
    }
}
