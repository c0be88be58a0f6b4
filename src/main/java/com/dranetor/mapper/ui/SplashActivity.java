/*
 * Launch screen that checks the device first and then checks for an in-app update. onCreate shows
 * an alert when developer options, ADB, or a rooted device is found, testing in that order and
 * stopping at the first hit; only a device that passes all three reaches checkForUpdate. The Play
 * AppUpdateManager is created lazily and shared by checkForUpdate, onResume and startUpdate. The
 * immediate update flow reports back through updateLauncher. storeAndroidIdAndProceed saves the
 * encrypted Android id and, two seconds later, routes to the home or login screen.
 */
package com.dranetor.mapper.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import app.ui.binding.BaseStatusBinding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.actions.SplashAction;
import app.ui.actions.AppUpdateListener;
import app.ui.actions.SplashResultHandler;

import androidx.appcompat.app.AppCompatActivity;

import com.dranetor.mapper.R;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.dialog.ContextHelpersKt;

import app.lifecycle.AesCipher;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Built on the first getValue through SplashAction code 3 and cast to AppUpdateManager
     * wherever it is read. Every later read returns that same instance.
     */
    public final Lazy appUpdateManagerLazy;
    public final ActivityResultLauncher updateLauncher;

    public SplashActivity() {
        SplashAction managerFactory = new SplashAction(this, 3);

        appUpdateManagerLazy = LazyKt.lazy(managerFactory);

        // Registered in the constructor because registerForActivityResult must be called before
        // the activity reaches STARTED; a later registration throws. Results go to
        // AppUpdateListener.
        updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AppUpdateListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, then set as the content view. The binding is not kept in a
        // field.
        BaseStatusBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_splash, null, false);

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        setContentView(binding.getRoot());

        // Developer option check
        if (Settings.Secure.getInt(getContentResolver(), "development_settings_enabled", 0) == 1) {
            String title = getString(R.string.dialog_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String message = getString(R.string.splash_developer_options_message);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            showAlertDialog(title, message);
        }
        // ADB check
        else if (Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0) == 1) {
            String title = getString(R.string.splash_adb_dialog_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String message = getString(R.string.splash_adb_message);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            showAlertDialog(title, message);
        }
        // Root check
        else {
            boolean isDeviceRooted;
            String tags = Build.TAGS;
            // A test-keys build tag on its own counts as rooted and skips the file and which
            // tests.
            boolean hasTestKeys = tags != null && StringsKt.contains(tags, "test-keys", false);

            if (hasTestKeys) {
                isDeviceRooted = true;
            } else {
                // The loop stops at the first path that exists, so one match is enough to mark the
                // device rooted.
                List<String> paths = CollectionsKt.listOf(new String[]{
                        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/sbin/su",
                        "/su/bin/su", "/system/su", "/system/bin/su", "/system/bin/.ext/su",
                        "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su",
                        "/system/usr/we-need-root/su-backup", "/system/xbin/su", "/system/xbin/mu",
                        "/system/app/Superuser.apk", "/cache/su", "/data/su", "/dev/su"
                });

                boolean foundSu = false;
                for (String path : paths) {
                    if (new File(path).exists()) {
                        foundSu = true;
                        break;
                    }
                }
                if (foundSu) {
                    isDeviceRooted = true;
                } else {
                    boolean suExists;
                    try {
                        // Last fallback: runs which su and treats any output line as su being
                        // present. An IOException, for example when the which binary is missing,
                        // counts as not present.
                        Process process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});

                        InputStream inputStream = process.getInputStream();
                        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
                        InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                        BufferedReader bufferedReader = new BufferedReader(reader, 8192);

                        // failure records the read exception so closeFinally can attach a close
                        // error to it as suppressed instead of replacing it. The process is
                        // destroyed whether or not reading succeeds.
                        Throwable failure = null;
                        try {
                            String line = bufferedReader.readLine();
                            suExists = line != null;
                        } catch (Throwable e) {
                            failure = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(bufferedReader, failure);
                            process.destroy();
                        }
                    } catch (IOException ignored) {
                        suExists = false;
                    }
                    isDeviceRooted = suExists;
                }
            }

            // A rooted device always gets an alert; the debugger test only chooses which title and
            // message are shown. Update checking happens only when every root test is negative.
            if (isDeviceRooted) {
                // Debugger check
                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    String title = getString(R.string.debugger_detected_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = getString(R.string.rooted_device_with_debugger_detected_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    showAlertDialog(title, message);
                } else {
                    String title = getString(R.string.rooted_device_detected_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = getString(R.string.rooted_device_detected_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    showAlertDialog(title, message);
                }
            } else {
                checkForUpdate();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including the first start. On a device that passes the checks,
        // update info is then queried twice: here with SplashResultHandler code 1 and success
        // only, and in checkForUpdate with code 0 plus a failure listener.
        Task task = ((AppUpdateManager) appUpdateManagerLazy.getValue()).getAppUpdateInfo();
        SplashResultHandler action = new SplashResultHandler(this, 1);
        OnSuccessListener listener = action::invoke;
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public final void checkForUpdate() {
        // Within this class, only onCreate calls this, and only after every device check passes.
        Task task = ((AppUpdateManager) appUpdateManagerLazy.getValue()).getAppUpdateInfo();
        SplashResultHandler action = new SplashResultHandler(this, 0);
        OnSuccessListener listener = action::invoke;
        Executor mainThread = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(mainThread, listener);

        // Queue the failure listener on the task and deliver it if the task is already done
        AppUpdateListener failureListener = new AppUpdateListener(this);
        task.addOnFailureListener(mainThread, failureListener);
    }

    public final void storeAndroidIdAndProceed() {
        SharedPreferences prefs = ContextHelpersKt.getPrefs(this);
        // checkNotNullExpressionValue below fails at once if the setting is null, so nothing is
        // written in that case.
        String androidId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
        String encryptedId = AesCipher.encrypt(androidId);
        // The encrypted id is stored under prefs_android_id. apply updates the in-memory
        // preferences immediately and writes to disk in the background, so the value is readable
        // well before the delayed navigation runs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefs_android_id", encryptedId);
        editor.apply();
        // Posted to the main looper so proceedToNextScreen runs on the UI thread 2000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(this::proceedToNextScreen, 2000L);
    }

    /**
     * Opens the home screen when a logged-in user is stored and the session is live, else the
     * login screen, and closes the splash.
     */
    public final void proceedToNextScreen() {
        // A stored user id of 0 counts as not logged in; this is the same test the other screens
        // use in onCreate.
        boolean loggedIn = ContextHelpersKt.getLoggedInUserId(this) != 0
                && !ContextHelpersKt.isSessionExpired(this);
        startActivity(new Intent(this, loggedIn ? SelectOptionActivity.class : LoginActivity.class));
        finish();
    }

    /** RESULT_OK of the update flow: Play installs the update and restarts the app itself. */
    public final void onUpdateAccepted() {
        ContextHelpersKt.logInfo(this, "Update accepted");
    }

    public final void showErrorDialog(String error) {
        String errorTitle = getString(R.string.error_opps);
        String okBtn = getString(R.string.error_positive_ok);
        Intrinsics.checkNotNullExpressionValue(okBtn, "getString(...)");
        // The error text becomes the dialog message. OK and Cancel are wired to SplashAction codes
        // 4 and 5.
        ContextHelpersKt.showConfirmDialog(this, errorTitle, error, okBtn, getString(R.string.error_negative_cancel), new SplashAction(this, 4), new SplashAction(this, 5));
    }

    /**
     * Shows a dialog with only a positive button, backed by SplashAction code 0, with 40 passed as
     * the last argument. Every device-check alert in onCreate goes through here.
     */
    public final void showAlertDialog(String title, String message) {
        String okBtn = getString(R.string.dialog_positive_ok);
        Intrinsics.checkNotNullExpressionValue(okBtn, "getString(...)");
        ContextHelpersKt.showConfirmDialogSimple(this, title, message, okBtn, null, new SplashAction(this, 0), 40);
    }

    public final void startUpdate(AppUpdateInfo updateInfo) {
        // Starts an IMMEDIATE update flow for the given info. The flow's result returns through
        // updateLauncher to the AppUpdateListener registered in the constructor.
        AppUpdateManager updateManager = (AppUpdateManager) appUpdateManagerLazy.getValue();
        updateManager.startUpdateFlowForResult(updateInfo, updateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
    }
}
