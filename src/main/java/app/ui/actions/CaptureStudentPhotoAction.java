/*
 * Maps an integer action id to one step of the student photo screen, so one no-argument callback
 * class can serve several triggers. The id is fixed at construction, and each invoke runs the
 * matching activity method and returns Unit.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

import app.dialog.ContextHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureStudentPhotoAction implements Function0 {
    public final int actionId;
    public final CaptureStudentPhotoActivity activity;

    public CaptureStudentPhotoAction(CaptureStudentPhotoActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
            case 8:
            case 12:
                activity.uploadStudentPhoto();
                return unit;
            case 1:
            case 6:
            case 9:
                // Ids 1, 6 and 9 reload the student using the lookupType the activity holds when
                // invoke runs, not when this object was built.
                activity.fetchStudentDetails(activity.lookupType);
                return unit;
            case 4:
                activity.requestStoragePermissions();
                return unit;
            case 15:
            case 19:
                activity.requestGpsEnable();
                return unit;
            case 18:
                String title = activity.getString(R.string.exit_confirmation);
                String message = activity.getString(R.string.you_will_lose_all_data_will_you_like_to_exit_without_submitting_this_screen);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String confirmText = activity.getString(R.string.yes_go_back);
                Intrinsics.checkNotNullExpressionValue(confirmText, "getString(...)");
                // The positive button runs this class with id 2, which finishes the activity.
                ContextHelpersKt.showConfirmDialogSimple(activity, title, message, confirmText, activity.getString(R.string.no), new CaptureStudentPhotoAction(activity, 2), 32);
                return unit;
            // Every id without its own case ends here, including 2 and 20, so an unlisted id
            // finishes the activity rather than doing nothing.
            default:
                activity.finish();
                return unit;
        }
    }
}
