// Stands in for the Parcelable.Creator classes that the minifier merged under F0.g (androidx.activity.result's ActivityResult and IntentSenderRequest creators, picked by kind).
package F0;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;
import app.result.ActivityResult;
import app.result.IntentSenderRequest;

@SuppressWarnings("rawtypes")
public final class g implements Parcelable.Creator {
    private final int kind;

    public g(int kind) { this.kind = kind; }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 8) {
            int resultCode = in.readInt();
            return new ActivityResult(in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in), resultCode);
        }
        IntentSender sender = in.readParcelable(IntentSender.class.getClassLoader());
        Intent fillIn = in.readParcelable(Intent.class.getClassLoader());
        return new IntentSenderRequest(sender, fillIn, in.readInt(), in.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 8 ? new ActivityResult[size] : new IntentSenderRequest[size];
    }
}
