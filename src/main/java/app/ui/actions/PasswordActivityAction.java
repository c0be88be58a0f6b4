/*
 * Maps an action id to a ChangeDefaultPasswordActivity follow-up. Ids 0, 2 and 3 send the password
 * change again, id 1 closes the screen, and any other id leaves for LoginActivity. In this
 * document, id 2 comes from the error handler's retry, id 3 from the no-response retry and id 4
 * from the success dialog.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// --- ChangeDefaultPasswordActivity ---

public final class PasswordActivityAction implements Function0 {
    public final int actionId;
    public final ChangeDefaultPasswordActivity activity;

    public PasswordActivityAction(ChangeDefaultPasswordActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                activity.requestPasswordChange();
                return unit;
            case 1:
                activity.finish();
                return unit;
            case 2:
                activity.requestPasswordChange();
                return unit;
            case 3:
                activity.requestPasswordChange();
                return unit;

            default:
                // Configurer id 0 puts the logout extra as false on the login intent before the
                // intent is started.
                IntentExtrasConfigurer intentExtrasConfigurer = new IntentExtrasConfigurer(0);

                Intent actionIntent = new Intent(activity, LoginActivity.class);
                intentExtrasConfigurer.invoke(actionIntent);

                // Clear the back stack so the login screen becomes the only task entry
                boolean isActivity = activity instanceof Activity;
                // When activity is an Activity, NEW_TASK is added along with the two clearing
                // flags. Otherwise only CLEAR_TOP and CLEAR_TASK are set.
                if (isActivity) {
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.startActivity(actionIntent);
                activity.finish();
                return unit;
        }
    }
}
