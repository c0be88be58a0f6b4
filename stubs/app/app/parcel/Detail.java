// Stands for com.google.android.gms.common.internal.ConnectionTelemetryConfiguration under a made-up name (only declared: nothing fills it).
package app.parcel;

public final class Detail extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {}
}
