/*
 * Mobile number check by OTP. onCreate reads user id, role id and login type from the launching
 * intent and, when extras are present, immediately shows a text dialog. onClickVerifyOtp validates
 * the typed code before showing a dialog, and onClickResendOTP shows one without validation.
 * verifyMobile sends ids, login type, the device IP address and the code, while requestOtp sends
 * ids and login type only; both encrypt the JSON body and run the call on the lifecycle scope.
 * handleMobileVerifyError maps a failure to an error dialog and offers retry only when the error's
 * positive button is the retry label.
 */
package com.dranetor.mapper.ui;

import kotlin.jvm.functions.Function0;

import app.ui.binding.MobileVerifyBinding;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.model.ErrorModel;

import app.ui.actions.MobileVerifyOtpCoroutine;
import app.ui.actions.MobileVerifyAction;
import app.ui.actions.MobileOtpRequestCoroutine;
import app.ui.actions.PermissionBaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.Objects;


import org.json.JSONObject;

import okhttp3.RequestBody;

import app.error.ErrorFactory;

public final class MobileVerifyActivity extends PermissionBaseActivity {

    public String loginType = "";
    /**
     * Set by onClickVerifyOtp and read by verifyMobile; it stays empty until validation returns
     * text.
     */
    public String otp = "";

    /**
     * These stay 0 when the intent has no extras or lacks the keys.
     */
    public int userId;
    public int roleId;

    public MobileVerifyBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this layout to inflate to a MobileVerifyBinding.
        binding = (MobileVerifyBinding) inflateIntoContainer(R.layout.activity_mobile_verify);
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.enter_otp);
        updateText(title);
        backKeyAction = new MobileVerifyAction(this, 2);

        ContextHelpersKt.disablePasteAndSelection(binding.inputField);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt without a default gives 0 for a missing key, whereas
            // ChangeDefaultPasswordActivity falls back to -1.
            userId = extras.getInt("intent_extra_user_id");
            roleId = extras.getInt("intent_extra_role_id");
            String extraLoginType = extras.getString("intent_extra_login_type");
            // A missing login type becomes an empty string, so the JSON body never holds null.
            loginType = extraLoginType == null ? "" : extraLoginType;
            // This dialog is shown each time onCreate runs with extras present, after the ids and
            // login type have been stored.
            showTextDialog(new MobileVerifyAction(this, 3));
        }
    }

    public final void onClickVerifyOtp(View view) {
        // An empty result means the code failed validation, and the method stops before any
        // dialog.
        otp = ContextHelpersKt.validateOtpCode(binding.inputField);
        if (otp.isEmpty()) return;

        showTextDialog(new MobileVerifyAction(this, 0));
    }

    public final void onClickResendOTP(View view) {
        // Resending does not read the input field.
        showTextDialog(new MobileVerifyAction(this, 1));
    }

    public final void verifyMobile() {
        try {
            setLoading(true);
            final String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            final JSONObject jsonObject = new JSONObject();
            // These key names form the server request and must keep their spelling and case.
            jsonObject.put("UserId", userId);
            jsonObject.put("LoginType", loginType);
            jsonObject.put("RoleId", roleId);
            // The IP address is read when the request is built, not stored on the activity.
            jsonObject.put("IpAddress", NetworkUtils.getIpAddress());
            jsonObject.put("OTP", otp);
            jsonObject.put("ReqDeviceID", deviceId);
            // The OTP is masked in the logged copy of the body
            final JSONObject loggedObject = new JSONObject(jsonObject.toString());
            loggedObject.put("OTP", "***");
            ContextHelpersKt.logInfo(this, "Verify Mobile Request Body == " + loggedObject);

            // The unmasked object is encrypted and sent.
            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new MobileVerifyOtpCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void requestOtp() {
        try {
            setLoading(true);
            final String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserId", userId);
            jsonObject.put("RoleId", roleId);
            jsonObject.put("LoginType", loginType);
            // This is the same literal that LoginOtpVerifyActivity sends when requesting a code.
            jsonObject.put("OTPFor", "MV");
            jsonObject.put("ReqDeviceID", deviceId);
            ContextHelpersKt.logInfo(this, "OTP Request Body == " + jsonObject);

            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new MobileOtpRequestCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Shows the request error; the retry action is only offered when the dialog's positive button is the retry label
    public static void handleMobileVerifyError(MobileVerifyActivity activity, Throwable throwable, Function0 retryAction) {
        // Any Throwable becomes an ErrorModel. With Objects.equals, a null positive button simply
        // takes the branch without retry.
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
        // Rethrows the failure unchanged, letting checked exceptions escape without a throws
        // clause.
        throw (T) thrown;
    }

}
