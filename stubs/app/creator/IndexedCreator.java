// Stands in for the safe-parcel Parcelable.Creator classes that the minifier merged under a made-up name (picked by kind; only declared, as nothing reads them back).
package creator;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
public final class IndexedCreator implements Parcelable.Creator {
    private final int kind;

    public IndexedCreator(int kind) { this.kind = kind; }

    /**
     * Always throws here, while a real safe-parcel creator rebuilds the object from the parcel.
     */
    @Override
    public Object createFromParcel(Parcel in) { throw new UnsupportedOperationException("kind " + kind); }

    @Override
    public Object[] newArray(int size) { return new Object[size]; }
}
