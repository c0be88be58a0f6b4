package app.install;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallErrorException extends ApiException {
    public InstallErrorException(int errorCode) {
        super(new Status(errorCode, messageFor(errorCode)));
        // Zero is rejected only after the super call, because that call has to come first.
        if (errorCode != 0) {
            return;
        }
        throw new IllegalArgumentException("errorCode should not be 0.");
    }

    private static String messageFor(int errorCode) {
        HashMap hashMap = d2.a_2.a;
        Integer errKey = Integer.valueOf(errorCode);
        // The detail text stays empty unless the code is in both lookup maps.
        String extra = hashMap.containsKey(errKey) && d2.a_2.b.containsKey(errKey)
                ? (String) hashMap.get(errKey) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + (String) d2.a_2.b.get(errKey) + ")"
                : "";
        // The default locale also sets the digits of %d; an unknown code 7 gives "Install
        // Error(7): ".
        return String.format(Locale.getDefault(), "Install Error(%d): %s", errorCode, extra);
    }
}
