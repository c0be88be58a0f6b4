/*
 * Watches every activity of the app to enforce the login session. On creation it warns when no one
 * is logged in outside the auth screens. On resume it checks the stored user and session state and
 * either prompts for login or resumes barcode scanning, and on pause it stores the pause time and
 * pauses scanning. The two pending flags are shared with LogoutRedirect, which clears them when
 * its dialog is confirmed, so each kind of login prompt is shown at most once until answered.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;
import app.model.WorkTask;
import app.network.SessionManager;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import com.dranetor.mapper.ui.QrScannerActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.dranetor.mapper.ui.SplashActivity;
import com.dranetor.mapper.ui.StudentScannerActivity;

public final class LoginLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Set while the login-required prompt is open; also stops onActivityPaused from writing a new
     * session time.
     */
    public boolean reLoginPending;
    /**
     * Same for the prompt shown when the session is expired, keyed by session_other_device.
     */
    public boolean logoutPending;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logLifecycle(activity, "onActivityCreated");
        // Auth screens are exempt so the user can log in without being told the session expired.
        if (!SessionManager.isLoggedIn() && !isAuthScreen(activity)) {
            showSessionExpired(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle(activity, "onActivityStarted");
        // A lapsed session was told of once, when the screen was created.
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        // The same six classes as isAuthScreen; reaching a login-related screen while still logged
        // in resets the stored session time to zero.
        if (activity instanceof LoginActivity ||
                activity instanceof LoginOtpVerifyActivity ||
                activity instanceof ForgotPasswordActivity ||
                activity instanceof ResetPasswordActivity ||
                activity instanceof MobileVerifyActivity ||
                activity instanceof ChangeDefaultPasswordActivity) {
            clearSessionStartTime(activity);
        }
    }

    public static boolean isAuthScreen(Activity activity) {
        return activity instanceof LoginActivity ||
                activity instanceof LoginOtpVerifyActivity ||
                activity instanceof ForgotPasswordActivity ||
                activity instanceof ResetPasswordActivity ||
                activity instanceof MobileVerifyActivity ||
                activity instanceof ChangeDefaultPasswordActivity;
    }

    public static void logLifecycle(Activity activity, String event) {
        ContextHelpersKt.logInfo(activity, "LifecycleCallbacks " + event + " at " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, "onActivityResumed");
        
        // Splash and auth screens never trigger a login prompt, which keeps the prompt from
        // reopening on the login screen it leads to.
        if (activity instanceof SplashActivity || isAuthScreen(activity)) {
            return;
        }
        
        // A user id of 0 means no one is stored as logged in, which leads to the login_required
        // prompt below; otherwise an expired session gets the session_other_device prompt.
        if (ContextHelpersKt.getLoggedInUserId(activity) != 0) {
            if (ContextHelpersKt.isSessionExpired(activity)) {
                promptReLogin(activity, R.string.session_other_device);
            } else {
                // A valid session clears the time stored on the last pause before scanning
                // resumes.
                clearSessionStartTime(activity);
                if (activity instanceof DeviceScannerActivity) {
                    DeviceScannerActivity scannerActivity = (DeviceScannerActivity) activity;
                    // Only a scanner that was scanning before the pause is resumed, matching the
                    // scanActive check in onActivityPaused.
                    if (scannerActivity.scanActive) {
                        scannerActivity.binding.barcodeView.resume();
                    }
                } else if (activity instanceof StudentScannerActivity) {
                    StudentScannerActivity scannerActivity = (StudentScannerActivity) activity;
                    if (scannerActivity.scanActive) {
                        scannerActivity.binding.barcodeView.resume();
                    }
                } else if (activity instanceof IMEIScannerActivity) {
                    IMEIScannerActivity scannerActivity = (IMEIScannerActivity) activity;
                    if (scannerActivity.scanActive) {
                        scannerActivity.binding.barcodeView.resume();
                    }
                } else if (activity instanceof QrScannerActivity) {
                    QrScannerActivity scannerActivity = (QrScannerActivity) activity;
                    if (scannerActivity.scanActive) {
                        scannerActivity.binding.barcodeView.resume();
                    }
                }
            }
        } else {
            promptReLogin(activity, R.string.login_required);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onActivityPaused");
        
        if (activity instanceof SplashActivity || isAuthScreen(activity)) {
            return;
        }
        
        // While a login prompt is pending the stored time is left as it was, so leaving the
        // prompted screen does not record a fresh time.
        if (!reLoginPending && !logoutPending) {
            // Wall-clock milliseconds of this pause; apply writes the preference asynchronously.
            long currentTime = System.currentTimeMillis();
            SharedPreferences preferences = ContextHelpersKt.getPrefs(activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("prefs_session_start_time", currentTime);
            editor.apply();
        }
        
        // Scanner pausing runs even when the time is not recorded, so the barcode view stops on
        // every pause of a scanning screen.
        if (activity instanceof DeviceScannerActivity) {
            DeviceScannerActivity scannerActivity = (DeviceScannerActivity) activity;
            if (scannerActivity.scanActive) {
                scannerActivity.binding.barcodeView.pause();
            }
        } else if (activity instanceof StudentScannerActivity) {
            StudentScannerActivity scannerActivity = (StudentScannerActivity) activity;
            if (scannerActivity.scanActive) {
                scannerActivity.binding.barcodeView.pause();
            }
        } else if (activity instanceof IMEIScannerActivity) {
            IMEIScannerActivity scannerActivity = (IMEIScannerActivity) activity;
            if (scannerActivity.scanActive) {
                scannerActivity.binding.barcodeView.pause();
            }
        } else if (activity instanceof QrScannerActivity) {
            QrScannerActivity scannerActivity = (QrScannerActivity) activity;
            if (scannerActivity.scanActive) {
                scannerActivity.binding.barcodeView.pause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity, "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        logLifecycle(activity, "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycle(activity, "onActivityDestroyed");
    }

    public final void promptReLogin(Activity activity, int messageResId) {
        // Show at most one dialog of each kind at a time
        if (messageResId == R.string.session_other_device ? logoutPending : reLoginPending) {
            return;
        }
        if (messageResId == R.string.session_other_device) {
            logoutPending = true;
        } else {
            reLoginPending = true;
        }
        // Confirming runs LogoutRedirect, which clears the flag set here and opens LoginActivity.
        ContextHelpersKt.showConfirmDialogSimple(activity,
                activity.getString(R.string.title_login),
                activity.getString(messageResId),
                activity.getString(R.string.login),
                null,
                new LogoutRedirect(messageResId, this, activity),
                40);
    }

    public static void clearSessionStartTime(Activity activity) {
        SharedPreferences preferences = ContextHelpersKt.getPrefs(activity);
        SharedPreferences.Editor editor = preferences.edit();
        // Zero marks no session time recorded; onActivityPaused writes the current time under the
        // same key.
        editor.putLong("prefs_session_start_time", 0L);
        editor.apply();
    }

    public static void showSessionExpired(Activity activity) {
        String title = activity.getString(R.string.session_expired);
        String message = activity.getString(R.string.login_expired);
        String okText = activity.getString(R.string.ok);
        // Used only from onActivityCreated, with no pending flag, so it can appear once per
        // created screen.
        ContextHelpersKt.showErrorDialogSimple(activity, new ErrorModel(title, message, okText, null, 8, null), new WorkTask(1, activity), 4);
    }
}
