/*
 * Runs as the coroutine body that receives the forgot password call's Retrofit response along with
 * the activity. invoke builds a fresh instance through create with the given continuation and runs
 * invokeSuspend. invokeSuspend ends the loading state, rejects an unsuccessful HTTP status,
 * decrypts the encrypted payload with AesCipher and parses it into ApiResponse. A true success
 * flag leads to a toast and a second parse of the payload's Data field. A false flag shows the
 * server message, and a missing payload shows the no-response dialog with a retry action.
 */
package app.ui.actions;

import android.content.Intent;
import android.os.Bundle;

import app.lifecycle.AesCipher;
import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.login.EncryptedResponse;
import app.login.ForgotPassword;
import app.model.ApiResponse;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

// Handles the forgot password API response: on success opens ResetPasswordActivity with the returned user data.
public final class ForgotPasswordResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ForgotPasswordActivity activity;
    public final Response<EncryptedResponse> result;

    public ForgotPasswordResponseHandler(ForgotPasswordActivity forgotPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = forgotPasswordActivity;
        this.result = apiResult;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ForgotPasswordResponseHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ForgotPasswordResponseHandler(this.activity, this.result, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows only when the resumed value is a failed Result; invoke always
        // passes Unit, so that path continues.
        ResultKt.throwOnFailure(result);
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        forgotPasswordActivity.setLoading(false);
        // Loading is cleared before this check, so a failed result still ends it. HttpException is
        // then thrown with the result.
        if (!this.result.isSuccessful()) {
            throw new HttpException(this.result);
        }
        EncryptedResponse encryptedResponse = (EncryptedResponse) this.result.body();
        // A null body and a body whose encryptedResponse is null both fall to the no-response
        // dialog in the outer else.
        String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
        if (encryptedResponse2 != null) {
            String decryptedData = AesCipher.decrypt(encryptedResponse2);
            ContextHelpersKt.logInfo(forgotPasswordActivity, "DecryptedData === ".concat(decryptedData));
            Object parsed = new Gson().fromJson(decryptedData, ApiResponse.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            ApiResponse apiResponse = (ApiResponse) parsed;
            if (apiResponse.success()) {
                String string = forgotPasswordActivity.getString(R.string.otp_sent_successfully);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ContextHelpersKt.showToast(forgotPasswordActivity, string);
                String string2;
                try {
                    // Data is read from the same decrypted text with org.json and then parsed
                    // again by Gson into ForgotPassword. A missing Data key raises JSONException,
                    // which rethrow passes on unchanged.
                    string2 = new JSONObject(decryptedData).getString("Data");
                } catch (JSONException e) {
                    throw rethrow(e);
                }
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                Object parsedData = new Gson().fromJson(string2, ForgotPassword.class);
                Intrinsics.checkNotNullExpressionValue(parsedData, "fromJson(...)");
                ForgotPassword forgotPassword = (ForgotPassword) parsedData;
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_user_id", forgotPassword.getUserId());
                bundle.putInt("intent_extra_role_id", forgotPassword.getRoleId());
                bundle.putString("intent_extra_login_type", forgotPassword.getLoginType());
                Intent intent = new Intent(forgotPasswordActivity, ResetPasswordActivity.class);
                intent.putExtras(bundle);
                forgotPasswordActivity.startActivity(intent);
            } else {
                // A false success flag shows the server's message through
                // ErrorFactory.fromMessage, with no click action.
                ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), null, 6);
            }
        } else {
            // Id 4 falls in ForgotPasswordClickAction's default case, so this dialog's action
            // requests the reset again.
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, ErrorFactory.noResponseError(), new ForgotPasswordClickAction(forgotPasswordActivity, 4), 4);
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The call site infers T as RuntimeException, so no throws clause is needed there. The
        // cast is erased at run time, so the original JSONException object is what propagates. The
        // declared return type lets callers write throw rethrow(e), which ends the branch for the
        // compiler.
        throw (T) thrown;
    }
}
