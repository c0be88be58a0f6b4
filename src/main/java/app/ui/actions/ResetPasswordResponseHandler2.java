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

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles a finished reset-password call for ResetPasswordActivity. j makes a fresh copy bound to
 * the given continuation, and g runs l on that copy, so one instance is never reused across runs.
 */
public final class ResetPasswordResponseHandler2 extends R2.g implements X2.p_2 {
    public final ResetPasswordActivity activity;
    public final Response<EncryptedResponse> state;

    public ResetPasswordResponseHandler2(ResetPasswordActivity resetPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.state = apiResult;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        ResetPasswordResponseHandler2 resetPasswordResponseHandler2 = (ResetPasswordResponseHandler2) j((Continuation) obj2, (CoroutineScope) obj);
        kotlin.Unit unit = L2.j_2.a;
        resetPasswordResponseHandler2.l(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ResetPasswordResponseHandler2(this.activity, this.state, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ResetPasswordActivity resetPasswordActivity = this.activity;
        // Loading is turned off first so the spinner goes away on every path, including the throw
        // at the end.
        resetPasswordActivity.setLoading(false);
        Response<EncryptedResponse> apiResult = this.state;
        // When the call failed, nothing is shown here and the result is thrown as HttpException
        // for the caller.
        if (apiResult.isSuccessful()) {
            EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
            String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
            // A response with no encrypted payload shows the default error, with
            // ResetPasswordAction id 5 as its action.
            if (encryptedResponse2 != null) {
                String decrypted = AesCipher.decrypt(encryptedResponse2);
                ContextHelpersKt.logInfo(resetPasswordActivity, "DecryptedData === " + decrypted);
                Gson gson = new Gson();
                // The decrypted text must be JSON matching ApiResponse; malformed text makes Gson
                // throw out of this method.
                Object data = gson.fromJson(decrypted, ApiResponse.class);
                Y2.h_2.d(data, "fromJson(...)");
                ApiResponse resetResponse = (ApiResponse) data;
                if (resetResponse.success()) {
                    resetResponse.getMessage();
                    ContextHelpersKt.showConfiguredDialog(resetPasswordActivity, new DialogParams(DialogStyle.POP, DialogLevel.SUCCESS, resetPasswordActivity.getString(R.string.successfully_reset_password), resetPasswordActivity.getString(R.string.password_successfully_reset), resetPasswordActivity.getString(R.string.ok), null, new ResetPasswordAction(resetPasswordActivity, 6), null, 160, null));
                } else {
                    // On a server-side failure, the server's own message is shown.
                    ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.fromMessage(resetResponse.getMessage()), null, 6);
                }
            } else {
                ContextHelpersKt.showErrorDialogSimple(resetPasswordActivity, ErrorFactory.defaultError(), new ResetPasswordAction(resetPasswordActivity, 5), 4);
            }
            return L2.j_2.a;
        }
        throw new HttpException(apiResult);
    }
}
