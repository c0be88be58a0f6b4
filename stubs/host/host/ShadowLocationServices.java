// Stands in for Google Play services' fused location provider (absent here): LocationServices hands out a FusedLocationProviderClient that answers getCurrentLocation from Android's LocationManager, which a run sets (ShadowLocationManager).
package host;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.SystemClock;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/** Named in robolectric.properties (shadows=), so every Robolectric run has it. */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    /** A client with the one call the app makes; any other call says it is not part of the stand-in. */
    private static FusedLocationProviderClient client(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getCurrentLocation") && args[0] instanceof CurrentLocationRequest) {
                        return currentLocation(context, (CurrentLocationRequest) args[0], (CancellationToken) args[1]);
                    }
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "fused-location stand-in";
                    }
                    throw new UnsupportedOperationException(method.getName() + " is not served by the fused-location stand-in");
                });
    }

    /**
     * As the fused provider does: a fix no older than the request's maximum age is returned at once;
     * otherwise the next fix of the provider that the priority chooses, or null when that provider
     * is off.
     */
    private static Task<Location> currentLocation(Context context, CurrentLocationRequest request, CancellationToken token) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.getPriority() == Priority.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        TaskCompletionSource<Location> source = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
        if (!manager.isProviderEnabled(provider)) {
            source.trySetResult(null);
            return source.getTask();
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1_000_000L <= request.getMaxUpdateAgeMillis()) {
            source.trySetResult(last);
            return source.getTask();
        }
        CancellationSignal signal = new CancellationSignal();
        if (token != null) {
            token.onCanceledRequested(signal::cancel);
        }
        manager.getCurrentLocation(provider, signal, context.getMainExecutor(), source::trySetResult);
        return source.getTask();
    }
}
