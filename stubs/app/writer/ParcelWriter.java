// Stands for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter under a made-up name; each member hands on to it.
package writer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static int beginSection(Parcel parcel, int id) {
        return id == 20293 ? SafeParcelWriter.beginObjectHeader(parcel) : beginVariable(parcel, id);
    }

    private static int beginVariable(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void endSection(Parcel parcel, int start) { SafeParcelWriter.finishObjectHeader(parcel, start); }

    public static void writeHeader(Parcel parcel, int id, int size) { parcel.writeInt(id | (size << 16)); }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }
}
