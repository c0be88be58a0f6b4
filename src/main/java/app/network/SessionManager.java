/*
 * Reads two values from the app's shared preferences on every call. Nothing is cached, so a change
 * to either value takes effect at the next check.
 */
package app.network;

import android.content.SharedPreferences;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.MyApplication;

/**
 * The state of the login on this device, as the session guard (LoginLifecycleCallbacks) asks for it.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /**
     * False only when the login has lapsed: the stored user's logout was asked for
     * (LoginActivity.logoutAndExit) and ClearSessionWorker has not yet ended it on the server and
     * cleared the user. With no user stored, or none waiting to be logged out, this is true, so a
     * first launch and the login screens pass.
     */
    public static boolean isLoggedIn() {
        SharedPreferences prefs = ContextHelpersKt.getPrefs(MyApplication.instance);
        boolean logoutPending = prefs.getBoolean("prefs_is_logout_request_pending", false);
        // Example: pending true with a stored user gives false; pending false gives true whatever
        // the user.
        return !(logoutPending && !prefs.getString("prefs_logged_in_user", "").isEmpty());
    }
}
