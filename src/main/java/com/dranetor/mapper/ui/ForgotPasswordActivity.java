/*
 * Password recovery screen. The user picks a login type from a spinner and enters a user id.
 * onClickRequestOtp validates both and shows a text dialog. requestPasswordReset sends those two
 * values plus the device id as an encrypted JSON request on the lifecycle scope. Because loginType
 * and userName are shared between the two methods, the reset uses whatever the last successful
 * validation stored.
 */
package com.dranetor.mapper.ui;

import app.ui.binding.ForgotPasswordBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.ui.actions.ForgotPasswordClickAction;
import app.ui.actions.ForgotPasswordEditorActionListener;
import app.ui.actions.ForgotPasswordRequestCoroutine;
import app.ui.actions.PermissionBaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import org.json.JSONObject;

import okhttp3.RequestBody;

public final class ForgotPasswordActivity extends PermissionBaseActivity {

    public ForgotPasswordBinding binding;

    /**
     * Both stay empty until onClickRequestOtp validates them.
     */
    public String loginType = "";
    public String userName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this layout to inflate to a ForgotPasswordBinding.
        binding = (ForgotPasswordBinding) inflateIntoContainer(R.layout.activity_forgot_password);
        binding.activity = this;
        // The dirty bit is set under the binding's lock before the rebind, so the layout sees the
        // activity reference assigned above.
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.forgot_password);
        updateText(title);

        backKeyAction = new ForgotPasswordClickAction(this, 1);
        setBackAction(new ForgotPasswordClickAction(this, 2));

        // Options come from the forgot_user_type array. The initial selection is index 1, the
        // second entry, not the first.
        ArrayAdapter<CharSequence> loginAsAdapter = ArrayAdapter.createFromResource(this, R.array.forgot_user_type, R.layout.spinner_content);
        loginAsAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.roleSpinner.setAdapter(loginAsAdapter);
        binding.roleSpinner.setSelection(1);

        binding.userIdField.setOnEditorActionListener(new ForgotPasswordEditorActionListener(binding.userIdField, this));
        // Paste and selection are disabled only on the user id field, the single text input here.
        ContextHelpersKt.disablePasteAndSelection(binding.userIdField);
    }

    public final void onClickRequestOtp(View view) {
        // The spinner is checked first, and an empty result returns before the user id field is
        // read.
        loginType = ContextHelpersKt.validateUserTypeSelection(
                binding.roleSpinner, getString(R.string.select_user_type_message));
        if (loginType.isEmpty()) return;

        userName = ContextHelpersKt.validateRequiredField(binding.userIdField,
                getString(R.string.user_id_message));
        if (userName.isEmpty()) return;

        // Reached only when both the login type and the user name are non-empty.
        showTextDialog(new ForgotPasswordClickAction(this, 0));
    }

    public final void requestPasswordReset() {
        try {
            setLoading(true);

            String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            final JSONObject jsonObject = new JSONObject();
            // These key names belong to the server request and must keep their spelling and case.
            jsonObject.put("Username", userName);
            jsonObject.put("LoginType", loginType);
            jsonObject.put("ReqDeviceID", deviceId);

            // The body is logged in full because it carries no password.
            ContextHelpersKt.logInfo(this, "Forgot Password Request Body == " + jsonObject);

            // The encrypted body and the stored Android id are both captured here, before the
            // launch, and passed into the coroutine.
            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new ForgotPasswordRequestCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            // A JSONException or any other failure is rethrown unchanged to the caller.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
