/*
 * Drives the photo-capture job end to end under Robolectric, playing the parts of the camera,
 * gallery, location provider and Play location dialog itself. Every test starts logged in, online,
 * with the camera ready, location and media permissions granted and GPS on. The shared helpers
 * walk home → scanning type → scanner → capture screen. Outcomes are read from the test server's
 * state JSON, from visible dialog texts and from toasts. The helpers all read ShadowDialog's
 * latest dialog, so each step waits for its dialog to appear before clicking in it.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dranetor.mapper.TestHost.bindingOf;
import static com.dranetor.mapper.TestHost.clickInDialog;
import static com.dranetor.mapper.TestHost.dialogTexts;
import static com.dranetor.mapper.TestHost.idle;
import static com.dranetor.mapper.TestHost.openNext;
import static com.dranetor.mapper.TestHost.waitFor;
import static com.dranetor.mapper.TestHost.waitForNext;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.ui.actions.CaptureStudentPhotoAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.binding.CaptureStudentDetailsBinding;
import app.ui.binding.SelectOptionBinding;
import app.ui.binding.SelectScanningTypeBinding;

import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.QrScannerActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.SelectScanningTypeActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import timber.log.Timber;

/**
 * A logged-in user goes home, chooses capture, scans a mapped device's IMEI, sees the student,
 * takes a photo, gets the current location and submits it to the server stand-in.
 */
@RunWith(TestHost.Runner.class)
public class CapturePhotoJobTest {
    /** The device that data.json maps to student 5002. */
    private static final String MAPPED_IMEI = "356938035643817";
    /**
     * The same latitude and longitude serve as the simulated fix and as the EXIF position. Tests
     * compare them exactly where the double is carried unchanged, and within 1e-5 where it passes
     * through EXIF, which stores degrees, minutes and seconds as rationals.
     */
    private static final double LAT = 26.8467;
    private static final double LNG = 80.9462;

    @Rule
    public final TestHost host = new TestHost();

    /**
     * Runs before each test, so every flow below begins with a logged-in user and scanners whose
     * camera can open.
     */
    @Before
    public void loggedInUser() throws Exception {
        host.startedOnline();
        host.logIn();
        host.cameraReady();
        // Granting these up front lets the screen's location and gallery permission checks pass
        // without a prompt.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // Both the global location switch and the GPS provider must be on;
        // locationOffIsTurnedOnBeforeThePhoto turns the provider back off to reach the GPS prompt.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void takenPhotoIsUploadedWithTheCurrentLocation() throws Exception {
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        CaptureStudentDetailsBinding details = bindingOf(capture, CaptureStudentDetailsBinding.class);

        // The fix carries an accuracy and the current wall and elapsed-realtime clocks, so it
        // reads as a present fix. It is simulated before the photo so that it is already there
        // when the screen asks for a location after the camera result.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // Entry 0 of the choice is the camera; the intent it started is kept so the result can be
        // delivered against it.
        Intent camera = chooseOption(capture, 0);
        // The camera app's part: it writes a picture into the file the screen handed it.
        writeJpeg(capture.capturedFile);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        // Exact == works here because the doubles are copied unchanged from the simulated
        // Location.
        waitFor(() -> capture.latitude == LAT && capture.longitude == LNG);
        // A non-empty pending path shows the photo was accepted and is waiting for Submit.
        assertTrue(capture.pendingFilePath.length() > 0);

        details.submitButton.performClick();
        waitFor(() -> dialogTexts().contains(capture.getString(R.string.upload_success_msg)));
        // Reads element 0 of photos, so the server's photo list is expected to start empty for
        // each test; 5002 is the student mapped to MAPPED_IMEI.
        JsonObject photo = host.server.state().getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals(5002, photo.get("StuId").getAsInt());
        assertEquals(LAT, photo.get("Lat").getAsDouble(), 1e-9);
        assertEquals(LNG, photo.get("Long").getAsDouble(), 1e-9);
        // The File value is a path on the test machine; a non-zero length shows the uploaded bytes
        // were stored.
        assertTrue(new File(photo.get("File").getAsString()).length() > 0);

        // The server now reports the student's photo as uploaded, and the screen says so.
        Robolectric.buildActivity(CaptureStudentPhotoActivity.class, capture.getIntent()).setup();
        waitFor(() -> dialogTexts().contains(capture.getString(R.string.photo_already_uploaded_msg)));
    }

    @Test
    public void captureLeftHalfWayUploadsNothing() throws Exception {
        // The student's details reach the screen, not the log.
        List<String> logged = new ArrayList<>();
        // The recorder collects log lines only while the capture screen is being opened. Uprooting
        // in finally keeps the tree from outliving a failed navigation and catching other tests'
        // logs.
        Timber.Tree tree = StartTest.recorder(logged);
        Timber.plant(tree);
        CaptureStudentPhotoActivity capture;
        try {
            capture = openCaptureByImei();
        } finally {
            Timber.uproot(tree);
        }
        // The log must mention the decrypted payload but never the student's name.
        assertTrue(logged.stream().anyMatch(line -> line.contains("DecryptedData")));
        assertTrue(logged.stream().noneMatch(line -> line.contains("Kiran Das")));

        // The photo waits for a location fix that does not come; cancelling the request ends the wait.
        Intent camera = chooseOption(capture, 0);
        writeJpeg(capture.capturedFile);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        // No fix is simulated in this test, so the screen keeps the photo pending behind a waiting
        // dialog.
        waitFor(() -> capture.pendingFilePath.length() > 0);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // Cancelling the location request's token is the only way out of that wait here; idle runs
        // the queued main-thread work so the dismissal takes effect before the check.
        capture.locationUtil.cancellationTokenSource.cancel();
        idle();
        assertFalse(waiting.isShowing());

        // An interrupted permission request grants nothing: no capture options follow.
        capture.onRequestPermissionsResult(PermissionBaseActivity.CAMERA_PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        idle();
        assertFalse(optionsShown());

        // Confirming the exit leaves without submitting.
        new CaptureStudentPhotoAction(capture, 18).invoke();
        clickInDialog(capture.getString(R.string.yes_go_back));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void galleryPictureNeedsItsOwnLocation() throws Exception {
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        // The file sits in the cache directory because FileProvider.getUriForFile throws
        // IllegalArgumentException for a path outside the provider's configured roots.
        File picked = new File(host.app.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        pickFromGallery(capture, picked);
        // The freshly written JPEG has no EXIF position, so the first pick is refused with a
        // toast.
        assertEquals(capture.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());

        // The same file is rewritten with EXIF coordinates. The capture button reopens the choice,
        // and the second pick of this file is accepted.
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setLatLong(LAT, LNG);
        exif.saveAttributes();
        bindingOf(capture, CaptureStudentDetailsBinding.class).captureButton.performClick();
        pickFromGallery(capture, picked);
        waitFor(() -> capture.pendingFilePath.length() > 0);
        assertEquals(LAT, capture.latitude, 1e-5);
        assertEquals(LNG, capture.longitude, 1e-5);
    }

    @Test
    public void locationOffIsTurnedOnBeforeThePhoto() throws Exception {
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, opening the screen shows the enable-location prompt first,
        // and the photo choice must not be showing yet.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        AlertDialog askGps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(askGps.isShowing() && !optionsShown());
        askGps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Play's location dialog: the user turns location on and it answers OK.
        ShadowActivity.IntentSenderRequest settings = shadowOf(capture).getLastIntentSenderRequest();
        assertNotNull("location settings were not asked for", settings);
        // The provider is switched on before the OK result is dispatched, so the screen's recheck
        // finds GPS enabled and goes on to the photo choice.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        capture.getActivityResultRegistry().dispatchResult(settings.requestCode, Activity.RESULT_OK, null);
        waitFor(CapturePhotoJobTest::optionsShown);
    }

    @Test
    public void studentQrCodeFindsTheStudentByRegistrationNumber() throws Exception {
        SelectScanningTypeActivity type = openScanningType();
        bindingOf(type, SelectScanningTypeBinding.class).qrCard.performClick();
        QrScannerActivity scanner = openNext(type, QrScannerActivity.class);
        // The QR text has the form "registration|name"; only the part before the bar travels on,
        // so "REG1002|…" yields the extra "REG1002".
        scanner.barcodeCallback.barcodeResult(new BarcodeResult(
                new Result("REG1002|Kiran Das", null, null, BarcodeFormat.QR_CODE), null));
        Intent next = waitForNext(scanner, CaptureStudentPhotoActivity.class);
        assertEquals("REG1002", next.getStringExtra("intent_extra_student_id"));
        // This capture screen has only the registration number and still shows the student's name,
        // so the lookup by registration number succeeded.
        CaptureStudentPhotoActivity capture = Robolectric.buildActivity(CaptureStudentPhotoActivity.class, next)
                .setup().get();
        CaptureStudentDetailsBinding details = bindingOf(capture, CaptureStudentDetailsBinding.class);
        waitFor(() -> "Kiran Das".contentEquals(details.studentNameView.getText()));
    }

    /** Home → capture: the choice between the IMEI and the QR scanner. */
    private static SelectScanningTypeActivity openScanningType() throws Exception {
        // idle lets the home screen finish its startup work before its card is clicked.
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        bindingOf(home, SelectOptionBinding.class).captureCard.performClick();
        return openNext(home, SelectScanningTypeActivity.class);
    }

    /** Home → capture → IMEI scan of the mapped device → confirm: the capture screen with its student. */
    private CaptureStudentPhotoActivity openCaptureByImei() throws Exception {
        SelectScanningTypeActivity type = openScanningType();
        bindingOf(type, SelectScanningTypeBinding.class).imeiCard.performClick();
        IMEIScannerActivity scanner = openNext(type, IMEIScannerActivity.class);
        // CODE_128 is the barcode type read from devices here; the scanned IMEI is shown in a
        // confirmation dialog whose positive button goes on to capture.
        scanner.barcodeCallback.barcodeResult(new BarcodeResult(
                new Result(MAPPED_IMEI, null, null, BarcodeFormat.CODE_128), null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = waitForNext(scanner, CaptureStudentPhotoActivity.class);
        assertEquals(MAPPED_IMEI, next.getStringExtra("intent_extra_imei_number"));
        CaptureStudentPhotoActivity capture = Robolectric.buildActivity(CaptureStudentPhotoActivity.class, next)
                .setup().get();
        // The student arrives from the server (data.json maps the device to Kiran Das).
        CaptureStudentDetailsBinding details = bindingOf(capture, CaptureStudentDetailsBinding.class);
        waitFor(() -> "Kiran Das".contentEquals(details.studentNameView.getText()));
        return capture;
    }

    /** The take-photo / gallery choice that the permissions and GPS lead to. */
    private static boolean optionsShown() {
        // An AlertDialog with a list view is the photo choice; plain message dialogs, such as the
        // GPS prompt or the location wait, have none and do not count.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
    }

    /** The gallery's part: it answers the pick with the file (through the app's own FileProvider). */
    private void pickFromGallery(CaptureStudentPhotoActivity capture, File picked) throws InterruptedException {
        Intent pick = chooseOption(capture, 1);
        // The authority must match the app's declared provider, package name plus ".fileprovider",
        // or getUriForFile fails.
        Intent data = new Intent().setData(FileProvider.getUriForFile(host.app, host.app.getPackageName() + ".fileprovider", picked));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, data);
        idle();
    }

    /** Picks an entry of the take-photo / gallery choice and returns the intent it launched. */
    private static Intent chooseOption(Activity screen, int index) throws InterruptedException {
        waitFor(CapturePhotoJobTest::optionsShown);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is taken from the adapter so the click reaches the list's item listener;
        // the index is passed as both the position and the id.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
        idle();
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so each call
        // returns the activity started by this choice only.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** A plain JPEG with no EXIF tags. */
    private static void writeJpeg(File file) throws Exception {
        // A 640 by 480 RGB image with a filled rectangle gives a non-blank picture. RGB without
        // alpha keeps the standard JPEG writer able to encode it, and ImageIO.write returns false
        // if no writer takes the format.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(100, 100, 200, 150);
        assertTrue(ImageIO.write(image, "jpg", file));
    }
}
