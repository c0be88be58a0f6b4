/*
 * Maps an integer id to one of the actions the option-selection screen's dialogs can run, as a
 * Function0 callback. Ids 0, 2 and 6 rerun checkAuthentication, and ids 1, 3, 7 and 8 close the
 * task with finishAffinity. Id 4 asks for confirmation before going to login, and id 5 opens
 * LoginActivity on a cleared task. Any other id, such as the 9 used by
 * SelectOptionResponseCoroutine, clears the stored user first. Every branch returns Unit.INSTANCE.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;

import app.dialog.ContextHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class SelectOptionAction implements Function0 {
    /**
     * Fixed at construction. Values outside 0 to 8 all take the default branch.
     */
    public final int actionId;
    public final SelectOptionActivity activity;

    public SelectOptionAction(SelectOptionActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0:
                activity.checkAuthentication();
                return Unit.INSTANCE;
            case 1:
                activity.finishAffinity();
                return Unit.INSTANCE;
            case 2:
                activity.checkAuthentication();
                return Unit.INSTANCE;
            case 3:
                activity.finishAffinity();
                return Unit.INSTANCE;
            case 4:
                String title = activity.getString(R.string.data_upload);
                String message = activity.getString(R.string.logout_needed_alert);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String yesText = activity.getString(R.string.yes);
                Intrinsics.checkNotNullExpressionValue(yesText, "getString(...)");
                String noText = activity.getString(R.string.no_caps);
                // Confirming runs id 5. The trailing 32 is passed through unchanged.
                ContextHelpersKt.showConfirmDialogSimple(activity, title, message, yesText, noText, new SelectOptionAction(activity, 5), 32);
                return Unit.INSTANCE;
            case 5:
                // IntentExtrasConfigurer with id 5 fills the intent's extras before the flags are
                // added.
                IntentExtrasConfigurer extras = new IntentExtrasConfigurer(5);
                Intent intent = new Intent(activity, LoginActivity.class);
                extras.invoke(intent);
                // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a fresh task,
                // and finish() then removes this screen.
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                if (!(activity instanceof Activity)) {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                }
                if (flags != 0) {
                    intent.addFlags(flags);
                }
                activity.startActivity(intent);
                activity.finish();
                return Unit.INSTANCE;
            case 6:
                activity.checkAuthentication();
                return Unit.INSTANCE;
            case 7:
                activity.finishAffinity();
                return Unit.INSTANCE;
            case 8:
                activity.finishAffinity();
                return Unit.INSTANCE;
            default:
                // The logged-in user is removed from prefs before login opens, and the login
                // screen is told intent_extra_perform_logout is false.
                ContextHelpersKt.clearLoggedInUser(ContextHelpersKt.getPrefs(activity));
                Intent intent2 = new Intent(activity, LoginActivity.class);
                intent2.putExtra("intent_extra_perform_logout", false);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
