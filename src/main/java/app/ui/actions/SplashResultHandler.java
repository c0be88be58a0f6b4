package app.ui.actions;

import com.dranetor.mapper.ui.SplashActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reacts to an AppUpdateInfo by its update availability. Action id 0 and every other id check for
 * different codes.
 */
public final class SplashResultHandler implements Function1 {
    public final int actionId;
    public final SplashActivity activity;

    public SplashResultHandler(SplashActivity splashActivity, int i2) {
        this.actionId = i2;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                AppUpdateInfo result = (AppUpdateInfo) obj;
                int resultCode = result.updateAvailability();
                // UPDATE_AVAILABLE starts the update. Any other code stores the Android ID and moves on.
                if (resultCode == UpdateAvailability.UPDATE_AVAILABLE) {
                    activity.startUpdate(result);
                } else {
                    activity.storeAndroidIdAndProceed();
                }
                return unit;
            default:
                AppUpdateInfo result2 = (AppUpdateInfo) obj;
                int resultCode2 = result2.updateAvailability();
                // Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS starts the update. Every other code is ignored here.
                if (resultCode2 == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    activity.startUpdate(result2);
                }
                return unit;
        }
    }
}
