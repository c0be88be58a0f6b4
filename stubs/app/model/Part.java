// Stands for com.google.android.gms.common.Feature under a made-up name.
package model;

public final class Part extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {}
}
