// Stands in for Google Play services' location APIs (absent here): LocationServices hands out a FusedLocationProviderClient that answers getCurrentLocation, and a SettingsClient that answers checkLocationSettings, from Android's LocationManager, which a run sets (ShadowLocationManager).
package host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.function.Function;

/** Named in robolectric.properties (shadows=), so every Robolectric run has it. */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fusedClient(activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fusedClient(context);
    }

    @Implementation
    public static SettingsClient getSettingsClient(Activity activity) {
        return settingsClient(activity);
    }

    @Implementation
    public static SettingsClient getSettingsClient(Context context) {
        return settingsClient(context);
    }

    private static FusedLocationProviderClient fusedClient(Context context) {
        return client(FusedLocationProviderClient.class, "getCurrentLocation", args -> args[0] instanceof CurrentLocationRequest
                ? currentLocation(context, (CurrentLocationRequest) args[0], (CancellationToken) args[1]) : null);
    }

    private static SettingsClient settingsClient(Context context) {
        return client(SettingsClient.class, "checkLocationSettings", args -> locationSettings(context));
    }

    /** A client with the one call the app makes; any other call says it is not part of the stand-in. */
    @SuppressWarnings("unchecked")
    private static <T> T client(Class<T> type, String served, Function<Object[], Object> answer) {
        // The served method, equals, hashCode and toString are the only calls that do not throw,
        // while the real clients implement every call. The served method also throws when its
        // answer is null. For example, getCurrentLocation with a priority int instead of a
        // CurrentLocationRequest gets no answer from fusedClient and ends in the exception.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result = method.getName().equals(served) ? answer.apply(args) : null;
            if (result != null) return result;
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "location stand-in " + type.getSimpleName();
            }
            throw new UnsupportedOperationException(method.getName() + " is not served by the location stand-in");
        });
    }

    /**
     * As the fused provider does: a fix no older than the request's maximum age is returned at once;
     * otherwise the next fix of the provider that the priority chooses, or null when that provider
     * is off.
     */
    private static Task<Location> currentLocation(Context context, CurrentLocationRequest request, CancellationToken token) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only PRIORITY_HIGH_ACCURACY picks GPS, and every other priority picks the network
        // provider. The fused provider instead blends its sources rather than asking one
        // LocationManager provider.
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

    /**
     * The settings are satisfied when GPS is on (the app asks for high accuracy); otherwise the
     * failure is resolved by the system's location settings screen, as Play's dialog would be.
     */
    private static Task<LocationSettingsResponse> locationSettings(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The settings request passed in is never read, so success rests on GPS alone. Play
        // instead checks what the request asks for.
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                    new LocationSettingsStates(true, network, false, true, network, false))));
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
    }
}
