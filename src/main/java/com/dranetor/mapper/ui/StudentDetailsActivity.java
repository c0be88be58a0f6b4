/*
 * Shows a student's details for a scanned IMEI and maps that IMEI to the student. For a stored
 * user with a live session, onCreate calls loadFromIntent, which reads the IMEI and registration
 * number from extras, shows the IMEI through the binding, and passes StudentDetailsAction code 10
 * to showInfoDialog. fetchStudentDetails and mapStudentWithImei each send an encrypted body plus a
 * separate auth header object to a flow on the IO dispatcher. imeiNumber, regNo and studentDetails
 * carry state between these steps; mapping needs studentDetails to be set beforehand.
 */
package com.dranetor.mapper.ui;

import app.login.LoggedInUser;
import app.login.StudentDetails;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.StudentDetailsBinding;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.StudentDetailsAction;
import app.ui.actions.StudentDetailsFlow;
import app.ui.actions.StudentDetailsSyncFlow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

public final class StudentDetailsActivity extends PermissionBaseActivity {

    public StudentDetailsBinding binding;
    /**
     * imeiNumber and regNo stay null until loadFromIntent finds extras. studentDetails has no
     * assignment in this class and must be set before mapStudentWithImei runs.
     */
    public String imeiNumber;
    public String regNo;
    public StudentDetails studentDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (StudentDetailsBinding) inflateBinding(R.layout.activity_student_details);
        // Bind the activity to the layout and refresh it
        binding.activity = this;
        synchronized (binding) {
            // Flag value 4 marks the activity variable, while loadFromIntent uses 1 for
            // statusText. Each binding variable has its own dirty bit, so the two refreshes do not
            // mask each other.
            binding.mDirtyFlags |= 4L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.student_details_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        setBackAction(new StudentDetailsAction(this, 0));

        backKeyAction = new StudentDetailsAction(this, 8);

        // Without a stored user or with an expired session, no extras are read and the screen
        // stays empty.
        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            loadFromIntent();
        }
    }

    public final void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns null for an absent key. Either field can then stay null
            // while the dialog is still shown.
            this.imeiNumber = extras.getString("intent_extra_imei_number");
            this.regNo = extras.getString("intent_extra_student_id");

            // The IMEI is shown through statusText; setting flag value 1 lets the rebind pick it
            // up.
            binding.statusText = imeiNumber;
            synchronized (binding) {
                binding.mDirtyFlags |= 1L;
            }
            binding.notifyChange();
            binding.requestRebind();

            showInfoDialog(new StudentDetailsAction(this, 10));
        }
    }

    public final void fetchStudentDetails() {
        try {
            LoggedInUser user = ContextHelpersKt.getLoggedInUser(this);
            if (user != null) {
                setLoading(true);
                String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);
                JSONObject requestBody = new JSONObject();
                // User, database and device ids form the body. The RegNo value comes from the
                // intent.
                requestBody.put("UdbId", user.getUdbId());
                requestBody.put("CGId", user.getCgId());
                requestBody.put("RegNo", this.regNo);
                requestBody.put("UdbDBName", user.getUdbDBName());
                requestBody.put("ReqDeviceID", deviceId);

                // The auth fields go in a separate object that is passed as a JSONObject to
                // StudentDetailsFlow alongside the encrypted body.
                JSONObject headerBody = new JSONObject();
                headerBody.put("LoginType", user.getLoginType());
                headerBody.put("UserId", user.getUserId());
                headerBody.put("RoleId", user.getRoleId());
                headerBody.put("AuthToken", user.getAuthToken());
                headerBody.put("ReqDeviceID", deviceId);

                // The auth token is masked in the logged copy
                JSONObject loggedHeader = new JSONObject(headerBody.toString());
                loggedHeader.put("AuthToken", "***");
                // The request body is logged whole; only the header copy has its token masked.
                ContextHelpersKt.logInfo(this, "Student Details Request Body == " + requestBody);
                ContextHelpersKt.logInfo(this, "Authentication Header Body == " + loggedHeader);

                RequestBody body = ContextHelpersKt.buildEncryptedRequest(requestBody);
                String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StudentDetailsFlow(body, headerBody, storedAndroidId, this, null));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Maps the IMEI from the intent to the loaded student. It uses the same two-object request
     * pattern as fetchStudentDetails, adds the IP address from NetworkUtils, and hands both
     * objects to StudentDetailsSyncFlow.
     */
    public final void mapStudentWithImei() {
        try {
            LoggedInUser user = ContextHelpersKt.getLoggedInUser(this);
            if (user != null) {
                setLoading(true);
                String deviceId = ContextHelpersKt.getDecryptedAndroidId(this);
                JSONObject request = new JSONObject();
                request.put("IMEINo", this.imeiNumber);
                StudentDetails student = this.studentDetails;
                // With studentDetails unset, the uninitialized-property exception is thrown before
                // any request is launched.
                if (student == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("studentDetails");
                    throw null;
                }
                request.put("StuId", student.getStudentId());
                request.put("UserId", user.getUserId());
                request.put("UdbId", user.getUdbId());
                request.put("IpAddress", NetworkUtils.getIpAddress());
                request.put("ReqDeviceID", deviceId);

                JSONObject authHeader = new JSONObject();
                authHeader.put("LoginType", user.getLoginType());
                authHeader.put("UserId", user.getUserId());
                authHeader.put("RoleId", user.getRoleId());
                authHeader.put("AuthToken", user.getAuthToken());
                authHeader.put("ReqDeviceID", deviceId);

                // The auth token is masked in the logged copy
                JSONObject loggedHeader = new JSONObject(authHeader.toString());
                loggedHeader.put("AuthToken", "***");
                ContextHelpersKt.logInfo(this, "Map Student with IMEI Request Body == " + request);
                ContextHelpersKt.logInfo(this, "Authentication Header Body == " + loggedHeader);

                RequestBody body = ContextHelpersKt.buildEncryptedRequest(request);
                String storedAndroidId = ContextHelpersKt.getStoredAndroidId(this);
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StudentDetailsSyncFlow(body, authHeader, storedAndroidId, this, null));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** Runs the action once the network is available; offline, the retry dialog comes first. */
    public final void runAction(Function0 action) {
        // Passes the action straight to showInfoDialog, the same step loadFromIntent uses with
        // code 10.
        showInfoDialog(action);
    }

    public final void onClickViewMapDetails(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        String title = getString(R.string.map_student_info_dialog);
        String message = getString(R.string.map_student_info_dialog_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        String okText = getString(R.string.location_dialog_positive_ok);
        Intrinsics.checkNotNullExpressionValue(okText, "getString(...)");
        // The dialog has OK and Cancel labels, with StudentDetailsAction code 9 as its action and
        // 32 as the last argument.
        ContextHelpersKt.showConfirmDialogSimple(this, title, message, okText, getString(R.string.location_dialog_negative_cancel), new StudentDetailsAction(this, 9), 32);
    }

    public final void onClickScanAgain(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only finishes this screen; nothing is sent or stored.
        finish();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets a checked JSONException from the two request builders leave without a throws
        // clause. The method never returns normally.
        throw (T) thrown;
    }
}
