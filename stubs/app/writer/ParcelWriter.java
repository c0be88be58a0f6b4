// Stands in for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter's private helpers (beginVariableData, finishVariableData, writeHeader), which the merged BundleParcel leftover calls; the public members are called on SafeParcelWriter itself.
package writer;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** The library's finishVariableData is the same step as its public finishObjectHeader. */
    public static void finishVariableData(Parcel parcel, int start) { SafeParcelWriter.finishObjectHeader(parcel, start); }

    /**
     * Writes only the short header, while SafeParcelWriter puts the size in its own int once it
     * reaches 65535.
     */
    public static void writeHeader(Parcel parcel, int id, int size) { parcel.writeInt(id | (size << 16)); }
}
