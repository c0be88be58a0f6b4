/*
 * Checks the GPS provider first, then Play services' location settings for a high-accuracy
 * request, and calls onEnabled as soon as either reports location usable. When the settings check
 * fails with a resolvable error, the resolution is launched through the screen's launcher.
 * onEnabled is not called in that case, so the screen's result callback has to continue. Any other
 * failure ends silently.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Makes sure location is on before a photo is taken: with GPS on the action runs at once;
 * otherwise Play services' location-settings dialog is launched through the screen's launcher,
 * whose result decides what follows.
 */
public final class GpsUtil {
    public final Activity activity;
    public final ActivityResultLauncher<IntentSenderRequest> launcher;
    public final LocationManager locationManager;

    public GpsUtil(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher) {
        this.activity = activity;
        this.launcher = launcher;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestEnableGps(Function0<Unit> onEnabled) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onEnabled.invoke();
            return;
        }
        // 10000L is the request interval in milliseconds; setAlwaysShow(true) marks location as
        // required, which changes the dialog's wording.
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build())
                .setAlwaysShow(true)
                .build();
        // Passing the activity ties both listeners to its lifecycle, so they are removed if it
        // stops before the check ends.
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                .addOnSuccessListener(activity, response -> onEnabled.invoke())
                .addOnFailureListener(activity, e -> {
                    // Only a resolvable failure can be answered by the user turning location on.
                    if (e instanceof ResolvableApiException) {
                        launcher.launch(new IntentSenderRequest.Builder(((ResolvableApiException) e).getResolution()).build());
                    }
                });
    }
}
