/*
 * Screen for a logged-in user offering the capture and map paths. onCreate binds the activity into
 * the layout, sets a back-key action and a visible menu action, and, for a stored user with a live
 * session, passes SelectOptionAction code 2 to showInfoDialog. checkAuthentication sends the
 * stored user's login type, ids, auth token and device id, encrypted, to SelectOptionFlow on the
 * IO dispatcher. onClickCapture opens SelectScanningTypeActivity and onClickMap opens
 * ProcessFlowActivity. Both use IntentExtrasConfigurer extras and leave this screen open.
 */
package com.dranetor.mapper.ui;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.SelectOptionBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.dialog.ContextHelpersKt;

import app.login.LoggedInUser;

import com.dranetor.mapper.R;

import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.SelectOptionAction;
import app.ui.actions.SelectOptionFlow;
import app.ui.actions.IntentExtrasConfigurer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

public final class SelectOptionActivity extends PermissionBaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SelectOptionBinding binding = (SelectOptionBinding) inflateBinding(R.layout.activity_select_option);
        // Bind the activity to the layout and refresh it
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        // Uses the same title string as ProcessFlowActivity.
        String title = getString(R.string.process_flow_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        backKeyAction = new SelectOptionAction(this, 3);

        menuAction = new SelectOptionAction(this, 4);
        menuItemVisible = true;
        // invalidateOptionsMenu makes the system rebuild the options menu, so the flag set on the
        // line above can take effect.
        invalidateOptionsMenu();

        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            showInfoDialog(new SelectOptionAction(this, 2));
        }
    }

    public final void checkAuthentication() {
        try {
            LoggedInUser loggedInUser = ContextHelpersKt.getLoggedInUser(this);
            // With no stored user, nothing is sent and the loading state is left untouched.
            if (loggedInUser != null) {
                setLoading(true);
                String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LoginType", loggedInUser.getLoginType());
                jsonObject.put("UserId", loggedInUser.getUserId());
                jsonObject.put("RoleId", loggedInUser.getRoleId());
                jsonObject.put("AuthToken", loggedInUser.getAuthToken());
                jsonObject.put("ReqDeviceID", deviceId);

                // The auth token is masked in the logged copy
                JSONObject loggedBody = new JSONObject(jsonObject.toString());
                // Only the copy is masked. jsonObject keeps the real token for the encrypted
                // request.
                loggedBody.put("AuthToken", "***");
                ContextHelpersKt.logInfo(this, "Check Authentication Request Body == " + loggedBody);

                RequestBody body = ContextHelpersKt.buildEncryptedRequest(jsonObject);

                // Two forms of the device id are used: the decrypted one inside the body, and the
                // stored one handed to SelectOptionFlow.
                String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SelectOptionFlow(body, storedAndroidId, this, null));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void onClickCapture(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Configurer code 4 picks the extras. This screen is not finished, so back returns here,
        // unlike ProcessFlowActivity's proceed.
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(4);
        Intent intent = new Intent(this, SelectScanningTypeActivity.class);
        configurer.configure(intent);
        startActivity(intent);
    }

    public final void onClickMap(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Configurer code 6 picks the extras for the map path; this screen also stays on the back
        // stack.
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(6);
        Intent intent = new Intent(this, ProcessFlowActivity.class);
        configurer.configure(intent);
        startActivity(intent);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets the checked JSONException from checkAuthentication leave without a throws clause.
        // The method never returns normally.
        throw (T) thrown;
    }
}
