/*
 * Login screen and logout entry point. onCreate binds the layout and fills the role spinner. When
 * it is launched with the perform-logout extra, it immediately sends a logout request for the
 * stored user. onClickLogin checks role, user id and password in that order before showing a text
 * dialog, and requestLogin then launches the encrypted login call. requestLogout takes its
 * identity from the stored logged-in user instead of the form. createUserBundle packs a user's ids
 * and login type under the extra keys read by ChangeDefaultPasswordActivity and
 * MobileVerifyActivity.
 */
package com.dranetor.mapper.ui;

import app.login.LoggedInUser;

import app.ui.binding.LoginBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.ui.actions.EnterKeyEditorListener;
import app.ui.actions.IntentExtrasConfigurer;
import app.ui.actions.LoginActivityAction;
import app.ui.actions.LoginRequestCoroutine;
import app.ui.actions.LogoutRequestCoroutine;
import app.ui.actions.PermissionBaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import org.json.JSONObject;

import okhttp3.RequestBody;

public final class LoginActivity extends PermissionBaseActivity {

    public LoginBinding binding;

    /**
     * Set by onClickLogin and read by requestLogin; each stays empty until its validation returns
     * text.
     */
    public String loginType = "";
    public String userName = "";
    public String password = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this layout to inflate to a LoginBinding.
        binding = (LoginBinding) inflateIntoContainer(R.layout.activity_login);
        binding.activity = this;
        synchronized (binding) {
            // This binding uses bit 4, not 1, for its dirty flag. The rebind that follows makes
            // the layout see the activity reference set above.
            binding.mDirtyFlags |= 4L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.login_to_fcp);
        updateText(title);

        // Options come from the user_type array, and the initial selection is index 1, the second
        // entry.
        ArrayAdapter<CharSequence> loginAsAdapter = ArrayAdapter.createFromResource(this, R.array.user_type, R.layout.spinner_content);
        loginAsAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.roleSpinner.setAdapter(loginAsAdapter);
        binding.roleSpinner.setSelection(1);

        // The screen starts with progressVisible false and loginButtonVisible true. requestLogin
        // reverses both, to true and false.
        binding.setProgressVisible(false);
        binding.setLoginButtonVisible(true);

        // Paste and selection are blocked on both the user name and password inputs.
        ContextHelpersKt.disablePasteAndSelection(binding.usernameField);
        ContextHelpersKt.disablePasteAndSelection(binding.passwordField);

        backKeyAction = new LoginActivityAction(this, 3);

        binding.passwordField.setOnEditorActionListener(new EnterKeyEditorListener(this, 2));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Logout runs only when this extra is present and true, because a missing key counts
            // as false. requestLogout itself returns early if no user is stored.
            if (extras.getBoolean("intent_extra_perform_logout", false)) {
                requestLogout();
            }
        }

    }

    /**
     * Marks a logout as pending in preferences, then finishes this activity and the ones below it
     * in the task that share its affinity. apply() writes asynchronously, so the flag may not be
     * on disk yet when finishAffinity is called.
     */
    public final void logoutAndExit() {
        SharedPreferences.Editor editor = ContextHelpersKt.getPrefs(this).edit();
        editor.putBoolean("prefs_is_logout_request_pending", true);
        editor.apply(); // asynchronous write
        finishAffinity();
    }

    public final void onClickLogin(View view) {
        // The checks run in order and each stops the method on an empty result. For example, a
        // blank user id returns before the password field is checked.
        loginType = ContextHelpersKt.validateUserTypeSelection(binding.roleSpinner,
                getString(R.string.select_user_type_message));
        if (loginType.isEmpty()) return;

        userName = ContextHelpersKt.validateRequiredField(binding.usernameField,
                getString(R.string.user_id_message));
        if (userName.isEmpty()) return;

        password = ContextHelpersKt.validateRequiredField(binding.passwordField,
                getString(R.string.password_message));
        if (password.isEmpty()) return;

        // Reached only when role, user name and password are all non-empty.
        showTextDialog(new LoginActivityAction(this, 0));
    }

    public final void onClickForgotPassword(View view) {
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(1);
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // The configurer fills the intent before startActivity, so the forgot-password screen
        // starts with whatever it adds.
        configurer.configure(intent);
        startActivity(intent);
    }

    public final void requestLogin() {
        try {
            binding.setProgressVisible(true);
            binding.setLoginButtonVisible(false);

            String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            // These keys form the login request and must keep their exact spelling and case.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Username", userName);
            jsonObject.put("Password", password);
            jsonObject.put("LoginType", loginType);
            jsonObject.put("ReqDeviceID", deviceId);

            // The password is masked in the logged copy of the body
            final JSONObject loggedObject = new JSONObject(jsonObject.toString());
            loggedObject.put("Password", "***");
            ContextHelpersKt.logInfo(this, "Login Request Body == " + loggedObject);

            // The unmasked jsonObject is what gets encrypted and sent.
            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // The call runs on the IO dispatcher within the lifecycle scope and is cancelled if
            // the activity is destroyed.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoginRequestCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void requestLogout() {
        try {
            // A null user means nobody is stored. The method then returns before the loading state
            // or any request.
            final LoggedInUser loggedInUser = ContextHelpersKt.getLoggedInUser(this);
            if (loggedInUser == null) return;

            setLoading(true);

            String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

            final JSONObject jsonObject = new JSONObject();
            // The ids come from the stored user rather than the form, so this can run straight
            // from onCreate with nothing typed.
            jsonObject.put("LoginType", loggedInUser.getLoginType());
            jsonObject.put("UserId", loggedInUser.getUserId());
            jsonObject.put("RoleId", loggedInUser.getRoleId());
            jsonObject.put("ReqDeviceID", deviceId);

            // This body is logged unmasked; it holds only ids, login type and device id.
            ContextHelpersKt.logInfo(this, "Logout Request Body == " + jsonObject);

            final RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);
            final String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LogoutRequestCoroutine(body, storedAndroidId, this, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * loggedInUser must not be null, since its getters are called directly. The three keys match
     * those read in ChangeDefaultPasswordActivity and MobileVerifyActivity.
     */
    public static Bundle createUserBundle(LoggedInUser loggedInUser) {
        Bundle arguments = new Bundle();
        arguments.putInt("intent_extra_user_id", loggedInUser.getUserId());
        arguments.putInt("intent_extra_role_id", loggedInUser.getRoleId());
        arguments.putString("intent_extra_login_type", loggedInUser.getLoginType());
        return arguments;
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
