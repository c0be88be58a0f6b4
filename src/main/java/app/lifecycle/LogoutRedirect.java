/*
 * Runs when the user confirms a login prompt from LoginLifecycleCallbacks. It clears the matching
 * pending flag, opens LoginActivity in a fresh task and finishes the current activity. Only the
 * message id decides the branch, which sets the perform-logout extra to true for
 * session_other_device and false otherwise.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;

public final class LogoutRedirect implements Function0 {

    public final int messageId;
    public final LoginLifecycleCallbacks session;
    public final Activity activity;

    public LogoutRedirect(int messageId, LoginLifecycleCallbacks session, Activity activity) {
        this.messageId = messageId;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (messageId == R.string.session_other_device) {
            // Cleared before leaving so a later resume can prompt again.
            session.logoutPending = false;
            Intent intent = new Intent(activity, LoginActivity.class);
            // True asks LoginActivity to log out; the other branch passes false for a plain
            // re-login.
            intent.putExtra("intent_extra_perform_logout", true);
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the login screen
            // cannot return to the screen left here.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            if (!(activity instanceof Activity)) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            }
            if (flags != 0) {
                intent.addFlags(flags);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            session.reLoginPending = false;
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("intent_extra_perform_logout", false);
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            if (!(activity instanceof Activity)) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            }
            if (flags != 0) {
                intent.addFlags(flags);
            }
            activity.startActivity(intent);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
