// Stands in for the Parcelable.Creator classes that the minifier merged into one (androidx.activity.result's ActivityResult and IntentSenderRequest creators, picked by kind); only declared, as no job reads those leftovers back from a parcel.
package creator;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
public final class ResultParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ResultParcelCreator(int kind) { this.kind = kind; }

    /**
     * Always throws here, while androidx's ActivityResult and IntentSenderRequest creators rebuild
     * their object from the parcel.
     */
    @Override
    public Object createFromParcel(Parcel in) { throw new UnsupportedOperationException("kind " + kind); }

    @Override
    public Object[] newArray(int size) { return new Object[size]; }
}
