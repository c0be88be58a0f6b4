package app.ui.actions;

import android.content.Intent;
import android.os.Bundle;

import app.lifecycle.AesCipher;
import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.login.EncryptedResponse;
import app.login.ForgotPassword;
import app.model.ApiResponse;

import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.HttpException;
import retrofit2.Response;

// Handles the forgot password API response: on success opens ResetPasswordActivity with the returned user data.
public final class ForgotPasswordResponseHandler extends R2.g implements X2.p_2 {
    public final ForgotPasswordActivity activity;
    public final Response<EncryptedResponse> result;

    public ForgotPasswordResponseHandler(ForgotPasswordActivity forgotPasswordActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = forgotPasswordActivity;
        this.result = apiResult;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        ((ForgotPasswordResponseHandler) j((Continuation) continuation, (CoroutineScope) scope)).l(L2.j_2.a);
        return L2.j_2.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ForgotPasswordResponseHandler(this.activity, this.result, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        forgotPasswordActivity.setLoading(false);
        // Loading is cleared before this check, so a failed result still ends it. HttpException is
        // then thrown with the result.
        if (!this.result.isSuccessful()) {
            throw new HttpException(this.result);
        }
        EncryptedResponse encryptedResponse = (EncryptedResponse) this.result.body();
        String encryptedResponse2 = encryptedResponse != null ? encryptedResponse.getEncryptedResponse() : null;
        // A null body or a null encrypted field shows the empty-response dialog. Its action 4
        // falls to the default case and requests the reset again.
        if (encryptedResponse2 != null) {
            String strDecrypt = AesCipher.decrypt(encryptedResponse2);
            ContextHelpersKt.logInfo(forgotPasswordActivity, "DecryptedData === ".concat(strDecrypt));
            Object objB = new Gson().fromJson(strDecrypt, ApiResponse.class);
            Y2.h_2.d(objB, "fromJson(...)");
            ApiResponse apiResponse = (ApiResponse) objB;
            if (apiResponse.success()) {
                // The toast is shown before "Data" is parsed, so it appears even if that parsing
                // then throws.
                String string = forgotPasswordActivity.getString(2131951846);
                Y2.h_2.d(string, "getString(...)");
                ContextHelpersKt.showToast(forgotPasswordActivity, string);
                String string2;
                try {
                    // The decrypted text is parsed a second time to pull "Data". A missing key
                    // throws JSONException, which is rethrown unchecked instead of being shown in
                    // a dialog.
                    string2 = new JSONObject(strDecrypt).getString("Data");
                } catch (JSONException e) {
                    throw rethrow(e);
                }
                Y2.h_2.d(string2, "getString(...)");
                Object objB2 = new Gson().fromJson(string2, ForgotPassword.class);
                Y2.h_2.d(objB2, "fromJson(...)");
                ForgotPassword forgotPassword = (ForgotPassword) objB2;
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_user_id", forgotPassword.getUserId());
                bundle.putInt("intent_extra_role_id", forgotPassword.getRoleId());
                bundle.putString("intent_extra_login_type", forgotPassword.getLoginType());
                Intent intent = new Intent(forgotPasswordActivity, (Class<?>) ResetPasswordActivity.class);
                intent.putExtras(bundle);
                // This activity is not finished, so it stays under ResetPasswordActivity on the
                // back stack.
                forgotPasswordActivity.startActivity(intent);
            } else {
                X2.a_2 function0 = null;
                int i = 6;
                ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), function0, i);
            }
        } else {
            ForgotPasswordClickAction forgotPasswordClickAction = new ForgotPasswordClickAction(forgotPasswordActivity, 4);
            int i2 = 4;
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, ErrorFactory.emptyResponse(), forgotPasswordClickAction, i2);
        }
        return L2.j_2.a;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object propagates. The
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
