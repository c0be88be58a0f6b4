package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import model.Part;

public final class BundleParcel extends common.BaseParcelable {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new creator.IndexedCreator(28);
    
    public Bundle bundle;
    
    public Part[] parts;
    
    public int flags;
    
    public Detail details;




    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Object header; each field below is written as numbered section
        int objectStart = writer.ParcelWriter.beginSection(parcel, 20293);
        // A null bundle writes no section 1 at all, so the field is absent rather than empty.
        if (this.bundle != null) {
            int bundleStart = writer.ParcelWriter.beginSection(parcel, 1);
            parcel.writeBundle(this.bundle);
            writer.ParcelWriter.endSection(parcel, bundleStart);
        }
        writer.ParcelWriter.writeTypedArray(parcel, 2, this.parts, parcelFlags);
        // Field 3 is a fixed-size 4-byte int
        writer.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        writer.ParcelWriter.writeParcelable(parcel, 4, this.details, parcelFlags);
        // Closes the header opened first; every field must be written before this to fall inside
        // the object.
        writer.ParcelWriter.endSection(parcel, objectStart);
    }
}
