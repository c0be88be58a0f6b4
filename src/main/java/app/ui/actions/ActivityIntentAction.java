/*
 * Builds the callback behind a dialog button or similar trigger: invoke runs one of four actions
 * chosen by caseIndex and casts target and payload to whatever that action needs. Case 0 shows an
 * info dialog on a PermissionBaseActivity. Cases 1 and 2 open the next scanning screen and pass
 * payload as an IMEI string. Every other index saves the signed-in user and opens the
 * option-selection screen. Nothing is checked when the object is built, so an index paired with
 * the wrong kinds of objects only fails, with a ClassCastException, when invoke runs.
 */
package app.ui.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.StudentScannerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import java.io.IOException;
import java.io.StringWriter;
import app.lifecycle.AesCipher;
import app.login.LoggedInUser;
import app.dialog.ContextHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActivityIntentAction implements Function0<Unit> {
    /**
     * Picks the branch in invoke. Any value other than 0, 1 or 2, such as 3 or -1, takes the
     * default branch that saves the user.
     */
    public final int caseIndex;
    /**
     * Left untyped because each case casts it differently: an activity in cases 0 to 2, a
     * LoggedInUser in the default case.
     */
    public final Object target;
    public final Object payload;
    @Override
    public final Unit invoke() {
        switch (this.caseIndex) {
            // The payload is passed through untouched as the callback the info dialog runs.
            case 0:
                ((PermissionBaseActivity) target).showInfoDialog((Function0) payload);
                return Unit.INSTANCE;
            case 1:
                DeviceScannerActivity deviceScanner = (DeviceScannerActivity) target;
                Intent intent = new Intent(deviceScanner, StudentScannerActivity.class);
                // Cases 1 and 2 both use the same extra key, so each receiving screen reads the
                // IMEI under one name.
                intent.putExtra("intent_extra_imei_number", (String) payload);
                deviceScanner.startActivity(intent);
                return Unit.INSTANCE;
            case 2:
                IMEIScannerActivity imeiScanner = (IMEIScannerActivity) target;
                Intent intent2 = new Intent(imeiScanner, CaptureStudentPhotoActivity.class);
                intent2.putExtra("intent_extra_imei_number", (String) payload);
                imeiScanner.startActivity(intent2);
                return Unit.INSTANCE;
            default:
                Gson gson = new Gson();
                LoggedInUser loggedInUser = (LoggedInUser) target;
                StringWriter writer = new StringWriter();
                try {
                    // Serializes into a StringWriter. An IOException from the writer is rethrown
                    // as Gson's unchecked JsonIOException, so invoke needs no throws clause.
                    gson.toJson(loggedInUser, LoggedInUser.class, gson.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                String userJson = writer.toString();
                Intrinsics.checkNotNullExpressionValue(userJson, "toJson(...)");
                // The user JSON is encrypted before it is stored, so the preference holds only
                // ciphertext.
                String encrypted = AesCipher.encrypt(userJson);
                LoginOtpVerifyActivity  activity = (LoginOtpVerifyActivity) payload;
                SharedPreferences.Editor edit = ContextHelpersKt.getPrefs(activity).edit();
                edit.putString("prefs_logged_in_user", encrypted);
                // apply writes to disk in the background, but the new value is readable from the
                // same preferences as soon as apply returns.
                edit.apply();
                Intent intent3 = new Intent(activity, SelectOptionActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent3);
                // Finishing the OTP screen after starting the next one means Back does not return
                // to it.
                activity.finish();
                return Unit.INSTANCE;
        }
    }


    /**
     * Argument order is target, case, payload. LoginOtpVerifyResponseHandler passes the user first
     * and the activity last.
     */
    public ActivityIntentAction(Object target, int caseIndex, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }
}
