/*
 * Holds an activity's result code and optional result Intent as a Parcelable, with a readable
 * toString for logs.
 */
package app.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creator.ResultParcelCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public static final Parcelable.Creator<ActivityResult> CREATOR = new ResultParcelCreator(8);

    public ActivityResult(Intent intent, int resultCode) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        int code = this.resultCode;
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED, matching Activity's constants; any
        // other code prints as its number, e.g. 7 gives "7".
        String str = code != -1 ? code != 0 ? String.valueOf(code) : "RESULT_CANCELED" : "RESULT_OK";
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        sb.append(str);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // A 1 or 0 presence flag comes before the Intent so that a null Intent can be written; a
        // reader must take the code, the flag, then the Intent, in this order.
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
