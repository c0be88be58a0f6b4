/*
 * Sits between a location Task and CaptureStudentPhotoListener, reporting failures through
 * LocationUtil's context with toasts and, for task exceptions, a warning log.
 */
package app.lifecycle;

import android.app.Dialog;
import android.location.Location;

import androidx.annotation.NonNull;

import app.dialog.ContextHelpersKt;
import app.location.LocationUtil;
import app.model.LatLng;
import app.ui.actions.CaptureStudentPhotoListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The current-location request's completion: it dismisses the waiting dialog, then hands a valid
 * fix to the listener, or tells why there is none.
 */
public final class LocationFetcher implements OnCompleteListener<Location> {
    public final Dialog dialog;
    public final LocationUtil locationUtil;
    public final CaptureStudentPhotoListener listener;

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // Dismissed before any branch so the dialog closes whatever the outcome.
        this.dialog.dismiss();
        if (task.isSuccessful()) {
            Location location = task.getResult();
            if (location != null) {
                // Validity is judged on the latitude and longitude only; the listener still
                // receives the whole Location.
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (latLng.isValid()) {
                    this.listener.invoke(location);
                } else {
                    ContextHelpersKt.showToast(this.locationUtil.context, "Fetched Location is Invalid.");
                }
            } else {
                // A successful task with a null result is treated as GPS being off.
                ContextHelpersKt.showToast(this.locationUtil.context, "Unable to Fetch Location. Please Turn On GPS.");
            }
            return;
        }
        Exception e = task.getException();
        // A failed task without an exception ends silently, with only the dialog dismissed.
        if (e != null) {
            String error = "Location Exception: " + e;
            ContextHelpersKt.showToast(this.locationUtil.context, error);
            ContextHelpersKt.logWarning(this.locationUtil.context, "Current location result: " + error);
        }
    }

    public LocationFetcher(Dialog dialog, LocationUtil locationUtil, CaptureStudentPhotoListener listener) {
        this.dialog = dialog;
        this.locationUtil = locationUtil;
        this.listener = listener;
    }
}
