/*
 * OTP step of login. onCreate reads user name, password, ids and login type from the launching
 * intent. onClickVerifyOtp validates the typed code before showing a text dialog, while
 * onClickResendOTP shows one without checking anything. verifyLoginOtp sends the credentials with
 * the code, and requestOtp asks for a new code using only ids and login type; both encrypt the
 * JSON body and launch the call on the lifecycle scope. handleOtpError turns a failure into an
 * error dialog and attaches the retry action only when the error offers the retry label.
 */
package com.dranetor.mapper.ui;

import kotlin.jvm.functions.Function0;

import app.ui.binding.OtpVerifyBinding;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.model.ErrorModel;

import app.ui.actions.LoginOtpVerifyCoroutine;
import app.ui.actions.OtpVerifyAction;
import app.ui.actions.LoginOtpRequestCoroutine;
import app.ui.actions.PermissionBaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.Objects;


import org.json.JSONObject;

import okhttp3.RequestBody;

import app.error.ErrorFactory;

public final class LoginOtpVerifyActivity extends PermissionBaseActivity {

    /**
     * These keep their empty defaults when the activity is started without extras.
     */
    public String loginType = "";
    public String userName = "";
    public String password = "";
    public String otp = "";

    /**
     * Both stay 0 without extras and are sent as 0 by requestOtp.
     */
    public int userId;
    public int roleId;

    public OtpVerifyBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this layout to inflate to an OtpVerifyBinding.
        binding = (OtpVerifyBinding) inflateIntoContainer(R.layout.activity_login_otp_verify);
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.enter_otp);
        updateText(title);
        backKeyAction = new OtpVerifyAction(this, 2);

        ContextHelpersKt.disablePasteAndSelection(binding.inputField);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // String.valueOf turns a missing string extra into the text "null", not an empty
            // string. MobileVerifyActivity maps a missing login type to empty instead.
            userName = String.valueOf(extras.getString("intent_extra_user_name"));
            password = String.valueOf(extras.getString("intent_extra_password"));
            // getInt without a default returns 0 for a missing key.
            userId = extras.getInt("intent_extra_user_id");
            roleId = extras.getInt("intent_extra_role_id");
            loginType = String.valueOf(extras.getString("intent_extra_login_type"));
        }
    }

    public final void onClickVerifyOtp(View view) {
        // An empty result means the code failed validation, and nothing is shown or sent.
        otp = ContextHelpersKt.validateOtpCode(binding.inputField);
        if (otp.isEmpty()) return;

        showTextDialog(new OtpVerifyAction(this, 0));
    }

    public final void onClickResendOTP(View view) {
        // Resending does not read or validate the input field.
        showTextDialog(new OtpVerifyAction(this, 1));
    }

    public final void verifyLoginOtp() {
        try {
            setLoading(true);
            final String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            // These key names must match the server request exactly.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Username", userName);
            jsonObject.put("Password", password);
            jsonObject.put("LoginType", loginType);
            jsonObject.put("OTP", otp);
            jsonObject.put("ReqDeviceID", deviceId);
            // Password and OTP are masked in the logged copy of the body
            final JSONObject loggedObject = new JSONObject(jsonObject.toString());
            loggedObject.put("Password", "***");
            loggedObject.put("OTP", "***");
            ContextHelpersKt.logInfo(this, "Verify Mobile Request Body == " + loggedObject);

            // The unmasked object, with the real password and code, is what gets encrypted.
            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoginOtpVerifyCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void requestOtp() {
        try {
            setLoading(true);
            final String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            final JSONObject jsonObject = new JSONObject();
            // This body uses ids instead of user name and password, so it does not depend on the
            // credential extras.
            jsonObject.put("UserId", userId);
            jsonObject.put("RoleId", roleId);
            jsonObject.put("LoginType", loginType);
            // This is the same literal that MobileVerifyActivity sends when requesting a code.
            jsonObject.put("OTPFor", "MV");
            jsonObject.put("ReqDeviceID", deviceId);
            ContextHelpersKt.logInfo(this, "OTP Request Body == " + jsonObject);

            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoginOtpRequestCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Shows the request error; the retry action is only offered when the dialog's positive button is the retry label
    public static void handleOtpError(LoginOtpVerifyActivity activity, Throwable throwable, Function0 retryAction) {
        // Any Throwable becomes an ErrorModel. Objects.equals lets a null positive button fall
        // through to the branch without retry.
        ErrorModel errorModel = ErrorFactory.fromThrowable(throwable);
        if (Objects.equals(errorModel.getPositiveButton(), activity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialog(activity, errorModel, retryAction, 4);
        } else {
            ContextHelpersKt.showErrorDialog(activity, errorModel, null, 6);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the failure as is, so checked exceptions escape without a throws clause.
        throw (T) thrown;
    }

}
