/*
 * Finish action for StudentScannerActivity's back button and back key, which build it with ids 0
 * and 1. Every id ends the activity and returns Unit.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.StudentScannerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Closes StudentScannerActivity.
public final class StudentScannerFinishAction implements Function0 {
    /**
     * Only switched on in invoke, where every value leads to the same finish call.
     */
    public final int actionId;
    public final StudentScannerActivity activity;

    public StudentScannerFinishAction(StudentScannerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        // Both branches finish the activity, so every actionId, including unknown ones, behaves
        // the same.
        switch (actionId) {
            case 0: {
                activity.finish();
                return unit;
            }
            default:
                activity.finish();
                return unit;
        }
    }
}
