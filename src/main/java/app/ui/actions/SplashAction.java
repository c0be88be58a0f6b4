/*
 * Dispatches splash-screen actions by id. Ids 1 and 4 rerun checkForUpdate, and id 3 creates and
 * returns an AppUpdateManager. Ids 0, 2 and any other close the task with finishAffinity.
 * AppUpdateListener's cancel dialog uses ids 1 and 2.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.SplashActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class SplashAction implements Function0 {
    public final int actionId;
    public final SplashActivity activity;

    public SplashAction(SplashActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0:
                activity.finishAffinity();
                return Unit.INSTANCE;
            case 1:
                activity.checkForUpdate();
                return Unit.INSTANCE;
            case 2:
                activity.finishAffinity();
                return Unit.INSTANCE;
            case 3:
                // The only branch that does not return Unit. Callers using id 3 must treat the
                // result as an AppUpdateManager, and each call creates a new one.
                AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
                Intrinsics.checkNotNullExpressionValue(appUpdateManager, "create(...)");
                return appUpdateManager;
            case 4:
                activity.checkForUpdate();
                return Unit.INSTANCE;
            default:
                activity.finishAffinity();
                return Unit.INSTANCE;
        }
    }
}
