// Stands in for Google Play's app-update service (absent here): AppUpdateManagerFactory.create hands out the app-update library's own FakeAppUpdateManager, which answers "no update available" unless a test calls it.
package host;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Named in robolectric.properties (shadows=), so every Robolectric run has it. */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static FakeAppUpdateManager manager;
    private static Context managerContext;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return manager(context);
    }

    /**
     * The manager of this run's application (a new one for each test's application); a test may
     * call setUpdateAvailable on it before the splash starts.
     */
    public static synchronized FakeAppUpdateManager manager(Context context) {
        Context app = context.getApplicationContext();
        // Keeps one FakeAppUpdateManager until the application context changes, while
        // AppUpdateManagerFactory gives a manager that talks to the Play Store.
        if (manager == null || managerContext != app) {
            manager = new FakeAppUpdateManager(app);
            managerContext = app;
        }
        return manager;
    }
}
