/*
 * Gives screens a common base. It sets FLAG_SECURE and portrait, installs a data-bound toolbar
 * layout, and routes the toolbar's Up and info items and the back key to function slots the
 * subclass fills. It also toggles between content and a progress animation. Two runtime-permission
 * flows, camera alone and a larger set with camera, location and media access, end either in
 * permissionGrantedCallback or in a denial dialog. When the user is sent to app settings, a
 * pending flag records which flow to rerun, and onRestart repeats that request when the screen
 * returns. Subclasses must let onCreate run before using binding, the action bar, or the loading
 * and inflate helpers.
 */
package app.ui.actions;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;

import app.dialog.ContextHelpersKt;
import app.ui.binding.BaseButtonBinding;
import app.ui.binding.LottieToolbarActivityBinding;
import app.ui.binding.LottieToolbarBinding;
import app.ui.listeners.DialogDismissListener;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base screen with a toolbar, a loading toggle, and the camera and storage permission flows. Both
 * flows report success only by calling permissionGrantedCallback with TRUE. A denial shows a
 * dialog whose buttons are PermissionDialogAction ids 0 to 7 instead.
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {

    /**
     * The two request codes only tell the permission results apart in onRequestPermissionsResult;
     * any other code is ignored there.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 5193;
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 5194;

    /**
     * Assigned in onCreate and null until then, so every helper that touches it needs onCreate to
     * have run.
     */
    public LottieToolbarBinding binding;
    /**
     * Receives TRUE on every success path; no path here passes FALSE or calls it on denial. If it
     * is left null, successes are silently dropped.
     */
    public Function1 permissionGrantedCallback;
    /**
     * Set by openAppSettings before leaving for the settings screen and cleared by onRestart,
     * which then repeats the matching request once.
     */
    public boolean cameraSettingsPending;
    public boolean storageSettingsPending;

    // ── UI action slots ──────────────────────────────────────────────────────

    /** Invoked when the toolbar back / Up button is pressed. */
    public Function0 backAction;
    /** Invoked when the toolbar "info" menu item is pressed. */
    public Function0 menuAction;
    /** Invoked when the back key is pressed. */
    public Function0 backKeyAction;

    /** Controls visibility of the info menu item. */
    public boolean menuItemVisible;

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflated without a parent and then set as the content view, so the window becomes the
        // root's parent.
        binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.activity_base, null, false);
        setContentView(binding.getRoot());

        // Installs the binding's toolbar as the support action bar.
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // menuItemVisible is read only here, when the menu is built, so changing it later has no
        // effect until the options menu is recreated.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_info);
            if (menuItem != null) menuItem.setVisible(menuItemVisible);
        }
        // The superclass result decides whether the menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        // Returns true for every back key, even with no backKeyAction set, so the key is consumed
        // here instead of passing to the superclass.
        if (backKeyAction != null) backKeyAction.invoke();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home and info are reported as handled even when their slot is empty; only other
            // items go to the superclass.
            if (backAction != null) backAction.invoke();
        } else if (id == R.id.action_info) {
            if (menuAction != null) menuAction.invoke();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays: it was cancelled, nothing was granted.
        if (grantResults.length == 0) return;

        // A request counts as granted only if every result is PERMISSION_GRANTED.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // For example, a grant array of {0, -1} holds PERMISSION_GRANTED (0) first and
            // PERMISSION_DENIED (-1) second, so the loop stops at the second entry with allGranted
            // false.
            boolean allGranted = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) { allGranted = false; break; }
            }
            // Camera denials use dialog actions 4 and 5, or 6 and 7, keeping them apart from the
            // storage flow's 0 to 3.
            if (!allGranted) {
                // If the rationale check is true for any permission, the "permission required" dialog is
                // shown. If it is true for none, the "blocked" dialog pointing to settings is
                // shown.
                boolean showRationale = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) { showRationale = true; break; }
                }
                // After a denial, a false rationale check for every permission is treated as a
                // permanent block, which is why that case points to settings rather than asking
                // again.
                if (showRationale) {
                    ContextHelpersKt.showConfirmDialog(this,
                            getString(R.string.permission_required),
                            getString(R.string.camera_android10_features_could_be_blocked_please_grant_camera_permission_in_app_settings_or_the_app_will_crash_when_you_try_to_take_a_picture),
                            getString(R.string.open_app_settings),
                            getString(R.string.cancel),
                            new PermissionDialogAction(this, 4),
                            new PermissionDialogAction(this, 5));
                } else {
                    ContextHelpersKt.showConfirmDialog(this,
                            getString(R.string.permission_blocked),
                            getString(R.string.camera_access_is_permanently_blocked_tap_open_app_settings_and_enable_camera_to_continue),
                            getString(R.string.go_to_settings),
                            getString(R.string.dismiss),
                            new PermissionDialogAction(this, 6),
                            new PermissionDialogAction(this, 7));
                }
            } else {
                Function1 listener = permissionGrantedCallback;
                if (listener != null) listener.invoke(Boolean.TRUE);
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            boolean allGranted = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) { allGranted = false; break; }
            }
            // Storage denials use the same rationale split, with dialog actions 0 and 1, or 2 and
            // 3.
            if (!allGranted) {
                boolean showRationale = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) { showRationale = true; break; }
                }
                if (showRationale) {
                    ContextHelpersKt.showConfirmDialog(this,
                            getString(R.string.storage_permission_required),
                            getString(R.string.permission_required_to_capture_photo_please_grant_storage_permission_in_app_settings),
                            getString(R.string.open_app_settings),
                            getString(R.string.cancel),
                            new PermissionDialogAction(this, 0),
                            new PermissionDialogAction(this, 1));
                } else {
                    ContextHelpersKt.showConfirmDialog(this,
                            getString(R.string.permission_blocked),
                            getString(R.string.storage_and_camera_access_are_permanently_blocked_tap_open_app_settings_and_enable_them_to_continue),
                            getString(R.string.go_to_settings),
                            getString(R.string.dismiss),
                            new PermissionDialogAction(this, 2),
                            new PermissionDialogAction(this, 3));
                }
            } else {
                Function1 listener = permissionGrantedCallback;
                if (listener != null) listener.invoke(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Storage is checked first, so if both flags are set only the storage request reruns and
        // the camera flag waits for the next restart.
        if (this.storageSettingsPending) {
            this.storageSettingsPending = false;
            requestStoragePermissions();
        } else if (this.cameraSettingsPending) {
            this.cameraSettingsPending = false;
            requestCameraPermission();
        }
    }

    // ── Permission helpers ────────────────────────────────────────────────────

    /**
     * Requests camera permission; {@link #permissionGrantedCallback} is notified once it is granted.
     */
    public final void requestCameraPermission() {
        // Below API level M, permissions are granted at install time, so the callback fires at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.CAMERA};
            // An existing grant calls the callback synchronously, before this method returns. A
            // missing one defers it to onRequestPermissionsResult, which may show a denial dialog
            // instead.
            if (ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED) {
                Function1 listener = permissionGrantedCallback;
                if (listener != null) listener.invoke(Boolean.TRUE);
            } else {
                ActivityCompat.requestPermissions(this, perms, CAMERA_PERMISSION_REQUEST_CODE);
            }
        } else {
            Function1 listener = permissionGrantedCallback;
            if (listener != null) listener.invoke(Boolean.TRUE);
        }
    }

    /** Permissions requested together by {@link #requestStoragePermissions()}. */
    public final ArrayList requiredPermissions;

    {
        // Runs as an instance initializer at construction, so the list is fixed per instance from
        // the running SDK level. On SDK 33 it holds CAMERA, ACCESS_FINE_LOCATION,
        // ACCESS_COARSE_LOCATION and READ_MEDIA_IMAGES. On 34 and above the last entry is
        // READ_MEDIA_VISUAL_USER_SELECTED, and below 33 it is READ_EXTERNAL_STORAGE.
        ArrayList list = CollectionsKt.arrayListOf(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            list.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (sdkInt == 33) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        this.requiredPermissions = list;
    }

    public final void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Converted to a String array because both the check loop and requestPermissions take
            // one.
            String[] perms = (String[]) this.requiredPermissions.toArray(new String[0]);
            boolean allGranted = true;
            for (String permission : perms) {
                // A single missing permission re-requests the whole list,
                // not just the missing one.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) { allGranted = false; break; }
            }
            if (!allGranted) {
                ActivityCompat.requestPermissions(this, perms, STORAGE_PERMISSION_REQUEST_CODE);
                return;
            }
            Function1 listener = permissionGrantedCallback;
            if (listener != null) listener.invoke(Boolean.TRUE);
        } else {
            Function1 listener = permissionGrantedCallback;
            if (listener != null) listener.invoke(Boolean.TRUE);
        }
    }

    // ── Dialog helpers ────────────────────────────────────────────────────────

    public final void openAppSettings(boolean isCameraFlow) {
        // The flag picks which request onRestart reruns, since the settings screen is started
        // without asking for a result.
        if (isCameraFlow) {
            this.cameraSettingsPending = true;
        } else {
            this.storageSettingsPending = true;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page rather than the general settings list.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    public final void showInfoDialog(Function0 onOkAction) {
        // When online, the action runs at once and no dialog is built. When offline, the action is
        // wrapped in ActivityIntentAction and attached to the dialog's button.
        if (ContextHelpersKt.isNetworkAvailable(this)) {
            onOkAction.invoke();
            return;
        }
        ActivityIntentAction dismissAction = new ActivityIntentAction(this, 0, onOkAction);
        BaseButtonBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.dialog_offline, null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(...)");
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        // With cancel and outside touch both turned off, the button is the only way out of the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 70));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialogBinding.button.setOnClickListener(new DialogDismissListener(dialog, dismissAction));
        dialog.show();
    }

    // ── Misc helpers ──────────────────────────────────────────────────────────

    /** Update the toolbar title text. */
    public final void updateText(String title) {
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is hidden; the text is shown through the binding's title
        // field instead.
        if (actionBar != null) actionBar.setDisplayShowTitleEnabled(false);
        // Assumes binding is the LottieToolbarActivityBinding implementation; any other type makes
        // this cast fail.
        LottieToolbarActivityBinding toolbarBinding = (LottieToolbarActivityBinding) this.binding;
        toolbarBinding.title = title;
        // The dirty flag is set under the binding's own lock before notifyChange and
        // requestRebind, so the next binding pass picks up the new title.
        synchronized (toolbarBinding) {
            toolbarBinding.mDirtyFlags |= 2L;
        }
        toolbarBinding.notifyChange();
        toolbarBinding.requestRebind();
    }

    /** Registers the back action and updates the action bar. */
    public final void setBackAction(Function0 action) {
        this.backAction = action;
        // Enabling Up makes the toolbar send android.R.id.home, which onOptionsItemSelected routes
        // to backAction. The action bar exists only after onCreate has run.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /** Show or hide the container view (sets it to GONE during load). */
    public final void setLoading(boolean loading) {
        View view = binding.containerLayout;
        Intrinsics.checkNotNullExpressionValue(view, "layoutContainer");
        // The container and the progress bar are always in opposite
        // states.
        view.setVisibility(loading ? View.GONE : View.VISIBLE);
        View progressBar = binding.animationView;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates a data-binding layout into the layout container.
     */
    public final ViewDataBinding inflateIntoContainer(int layoutRes) {
        LayoutInflater inflater = getLayoutInflater();
        // Attaching to containerLayout adds the inflated root to it, so each call adds another
        // child rather than replacing what is already there.
        ViewDataBinding result = DataBindingUtil.inflate(inflater, layoutRes, binding.containerLayout, true);
        Intrinsics.checkNotNullExpressionValue(result, "inflate(...)");
        return result;
    }

    /** The name the screens call inflateIntoContainer by. */
    public final ViewDataBinding inflateBinding(int layoutRes) {
        // Delegates directly, so both names inflate into the same container with the parent
        // attached.
        return inflateIntoContainer(layoutRes);
    }

    /** The name the screens call showInfoDialog by: the action runs now, or from the offline dialog. */
    public final void showTextDialog(Function0 onOkAction) {
        showInfoDialog(onOkAction);
    }
}
