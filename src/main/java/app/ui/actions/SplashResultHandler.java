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

    public SplashResultHandler(SplashActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                AppUpdateInfo updateInfo = (AppUpdateInfo) value;
                int availability = updateInfo.updateAvailability();
                // UPDATE_AVAILABLE starts the update. Any other code stores the Android ID and moves on.
                if (availability == UpdateAvailability.UPDATE_AVAILABLE) {
                    activity.startUpdate(updateInfo);
                } else {
                    activity.storeAndroidIdAndProceed();
                }
                return unit;
            default:
                AppUpdateInfo updateInfo2 = (AppUpdateInfo) value;
                int availability2 = updateInfo2.updateAvailability();
                // Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS starts the update. Every other code is ignored here.
                if (availability2 == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    activity.startUpdate(updateInfo2);
                }
                return unit;
        }
    }
}
