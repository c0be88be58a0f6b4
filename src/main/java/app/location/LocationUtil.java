/*
 * Holds values created once for the screen. The single CancellationTokenSource means that
 * cancelling it cancels every request given its token.
 */
package app.location;

import android.app.Activity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * What the capture screen needs to ask for the current location: the screen itself, its fused
 * location client and the source of the requests' cancellation token.
 */
public final class LocationUtil {
    public final Activity context;
    public final FusedLocationProviderClient fusedLocationClient;
    public final CancellationTokenSource cancellationTokenSource;

    public LocationUtil(Activity activity) {
        this.context = activity;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Created with the holder, so its token stays uncancelled until cancel is called on this
        // source.
        this.cancellationTokenSource = new CancellationTokenSource();
    }
}
