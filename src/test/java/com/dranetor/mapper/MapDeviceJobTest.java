package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.ContextHelpersKt;
import app.lifecycle.AesCipher;
import app.network.ApiClient;
import app.ui.binding.ProcessFlowBinding;
import app.ui.binding.SelectOptionBinding;
import app.ui.binding.StudentDetailsBinding;

import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.ProcessFlowActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.StudentDetailsActivity;
import com.dranetor.mapper.ui.StudentScannerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import mapper.server.MapperServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * J10: a logged-in user goes home, chooses map, scans a device's IMEI, confirms it, scans a student's
 * QR code, sees the student from the server stand-in and maps the device to the student.
 */
@RunWith(StartTest.AppRunner.class)
public class MapDeviceJobTest {
    /** A device of data.json that no student has yet. */
    private static final String FREE_IMEI = "356938035643809";
    /** The device that data.json maps to student 5002. */
    private static final String MAPPED_IMEI = "356938035643817";

    private Application app;
    private MapperServer server;

    @Before
    public void loggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = MapperServer.fromSettings(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        String androidId = "a1b2c3d4e5f60718";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // What the splash and the OTP login store: the device id, then the user the server answered.
        JSONObject login = new JSONObject().put("Username", "centre01").put("Password", "Centre@123")
                .put("LoginType", "C").put("ReqDeviceID", androidId);
        call("api/login", login);
        JsonObject user = call("api/login/otp", login.put("OTP", server.lastOtp(101))).getAsJsonObject("Data");
        ContextHelpersKt.getPrefs(app).edit()
                .putString("prefs_android_id", AesCipher.encrypt(androidId))
                .putString("prefs_logged_in_user", AesCipher.encrypt(user.toString()))
                .commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device is online, and its beeps play (the beep is a sound file of the scanner library).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A back camera, whose frames never come: a run hands the scanners decoded barcodes instead.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void scannedDeviceIsMappedToTheScannedStudent() throws Exception {
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        bindingOf(home, SelectOptionBinding.class).mapCard.performClick();
        ProcessFlowActivity flow = Robolectric.buildActivity(ProcessFlowActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        bindingOf(flow, ProcessFlowBinding.class).button.performClick();
        DeviceScannerActivity deviceScanner = Robolectric.buildActivity(DeviceScannerActivity.class,
                shadowOf(flow).getNextStartedActivity()).setup().get();

        scan(deviceScanner.resultHandler, FREE_IMEI, BarcodeFormat.CODE_128);
        assertTrue(dialogTexts().contains(FREE_IMEI));
        click(deviceScanner.getString(R.string.yes));
        Intent next = shadowOf(deviceScanner).getNextStartedActivity();
        assertEquals(StudentScannerActivity.class.getName(), next.getComponent().getClassName());
        StudentScannerActivity studentScanner = Robolectric.buildActivity(StudentScannerActivity.class, next)
                .setup().get();

        scan(studentScanner.resultLauncher, "REG1001|Asha Verma", BarcodeFormat.QR_CODE);
        next = shadowOf(studentScanner).getNextStartedActivity();
        assertEquals(FREE_IMEI, next.getStringExtra("intent_extra_imei_number"));
        StudentDetailsActivity details = Robolectric.buildActivity(StudentDetailsActivity.class, next).setup().get();
        StudentDetailsBinding shown = bindingOf(details, StudentDetailsBinding.class);
        waitFor(() -> "Asha Verma".contentEquals(shown.studentNameView.getText()));
        assertEquals("REG1001", String.valueOf(shown.regNoView.getText()));
        assertEquals(FREE_IMEI, String.valueOf(shown.statusTextView.getText()));

        click(details, details.getString(R.string.map_student_info_dialog));
        click(details.getString(R.string.location_dialog_positive_ok));
        waitFor(() -> dialogTexts().contains("Mapped Successfully"));
        JsonObject mapping = mappingOf(FREE_IMEI);
        assertNotNull("the server holds no mapping of the device", mapping);
        assertEquals(5001, mapping.get("StuId").getAsInt());
        assertEquals(101, mapping.get("UserId").getAsInt());

        // The success dialog leads back to the device scanner for the next device.
        click(details.getString(R.string.ok_caps));
        assertEquals(DeviceScannerActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourteenDigitScanIsRefusedAndScanningResumes() throws Exception {
        DeviceScannerActivity deviceScanner = Robolectric.buildActivity(DeviceScannerActivity.class).setup().get();
        scan(deviceScanner.resultHandler, "35693803564380", BarcodeFormat.CODE_128);
        assertTrue(dialogTexts().contains(deviceScanner.getString(R.string.invalid_imei_title)));
        // Paused while the dialog is open: the camera is let go until the user answers.
        assertTrue(deviceScanner.binding.barcodeView.getBarcodeView().isCameraClosed());

        click(deviceScanner.getString(R.string.no));
        assertFalse(deviceScanner.binding.barcodeView.getBarcodeView().isCameraClosed());
        assertNull(shadowOf(deviceScanner).getNextStartedActivity());
    }

    @Test
    public void deviceAlreadyMappedShowsTheServersTitleAndReturnsToTheDeviceScanner() throws Exception {
        Intent scanned = new Intent(app, StudentDetailsActivity.class)
                .putExtra("intent_extra_imei_number", MAPPED_IMEI)
                .putExtra("intent_extra_student_id", "REG1001");
        StudentDetailsActivity details = Robolectric.buildActivity(StudentDetailsActivity.class, scanned).setup().get();
        waitFor(() -> details.studentDetails != null);

        click(details, details.getString(R.string.map_student_info_dialog));
        click(details.getString(R.string.location_dialog_positive_ok));
        waitFor(() -> dialogTexts().contains("Already Mapped"));
        assertEquals(5002, mappingOf(MAPPED_IMEI).get("StuId").getAsInt());

        click("Scan Again");
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(DeviceScannerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    /** The camera's part: a decoded barcode handed to the screen's own callback. */
    private static void scan(BarcodeCallback callback, String text, BarcodeFormat format) {
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, format), null));
    }

    /** The device's mapping in the server's data file. */
    private JsonObject mappingOf(String imei) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(server.workingCopy())).getAsJsonObject();
        for (JsonElement row : data.getAsJsonArray("mappings")) {
            if (imei.equals(row.getAsJsonObject().get("IMEINo").getAsString())) return row.getAsJsonObject();
        }
        return null;
    }

    private JsonObject call(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(ContextHelpersKt.buildEncryptedRequest(body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonElement envelope = JsonParser.parseString(response.body().string());
            return JsonParser.parseString(AesCipher.decrypt(envelope.getAsJsonObject().get("EncRes").getAsString()))
                    .getAsJsonObject();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T bindingOf(Activity screen, Class<T> type) {
        View root = find(screen.getWindow().getDecorView(), view -> type.isInstance(view.getTag(R.id.dataBinding)));
        assertNotNull("no " + type.getSimpleName() + " on " + screen.getClass().getSimpleName(), root);
        return (T) root.getTag(R.id.dataBinding);
    }

    /** Clicks the button with this text in the open dialog. */
    private static void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog != null && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text on the screen. */
    private static void click(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View button = find(root, view -> view.isShown() && view instanceof TextView
                && text.contentEquals(((TextView) view).getText()));
        assertNotNull("nothing shows " + text, button);
        assertTrue(button.performClick());
        idle();
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            find(dialog.getWindow().getDecorView(), view -> {
                if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
                return false;
            });
        }
        return out.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the network works, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("the screen never reached the expected state", condition.getAsBoolean());
    }
}
