/*
 * Builds an ApiException whose Status holds an install error code and a readable message made from
 * the code and, when known, its name.
 */
package app.install;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import playcore.InstallErrorCodes;

public final class InstallErrorException extends ApiException {
    public InstallErrorException(int errorCode) {
        super(new Status(errorCode, messageFor(errorCode)));
        // The check comes after super because super must run first, so a zero code builds the
        // Status and then throws IllegalArgumentException.
        if (errorCode != 0) {
            return;
        }
        throw new IllegalArgumentException("errorCode should not be 0.");
    }

    private static String messageFor(int errorCode) {
        HashMap<Integer, String> names = InstallErrorCodes.names;
        Integer code = Integer.valueOf(errorCode);
        // The name and reference anchor are added only when the code is a key in both maps;
        // otherwise nothing follows the colon in the message.
        String extra = names.containsKey(code) && InstallErrorCodes.anchors.containsKey(code)
                ? names.get(code) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + InstallErrorCodes.anchors.get(code) + ")"
                : "";
        return String.format(Locale.getDefault(), "Install Error(%d): %s", errorCode, extra);
    }
}
