/*
 * Screen where a user replaces their password. onCreate binds the layout and reads user id, role
 * id and login type from the launching intent. onClickChangePassword checks the three password
 * fields in order and then shows a text dialog. requestPasswordChange builds a JSON body from the
 * stored fields and launches the network call on the lifecycle scope. The password fields are
 * written by the click handler and read by requestPasswordChange, so that request sends the empty
 * defaults unless a validation has succeeded first.
 */
package com.dranetor.mapper.ui;

import kotlin.collections.CollectionsKt;

import app.ui.binding.ChangePasswordBinding;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.ContextHelpersKt;

import app.ui.actions.ChangePasswordFlow;
import app.ui.actions.EnterKeyEditorListener;
import app.ui.actions.PasswordActivityAction;
import app.ui.actions.PermissionBaseActivity;

import com.dranetor.mapper.R;
import com.google.android.material.textfield.TextInputEditText;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;



import org.json.JSONObject;

import okhttp3.RequestBody;

public final class ChangeDefaultPasswordActivity extends PermissionBaseActivity {

    /**
     * Stays 0 when the intent has no extras; when extras exist but lack the key, -1 is stored
     * instead.
     */
    public int userId;
    public int roleId;
    /**
     * Kept non-null so the JSON body always holds a string; a missing login type extra is also
     * mapped to empty.
     */
    public String loginType = "";

    public ChangePasswordBinding binding;

    /**
     * Set by onClickChangePassword and read by requestPasswordChange; they remain empty until a
     * validation step returns text.
     */
    public String oldPassword = "";
    public String newPassword = "";
    public String confirmPassword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this layout to inflate to a ChangePasswordBinding; any other binding
        // type throws ClassCastException here.
        binding = (ChangePasswordBinding) inflateIntoContainer(R.layout.activity_change_default_password);
        binding.activity = this;
        // The dirty bit is set under the binding's lock, then a rebind is requested, so the layout
        // picks up the activity reference assigned just above.
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.change_password);
        updateText(title);

        backKeyAction = new PasswordActivityAction(this, 1);

        binding.confirmPasswordField.setOnEditorActionListener(new EnterKeyEditorListener(binding.confirmPasswordField, 0));
        // Paste and text selection are turned off on all three password inputs, not only the
        // confirmation field.
        for (TextInputEditText editText : CollectionsKt.listOf(new TextInputEditText[]{
                binding.currentPasswordField,
                binding.newPasswordField,
                binding.confirmPasswordField
        })) {
            ContextHelpersKt.disablePasteAndSelection(editText);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With -1 as the default, an absent id is stored as -1 rather than a valid-looking 0.
            userId = extras.getInt("intent_extra_user_id", -1);
            roleId = extras.getInt("intent_extra_role_id", -1);
            String extraLoginType = extras.getString("intent_extra_login_type");
            loginType = extraLoginType == null ? "" : extraLoginType;
        }
    }

    public final void onClickChangePassword(View view) {
        // Each check's result is stored before it is tested, and an empty result ends the method.
        // Later fields are then never checked. For example, a blank current password returns at
        // once without looking at the new one.
        oldPassword = ContextHelpersKt.validateRequiredField(binding.currentPasswordField,
                getString(R.string.current_password_message));
        if (oldPassword.isEmpty()) return;

        newPassword = ContextHelpersKt.validatePasswordPattern(binding.newPasswordField);
        if (newPassword.isEmpty()) return;

        // The confirmation is compared against the newPassword accepted just above, so this step
        // has to follow the pattern check.
        confirmPassword = ContextHelpersKt.validateMatchingPassword(binding.confirmPasswordField, newPassword);
        if (confirmPassword.isEmpty()) return;

        // Reached only when all three stored values are non-empty.
        showTextDialog(new PasswordActivityAction(this, 0));
    }

    public final void requestPasswordChange() {
        try {
            setLoading(true);
            final String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            // These key names, including the lowercase newpassword, form the request sent to the
            // server and must keep their exact spelling and case.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("newpassword", newPassword);
            jsonObject.put("confirmPassword", confirmPassword);
            jsonObject.put("UserId", userId);
            jsonObject.put("RoleId", roleId);
            jsonObject.put("LoginType", loginType);
            jsonObject.put("IpAddress", NetworkUtils.getIpAddress());
            jsonObject.put("ChangePasswordFor", "FCP");
            jsonObject.put("ReqDeviceID", deviceId);
            // Passwords are masked in the logged copy of the body
            final JSONObject loggedObject = new JSONObject(jsonObject.toString());
            loggedObject.put("oldPassword", "***");
            loggedObject.put("newpassword", "***");
            loggedObject.put("confirmPassword", "***");
            ContextHelpersKt.logInfo(this, "Change Password Request Body == " + loggedObject);

            // The unmasked jsonObject, not the logged copy, is what gets encrypted and sent.
            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // The call runs on the IO dispatcher within the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new ChangePasswordFlow(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from put, reaches the caller unchanged even
            // though the method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
