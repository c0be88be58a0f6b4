/*
 * Turns a reset-password reply into what the user sees. A 2xx reply's encrypted payload is
 * decrypted with AesCipher, logged, and parsed by Gson into ApiResponse. The result is shown as a
 * success dialog or as the server's message. A 2xx reply without a payload shows the no-response
 * error, and any other status throws HttpException. That throw, like a parse error, leaves through
 * the withContext block in resetPasswordSubmitFlow and reaches ResetPasswordSubmitErrorHandler.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ResetPasswordActivity;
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

/**
 * Handles a finished reset-password call for ResetPasswordActivity. create makes a fresh copy bound
 * to the given continuation, and invoke runs invokeSuspend on that copy, so one instance is never
 * reused across runs.
 */
public final class ResetPasswordSubmitResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Both fields are copied into every instance that create makes, so each run sees the same
     * activity and reply.
     */
    public final ResetPasswordActivity activity;
    public final Response<EncryptedResponse> result;

    public ResetPasswordSubmitResponseHandler(ResetPasswordActivity resetPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.result = apiResult;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetPasswordSubmitResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ResetPasswordSubmitResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Loading is turned off first so the spinner goes away on every path, including the throw
        // at the end.
        resetPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.result;
        // When the call failed, nothing is shown here and the result is thrown as HttpException
        // for the caller.
        if (apiResult.isSuccessful()) {
            // isSuccessful is true for status 200 to 299. Retrofit still returns a null body for
            // 204, and then the payload below is null and the no-response branch runs.
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            // A response with no encrypted payload shows the default error, with
            // ResetPasswordAction id 5 as its action.
            if (encryptedResponse2 != null) {
                // The decrypted text is logged verbatim before parsing, so the full reply appears
                // in the info log.
                String decrypted = AesCipher.decrypt(encryptedResponse2);
                ContextHelpersKt.logInfo(resetPasswordActivity, "DecryptedData === " + decrypted);
                Gson gson = new Gson();
                // The decrypted text must be JSON matching ApiResponse; malformed text makes Gson
                // throw out of this method.
                Object data = gson.fromJson(decrypted, ApiResponse.class);
                // Gson returns null when the decrypted text holds no JSON value. This check turns
                // that into a NullPointerException, which also ends at
                // ResetPasswordSubmitErrorHandler.
                Intrinsics.checkNotNullExpressionValue(data, "fromJson(...)");
                ApiResponse resetResponse = (ApiResponse) data;
                if (resetResponse.success()) {
                    // OK on this dialog carries ResetPasswordAction 6. That value takes the
                    // class's default branch, which opens LoginActivity and then finishes this
                    // screen.
                    ContextHelpersKt.showConfiguredDialog(resetPasswordActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, resetPasswordActivity.getString(R.string.successfully_reset_password), resetPasswordActivity.getString(R.string.password_successfully_reset), resetPasswordActivity.getString(R.string.ok), null, new ResetPasswordAction(resetPasswordActivity, 6), null, 160, null));
                } else {
                    // On a server-side failure, the server's own message is shown.
                    ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.fromMessage(resetResponse.getMessage()), null, 6);
                }
            } else {
                // Action 5 calls resetPassword, so this dialog's button sends the same request
                // again.
                ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.noResponseError(), new ResetPasswordAction(resetPasswordActivity, 5), 4);
            }
            // Every 2xx reply returns here, whichever dialog it showed.
            return Unit.INSTANCE;
        }
        // HttpException carries this Response and its status code to whoever catches it.
        throw new HttpException(apiResult);
    }
}
