/*
 * Maps an action id to a StudentDetailsActivity follow-up. Each id leads to one of four outcomes:
 * finish the screen, call mapStudentWithImei, call fetchStudentDetails, or leave for another
 * screen. The screens left for are login, after the stored user is cleared, or the device scanner.
 * Any id without a case, such as 16 from the error handler, finishes the screen.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.StudentDetailsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// --- StudentDetailsActivity ---

public final class StudentDetailsAction implements Function0 {
    public final int actionId;
    public final StudentDetailsActivity activity;

    public StudentDetailsAction(StudentDetailsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                activity.finish();
                return unit;
            case 1:
                activity.mapStudentWithImei();
                return unit;
            case 2:
                activity.mapStudentWithImei();
                return unit;
            case 3:
                // The logged-in user is cleared from preferences before LoginActivity starts.
                // CLEAR_TASK with NEW_TASK then leaves login as the only screen in the task. Id 7
                // repeats this path exactly.
                ContextHelpersKt.clearLoggedInUser(ContextHelpersKt.getPrefs(activity));
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("intent_extra_perform_logout", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return unit;
            case 4:
                activity.finish();
                return unit;
            case 5:
                activity.finish();
                return unit;
            case 6:
                // Configurer id 9 adds no extras, so the scanner intent carries only its flags.
                IntentExtrasConfigurer intentExtrasConfigurer = new IntentExtrasConfigurer(9);

                Intent actionIntent = new Intent(activity, DeviceScannerActivity.class);
                intentExtrasConfigurer.invoke(actionIntent);

                boolean isActivity = activity instanceof Activity;
                // Unlike the logout path, this path does not set CLEAR_TASK, so screens below an
                // existing scanner entry stay in the task.
                if (isActivity) {
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                activity.startActivity(actionIntent);
                activity.finish();
                return unit;
            case 7:
                ContextHelpersKt.clearLoggedInUser(ContextHelpersKt.getPrefs(activity));
                Intent intent2 = new Intent(activity, LoginActivity.class);
                intent2.putExtra("intent_extra_perform_logout", false);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
                activity.finish();
                return unit;
            case 8:
                activity.finish();
                return unit;
            case 9:
                // Id 9 does not map directly. It passes runAction a new action with id 11, and
                // invoking that action calls mapStudentWithImei.
                activity.runAction(new StudentDetailsAction(activity, 11));
                return unit;
            case 10:
                activity.fetchStudentDetails();
                return unit;
            case 11:
                activity.mapStudentWithImei();
                return unit;
            case 12:
                activity.fetchStudentDetails();
                return unit;
            case 13:
                activity.finish();
                return unit;
            case 14:
                activity.fetchStudentDetails();
                return unit;
            case 15:
                activity.finish();
                return unit;

            default:
                activity.finish();
                return unit;
        }
    }
}
