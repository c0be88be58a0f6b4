/*
 * Drives the device-mapping job under Robolectric. A logged-in user confirms a scanned device's
 * IMEI, scans a student's QR code, and maps the two on the details screen. The main test walks the
 * whole path from home. The others start at the scanner or build the details intent directly
 * through mapFails, which makes the server refuse with a given title and then answers Scan Again.
 * Results are checked in dialog texts, in the next started activity and in the server's data file,
 * which mappingOf reads anew on each call.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dranetor.mapper.TestHost.bindingOf;
import static com.dranetor.mapper.TestHost.click;
import static com.dranetor.mapper.TestHost.clickInDialog;
import static com.dranetor.mapper.TestHost.dialogTexts;
import static com.dranetor.mapper.TestHost.idle;
import static com.dranetor.mapper.TestHost.openNext;
import static com.dranetor.mapper.TestHost.waitFor;
import static com.dranetor.mapper.TestHost.waitForNext;

import android.content.Intent;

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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Files;

/**
 * A logged-in user goes home, chooses map, scans a device's IMEI, confirms it, scans a student's
 * QR code, sees the student from the server stand-in and maps the device to the student.
 */
@RunWith(TestHost.Runner.class)
public class MapDeviceJobTest {
    /** A device of data.json that no student has yet. */
    private static final String FREE_IMEI = "356938035643809";
    /** The device that data.json maps to student 5002. */
    private static final String MAPPED_IMEI = "356938035643817";

    @Rule
    public final TestHost host = new TestHost();

    /**
     * Runs before each test, so every test starts logged in with the camera ready.
     */
    @Before
    public void loggedInUser() throws Exception {
        host.startedOnline();
        host.logIn();
        host.cameraReady();
    }

    @Test
    public void scannedDeviceIsMappedToTheScannedStudent() throws Exception {
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        bindingOf(home, SelectOptionBinding.class).mapCard.performClick();
        ProcessFlowActivity flow = openNext(home, ProcessFlowActivity.class);
        bindingOf(flow, ProcessFlowBinding.class).button.performClick();
        DeviceScannerActivity deviceScanner = openNext(flow, DeviceScannerActivity.class);

        // A free device passes the scanner's check, and its IMEI must appear in the confirmation
        // dialog before yes leads on to the student scanner.
        scan(deviceScanner.barcodeCallback, FREE_IMEI, BarcodeFormat.CODE_128);
        assertTrue(dialogTexts().contains(FREE_IMEI));
        clickInDialog(deviceScanner.getString(R.string.yes));
        StudentScannerActivity studentScanner = openNext(deviceScanner, StudentScannerActivity.class);

        // The student QR code has the form "registration|name". The details screen receives the
        // IMEI from the earlier scan and loads the student from the server.
        scan(studentScanner.barcodeCallback, "REG1001|Asha Verma", BarcodeFormat.QR_CODE);
        Intent next = waitForNext(studentScanner, StudentDetailsActivity.class);
        assertEquals(FREE_IMEI, next.getStringExtra("intent_extra_imei_number"));
        StudentDetailsActivity details = Robolectric.buildActivity(StudentDetailsActivity.class, next).setup().get();
        StudentDetailsBinding shown = bindingOf(details, StudentDetailsBinding.class);
        waitFor(() -> "Asha Verma".contentEquals(shown.studentNameView.getText()));
        assertEquals("REG1001", String.valueOf(shown.regNoView.getText()));
        // On this screen the status field shows the device's IMEI, not a status word.
        assertEquals(FREE_IMEI, String.valueOf(shown.statusTextView.getText()));

        // The map action is found by its visible text, and its confirmation is answered with the
        // OK string.
        click(details, details.getString(R.string.map_student_info_dialog));
        clickInDialog(details.getString(R.string.location_dialog_positive_ok));
        waitFor(() -> dialogTexts().contains("Mapped Successfully"));
        JsonObject mapping = mappingOf(FREE_IMEI);
        assertNotNull("the server holds no mapping of the device", mapping);
        // 5001 is the server's student id behind REG1001, so the new mapping links the free device
        // to that student.
        assertEquals(5001, mapping.get("StuId").getAsInt());
        assertEquals(101, mapping.get("UserId").getAsInt());

        // The success dialog leads back to the device scanner for the next device.
        clickInDialog(details.getString(R.string.ok_caps));
        waitForNext(details, DeviceScannerActivity.class);
    }

    @Test
    public void fourteenDigitScanIsRefusedAndScanningResumes() throws Exception {
        DeviceScannerActivity deviceScanner = Robolectric.buildActivity(DeviceScannerActivity.class).setup().get();
        // Fourteen digits, one short of an IMEI's fifteen, must bring up the invalid-IMEI dialog.
        scan(deviceScanner.barcodeCallback, "35693803564380", BarcodeFormat.CODE_128);
        assertTrue(dialogTexts().contains(deviceScanner.getString(R.string.invalid_imei_title)));
        // Paused while the dialog is open: the camera is let go until the user answers.
        assertTrue(deviceScanner.binding.barcodeView.getBarcodeView().isCameraClosed());

        clickInDialog(deviceScanner.getString(R.string.no));
        // Answering no reopens the camera and starts no other screen.
        assertFalse(deviceScanner.binding.barcodeView.getBarcodeView().isCameraClosed());
        assertNull(shadowOf(deviceScanner).getNextStartedActivity());
    }

    @Test
    public void deviceAlreadyMappedShowsTheServersTitleAndReturnsToTheDeviceScanner() throws Exception {
        StudentDetailsActivity details = mapFails(MAPPED_IMEI, "REG1001", "Already Mapped");
        // The refused request leaves the device still mapped to student 5002.
        assertEquals(5002, mappingOf(MAPPED_IMEI).get("StuId").getAsInt());
        waitForNext(details, DeviceScannerActivity.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void otherMappingFailuresRouteByTheServersTitle() throws Exception {
        // The mappings are captured before any refusal and compared at the end, so none of the
        // three refused requests may change them.
        JsonElement mappings = host.server.state().get("mappings");
        // The student's own device again: back to the device scanner.
        waitForNext(mapFails(MAPPED_IMEI, "REG1002", "Duplicate"), DeviceScannerActivity.class);
        // A well-formed IMEI of no known device: back to the device scanner.
        StudentDetailsActivity details = mapFails("356938035643825", "REG1001", "Doesn’t Exist");
        waitForNext(details, DeviceScannerActivity.class);
        assertTrue(details.isFinishing());
        // A student mapped to another device: the details screen only closes, back to the student scanner.
        details = mapFails(FREE_IMEI, "REG1002", "Already Mapped");
        assertTrue(details.isFinishing());
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(mappings, host.server.state().get("mappings"));
    }

    /** Maps the device to the student on the details screen; the server refuses with this title; Scan Again. */
    private StudentDetailsActivity mapFails(String imei, String regNo, String title) throws Exception {
        // The details intent is built by hand with both extras, skipping the scanners so that any
        // pair of IMEI and registration number can be tried.
        Intent scanned = new Intent(host.app, StudentDetailsActivity.class)
                .putExtra("intent_extra_imei_number", imei).putExtra("intent_extra_student_id", regNo);
        StudentDetailsActivity details = Robolectric.buildActivity(StudentDetailsActivity.class, scanned).setup().get();
        // Mapping needs the loaded student, so the click waits until the details have arrived from
        // the server.
        waitFor(() -> details.studentDetails != null);
        click(details, details.getString(R.string.map_student_info_dialog));
        clickInDialog(details.getString(R.string.location_dialog_positive_ok));
        waitFor(() -> dialogTexts().contains(title));
        // Scan Again is matched by its literal text, not a string resource.
        clickInDialog("Scan Again");
        return details;
    }

    /** The camera's part: a decoded barcode handed to the screen's own callback. */
    private static void scan(BarcodeCallback callback, String text, BarcodeFormat format) {
        // Only the decoded text and format matter to the callback; the raw bytes, points and
        // source image are left null.
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, format), null));
    }

    /** The device's mapping in the server's data file. */
    private JsonObject mappingOf(String imei) throws Exception {
        // The working copy is re-read and parsed on every call, so it reflects the server's latest
        // writes. The first row whose IMEINo matches is returned, and null means the device has no
        // mapping.
        JsonObject data = JsonParser.parseString(Files.readString(host.server.workingCopy())).getAsJsonObject();
        for (JsonElement row : data.getAsJsonArray("mappings")) {
            if (imei.equals(row.getAsJsonObject().get("IMEINo").getAsString())) return row.getAsJsonObject();
        }
        return null;
    }
}
