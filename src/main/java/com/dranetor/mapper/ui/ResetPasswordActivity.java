/*
 * Drives the password reset screen for a user whose id, role and login type arrive as intent
 * extras. onClickResetPassword validates the OTP, the new password and the confirmation in turn;
 * when all three pass, it hands ResetPasswordAction code 0 to showInfoDialog. onClickResendOTP
 * hands over code 1 instead. requestOtp and resetPassword switch loading on, build a JSON body
 * from the shared fields, encrypt it, and launch a flow on the IO dispatcher. handleError turns a
 * throwable into an error dialog.
 */
package com.dranetor.mapper.ui;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ResetPasswordBinding;
import app.ui.binding.ResetPasswordBaseBinding;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.actions.ResetPasswordAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.ResetPasswordFlow;
import app.ui.actions.ResetPasswordSubmitFlow;
import app.ui.actions.EnterKeyEditorListener;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

import app.model.ErrorModel;

import app.error.ErrorFactory;

import okhttp3.RequestBody;

public final class ResetPasswordActivity extends PermissionBaseActivity {

    public ResetPasswordBaseBinding binding;
    /**
     * userId and roleId stay 0 when the intent has no extras bundle. Bundle.getInt also returns 0
     * for a missing key.
     */
    public int userId;
    public int roleId;
    public String loginType = "";
    /**
     * Overwritten by each onClickResetPassword with the validator results. resetPassword sends
     * whatever was last stored here.
     */
    public String otp = "";
    public String newPassword = "";
    public String confirmPassword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One inflated object is stored in binding as the base type and used here as
        // ResetPasswordBinding to set the activity variable.
        ResetPasswordBinding resetPasswordBinding =
                (ResetPasswordBinding) (binding = (ResetPasswordBaseBinding) inflateBinding(R.layout.activity_reset_password));
        // Bind the activity to the layout and refresh it
        resetPasswordBinding.activity = this;
        synchronized (resetPasswordBinding) {
            resetPasswordBinding.mDirtyFlags |= 1L;
        }
        resetPasswordBinding.notifyChange();
        resetPasswordBinding.requestRebind();

        String title = getString(R.string.reset_password_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        backKeyAction = new ResetPasswordAction(this, 2);

        setBackAction(new ResetPasswordAction(this, 3));

        // Only the confirmation field gets EnterKeyEditorListener. The OTP and new-password fields
        // keep their default editor behaviour.
        binding.confirmPasswordField.setOnEditorActionListener(
                new EnterKeyEditorListener(binding.confirmPasswordField, 1));

        List<TextInputEditText> inputFields = CollectionsKt.listOf(
                binding.otpField, binding.newPasswordField, binding.confirmPasswordField);

        for (TextInputEditText field : inputFields) {
            // Applied alike to the OTP field and both password fields.
            ContextHelpersKt.disablePasteAndSelection(field);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getInt("intent_extra_user_id");
            roleId = extras.getInt("intent_extra_role_id");
            String extraLoginType = extras.getString("intent_extra_login_type");
            // A missing login type becomes an empty string. JSONObject.put with a null value would
            // remove the LoginType key from the request bodies instead of sending it.
            this.loginType = extraLoginType != null ? extraLoginType : "";
        }
    }

    public final void onClickResendOTP(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        showInfoDialog(new ResetPasswordAction(this, 1));
    }

    public final void onClickResetPassword(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The checks short-circuit: each later field is validated only when the previous result is
        // non-empty. Each result is stored even when it is empty. Example: a valid OTP followed by
        // an empty new-password result sets newPassword to "", leaves confirmPassword at its
        // earlier value, and shows no dialog.
        String validatedOtp = ContextHelpersKt.validateOtpCode(binding.otpField);
        this.otp = validatedOtp;
        if (validatedOtp.length() != 0) {
            String validatedPassword = ContextHelpersKt.validatePasswordPattern(binding.newPasswordField);
            this.newPassword = validatedPassword;
            if (validatedPassword.length() != 0) {
                // The confirmation is compared against the newPassword value stored on the line
                // above, not against the raw field text.
                String validatedConfirmPassword = ContextHelpersKt.validateMatchingPassword(binding.confirmPasswordField, this.newPassword);
                this.confirmPassword = validatedConfirmPassword;
                if (validatedConfirmPassword.length() != 0) {
                    showInfoDialog(new ResetPasswordAction(this, 0));
                }
            }
        }
    }

    /**
     * Asks for an OTP with OTPFor "FP" for the stored user, role and login type. The decrypted
     * device id goes inside the body, while the stored id is passed separately to
     * ResetPasswordFlow. A JSONException is rethrown unchecked through sneakyThrow.
     */
    public final void requestOtp() {
        try {
            setLoading(true);
            String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);
            JSONObject requestBody = new JSONObject();
            requestBody.put("UserId", this.userId);
            requestBody.put("RoleId", this.roleId);
            requestBody.put("LoginType", this.loginType);
            requestBody.put("OTPFor", "FP");
            requestBody.put("ReqDeviceID", deviceId);

            ContextHelpersKt.logInfo(this, "OTP Request Body == " + requestBody);

            RequestBody body = ContextHelpersKt.buildEncryptedRequest(requestBody);
            String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);

            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // Launched in the activity's lifecycleScope, so the flow is cancelled when the
            // activity is destroyed. Its work runs on the IO dispatcher.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResetPasswordFlow(body, storedAndroidId, this, null));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends the reset with ChangePasswordFor "RP", the stored OTP and both passwords, plus the IP
     * address from NetworkUtils. It depends on onClickResetPassword having filled otp, newPassword
     * and confirmPassword; if called earlier, those fields go out as empty strings.
     */
    public final void resetPassword() {
        try {
            setLoading(true);
            String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);
            JSONObject requestBody = new JSONObject();
            requestBody.put("newpassword", this.newPassword);
            requestBody.put("confirmPassword", this.confirmPassword);
            requestBody.put("UserId", this.userId);
            requestBody.put("RoleId", this.roleId);
            requestBody.put("LoginType", this.loginType);
            requestBody.put("IpAddress", NetworkUtils.getIpAddress());
            requestBody.put("ChangePasswordFor", "RP");
            requestBody.put("OTP", this.otp);
            requestBody.put("ReqDeviceID", deviceId);

            // Passwords and the OTP are masked in the logged copy
            JSONObject loggedBody = new JSONObject(requestBody.toString());
            // The copy is rebuilt from toString, so masking it leaves requestBody unchanged.
            // requestBody is the object that is encrypted and sent.
            loggedBody.put("newpassword", "***");
            loggedBody.put("confirmPassword", "***");
            loggedBody.put("OTP", "***");
            ContextHelpersKt.logInfo(this, "Reset Password Request Body == " + loggedBody);

            RequestBody body = ContextHelpersKt.buildEncryptedRequest(requestBody);
            String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);

            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResetPasswordSubmitFlow(body, storedAndroidId, this, null));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * If the error's positive-button text equals the OK string, the dialog receives sessionAction
     * with argument 4. Otherwise it gets no action and argument 6, so sessionAction is ignored for
     * any other button label.
     */
    public static final void handleError(ResetPasswordActivity activity, Throwable throwable, Function0 sessionAction) {
        ErrorModel error = ErrorFactory.fromThrowable(throwable);
        if (Intrinsics.areEqual(error.getPositiveButton(), activity.getString(R.string.error_positive_ok))) {
            ContextHelpersKt.showErrorDialogSimple(activity, error, sessionAction, 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(activity, error, null, 6);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception escapes
        // without a throws clause. The return type only lets callers write throw sneakyThrow(e);
        // the method itself never returns normally.
        throw (T) thrown;
    }
}
