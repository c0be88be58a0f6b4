/*
 * Callback for dialogs on the scanning-type screen. Both switch branches call finish(), so every
 * id, 0 or any other, closes the activity and returns Unit.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.SelectScanningTypeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** @noinspection ALL*/
public final class SelectScanningTypeAction implements Function0 {
    /**
     * Stored for the caller's id scheme. No value changes the outcome.
     */
    public final int actionId;
    public final SelectScanningTypeActivity activity;

    public SelectScanningTypeAction(SelectScanningTypeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
