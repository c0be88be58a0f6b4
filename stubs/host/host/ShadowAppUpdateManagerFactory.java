// Stands in for Google Play's app-update service (absent here): AppUpdateManagerFactory.create hands out the app-update library's own FakeAppUpdateManager, which answers "no update available" unless a test calls it.
package host;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Named in robolectric.properties (shadows=), so every Robolectric run has it. */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static FakeAppUpdateManager manager;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return manager(context);
    }

    /** The one manager of this run; a test may call setUpdateAvailable on it before the splash starts. */
    public static synchronized FakeAppUpdateManager manager(Context context) {
        if (manager == null) manager = new FakeAppUpdateManager(context.getApplicationContext());
        return manager;
    }

    @Resetter
    public static synchronized void reset() {
        manager = null;
    }
}
