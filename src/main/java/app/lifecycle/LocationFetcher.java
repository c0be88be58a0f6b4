package app.lifecycle;

import android.app.Dialog;
import android.content.Context;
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
    public final Object owner;
    public final Object context;
    public final CaptureStudentPhotoListener listener;

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        ((Dialog) this.owner).dismiss();
        if (task.isSuccessful()) {
            Location value = (Location) task.getResult();
            if (value != null) {
                LatLng loc = new LatLng(value.getLatitude(), value.getLongitude());
                if (loc.isValid()) {
                    ((CaptureStudentPhotoListener) this.listener).invoke(value);
                } else {
                    ContextHelpersKt.showToast((Context) ((LocationUtil) this.context).context, "Fetched Location is Invalid.");
                }
            } else {
                ContextHelpersKt.showToast((Context) ((LocationUtil) this.context).context, "Unable to Fetch Location. Please Turn On GPS.");
            }
            return;
        }
        Exception e = task.getException();
        if (e != null) {
            StringBuilder errorStr = new StringBuilder();
            errorStr.append("Location Exception: " + e);
            ContextHelpersKt.showToast((Context) ((LocationUtil) this.context).context, errorStr.toString());
            ContextHelpersKt.logWarning((Context) ((LocationUtil) this.context).context, "Current location result: " + errorStr);
        }
    }

    public LocationFetcher(Dialog dialog, LocationUtil locationUtil, CaptureStudentPhotoListener captureStudentPhotoListener) {
        this.owner = dialog;
        this.context = locationUtil;
        this.listener = captureStudentPhotoListener;
    }
}
