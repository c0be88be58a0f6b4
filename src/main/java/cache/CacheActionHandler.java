/*
 * Reacts to one decoded barcode. It plays the beep, pauses the camera view and logs the raw text,
 * then branches on kind. target is cast to the activity type that kind implies. Pairing kind 21
 * with anything but an IMEIScannerActivity, or any other kind with anything but a
 * QrScannerActivity, throws ClassCastException.
 */
package cache;

import android.content.Intent;

import app.dialog.ContextHelpersKt;
import app.ui.actions.ActivityIntentAction;
import app.ui.actions.ImeiScannerAction;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.QrScannerActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * Scan result handler of the photo-capture scanners; kind picks the screen, as in
 * app.cache.ActionDispatcher. Kind 21 is IMEIScannerActivity's: a 15-digit IMEI is confirmed and
 * then opens the capture screen with it. Any other kind is QrScannerActivity's: the student
 * reference before the first "|" opens the capture screen.
 */
public final class CacheActionHandler implements BarcodeCallback {
    public final int kind;
    public final Object target;

    public CacheActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void barcodeResult(BarcodeResult rawResult) {
        String resultString = rawResult.getText();
        if (kind == 21) {
            IMEIScannerActivity activity = (IMEIScannerActivity) target;
            activity.beepManager.playBeepSoundAndVibrate();
            // Scanning stays paused while a dialog is open; each dialog button resumes it or
            // leaves the screen.
            activity.binding.barcodeView.pause();
            ContextHelpersKt.logInfo(activity, resultString);
            // The loop sets isNumeric to false at the first non-digit. Character.isDigit also
            // accepts Unicode digits from other scripts, not only 0 to 9.
            boolean isNumeric = true;
            for (int i = 0; i < resultString.length(); i++) {
                if (!Character.isDigit(resultString.charAt(i))) {
                    isNumeric = false;
                    break;
                }
            }
            // Both checks must hold. 123456789012345 passes, while a 14-digit string or one
            // containing a space or dash fails. An empty text leaves isNumeric true but fails the
            // length check.
            if (isNumeric && resultString.length() == 15) {
                ContextHelpersKt.showConfirmDialog(activity,
                        activity.getString(R.string.confirm_device_title),
                        activity.getString(R.string.confirm_imei_message, resultString),
                        activity.getString(R.string.yes),
                        activity.getString(R.string.no),
                        new ActivityIntentAction(activity, 2, resultString),
                        new ImeiScannerAction(activity, 1));
            } else {
                // The invalid-IMEI dialog has a single button, labelled with the no string, whose
                // action is ImeiScannerAction 0.
                ContextHelpersKt.showConfirmDialog(activity,
                        activity.getString(R.string.invalid_imei_title),
                        activity.getString(R.string.invalid_imei_message),
                        activity.getString(R.string.no),
                        null,
                        new ImeiScannerAction(activity, 0),
                        null);
            }
            return;
        }
        QrScannerActivity activity = (QrScannerActivity) target;
        activity.beepManager.playBeepSoundAndVibrate();
        activity.binding.barcodeView.pause();
        ContextHelpersKt.logInfo(activity, resultString);
        // With no "|" the whole text is the student reference.
        String studentId = resultString.split("\\|", -1)[0];
        // studentId holds the text before the first |, since split with limit -1 keeps empty
        // fields. S42|A|7 gives S42, while text starting with | gives an empty reference, which is
        // still passed on.
        Intent intent = new Intent(activity, CaptureStudentPhotoActivity.class);
        intent.putExtra("intent_extra_student_id", studentId);
        // Nothing here resumes barcodeView, so the view stays paused while the capture screen
        // opens.
        activity.startActivity(intent);
    }
}
