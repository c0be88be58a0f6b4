/*
 * Turns a one-argument callback into one of three activity reactions, chosen by a fixed action id.
 * A location fix shows the captured photo at its coordinates, a permission result builds a
 * location helper, and any other id treats the argument as an image-compression error message. The
 * argument is cast to the type its branch expects, so the id and the value passed in must match.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

import app.dialog.ContextHelpersKt;
import app.location.LocationUtil;
import app.model.ErrorModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureStudentPhotoListener implements Function1 {
    public final int actionId;
    public final CaptureStudentPhotoActivity activity;

    public CaptureStudentPhotoListener(CaptureStudentPhotoActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                android.location.Location location = (android.location.Location) value;
                Intrinsics.checkNotNullParameter(location, "location");
                activity.showCapturedPhoto(location.getLatitude(), location.getLongitude());
                return unit;
            case 1:
                // Expects a non-null Boolean; the cast and the unboxing reject anything else.
                Boolean granted = (Boolean) value;
                // Only TRUE builds a new locationUtil; FALSE leaves the existing one in place.
                if (granted.booleanValue()) {
                    activity.locationUtil = new LocationUtil(activity);
                }
                return unit;
            default:
                // Every id other than 0 and 1 arrives here with the error text, which is both
                // logged and shown in a dialog.
                String error = (String) value;
                Intrinsics.checkNotNullParameter(error, "error");
                ContextHelpersKt.logWarning(activity, "ImageCompressor error ==> " + error);
                String title = activity.getString(R.string.compression_error);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                ContextHelpersKt.showErrorDialogSimple(activity, new ErrorModel(title, error, activity.getString(R.string.ok), null, 8, null), null, 6);
                return unit;
        }
    }
}
