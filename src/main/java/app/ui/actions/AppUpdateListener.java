/*
 * Reacts to the result of the in-app update flow started from the splash screen, and to a failure
 * of the request for update information. An accepted update hands control back to the activity
 * through onUpdateAccepted. A cancelled update shows a confirm dialog whose buttons are
 * SplashAction ids 1 and 2. Every other result, and a failed check, ends in an error dialog on the
 * same activity.
 */
package app.ui.actions;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.dialog.ContextHelpersKt;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class AppUpdateListener implements ActivityResultCallback<ActivityResult>, OnFailureListener {
    /**
     * Splash screen used by both callbacks for strings, dialogs and the next update step.
     */
    public final SplashActivity activity;

    public AppUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(activityResult, "result");
        int resultCode = activityResult.getResultCode();
        // RESULT_OK hands off to onUpdateAccepted. RESULT_CANCELED asks for confirmation, and
        // RESULT_IN_APP_UPDATE_FAILED shows its own message. Any other code is formatted into the
        // error text.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode != com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                    // The raw code is passed as the format argument, so an unexpected code such as
                    // 5 shows up in the text.
                    String message = activity.getString(R.string.update_failed_code, Integer.valueOf(resultCode));
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    activity.showErrorDialog(message);
                } else {
                    String message = activity.getString(R.string.update_failed);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    activity.showErrorDialog(message);
                }
            } else {
                String title = activity.getString(R.string.update_required_title);
                String message = activity.getString(R.string.update_cancelled_message);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String updateText = activity.getString(R.string.update);
                Intrinsics.checkNotNullExpressionValue(updateText, "getString(...)");
                // The positive button (SplashAction 1) calls checkForUpdate again, and the
                // negative one (SplashAction 2) calls finishAffinity. A user who cancels can only
                // restart the check or close the app's task.
                ContextHelpersKt.showConfirmDialog(activity, title, message, updateText, activity.getString(R.string.exit), new SplashAction(activity, 1), new SplashAction(activity, 2));
            }
        } else {
            activity.onUpdateAccepted();
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // If getMessage() returns null, string concatenation appends the text "null" instead of
        // failing.
        String message = "Failed to check for update information: " + exc.getMessage();
        ContextHelpersKt.logWarning(activity, message);
        // Unlike the cancel branch, this path ends in an error dialog only. It does not call
        // finishAffinity or checkForUpdate itself.
        String errorText = activity.getString(R.string.update_check_failed_proceed);
        Intrinsics.checkNotNullExpressionValue(errorText, "getString(...)");
        activity.showErrorDialog(errorText);
    }
}
