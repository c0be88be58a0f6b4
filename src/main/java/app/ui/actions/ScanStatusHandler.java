/*
 * Decides where StudentDetailsActivity goes after a scan result, based on a status string and its
 * message. Duplicate, Duplicity and Invalid Mapping always return to DeviceScannerActivity.
 * Already Mapped and Doesn’t Exist check the message: device text returns to the scanner, student
 * text only finishes this screen, and any other text does nothing. An unknown status does nothing.
 */
package app.ui.actions;

import android.content.Intent;

import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanStatusHandler implements Function0 {
    public final StudentDetailsActivity activity;
    public final String message;
    public final String status;

    public ScanStatusHandler(StudentDetailsActivity activity, String status, String message) {
        this.activity = activity;
        this.status = status;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // getClass throws NullPointerException when activity is null, so that case fails before
        // any navigation.
        activity.getClass();

        // A null status throws here. The hash only selects a case, and the equals check inside it
        // decides. A status with the same hash but different text breaks out of handled and does
        // nothing.
        int hashCode = status.hashCode();

        // Matched statuses that plain "break" out of the switch send the user back to the device scanner
        handled:
        {
            switch (hashCode) {
                case -1089311509:
                    if (!status.equals("Duplicate")) {
                        break handled;
                    }
                    break;
                case -1089303801:
                    if (!status.equals("Duplicity")) {
                        break handled;
                    }
                    break;
                case -576545989:
                    if (!status.equals("Already Mapped")) {
                        break handled;
                    }
                    // contains is called with ignoreCase set to false, so the message must match
                    // the case exactly.
                    if (StringsKt.contains(message, "Scanned IMEI No.", false)) {
                        Intent intent = new Intent(activity, DeviceScannerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                        break handled;
                    }
                    if (StringsKt.contains(message, "Scanned Student’s Details", false)) {
                        activity.finish();
                    }
                    break handled;
                case 104009573:
                    if (!status.equals("Invalid Mapping")) {
                        break handled;
                    }
                    break;
                case 1593844199:
                    // The status and message texts use the typographic apostrophe. Text written
                    // with a straight apostrophe matches none of them, and nothing happens.
                    if (!status.equals("Doesn’t Exist")) {
                        break handled;
                    }
                    if (StringsKt.contains(message, "Scanned device doesn’t exist", false)) {
                        Intent intent = new Intent(activity, DeviceScannerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                        break handled;
                    }
                    if (StringsKt.contains(message, "Scanned student doesn’t exist", false)) {
                        activity.finish();
                    }
                    break handled;
                default:
                    break handled;
            }
            // Only the plain break statements reach this point. CLEAR_TOP removes any screens
            // above an existing scanner entry in the task before this screen finishes.
            Intent intent2 = new Intent(activity, DeviceScannerActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent2);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
