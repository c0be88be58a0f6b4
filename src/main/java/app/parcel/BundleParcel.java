/*
 * Writes a Bundle, a Feature array, an int of flags and a telemetry configuration into a Parcel as
 * safe-parcel fields numbered 1 to 4, all inside one object header.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new creator.IndexedCreator(28);
    
    public Bundle bundle;
    
    public Feature[] features;
    
    public int flags;
    
    public ConnectionTelemetryConfiguration telemetryConfiguration;




    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Object header; each field below is written as numbered section
        int objectStart = SafeParcelWriter.beginObjectHeader(parcel);
        // A null bundle writes nothing for field 1, not even a section header.
        if (this.bundle != null) {
            // The start position returned here goes to finishVariableData, so both calls must stay
            // paired around writeBundle.
            int bundleStart = writer.ParcelWriter.beginVariableData(parcel, 1);
            parcel.writeBundle(this.bundle);
            writer.ParcelWriter.finishVariableData(parcel, bundleStart);
        }
        // With writeNull false, a null features array leaves field 2 out entirely.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.features, parcelFlags, false);
        // Field 3 is a fixed-size 4-byte int
        writer.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        SafeParcelWriter.writeParcelable(parcel, 4, this.telemetryConfiguration, parcelFlags, false);
        // Must run after every field so the object header covers them all.
        SafeParcelWriter.finishObjectHeader(parcel, objectStart);
    }
}
