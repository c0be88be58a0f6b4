package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.dialog.ContextHelpersKt;
import app.lifecycle.AesCipher;
import app.network.ApiClient;
import app.ui.binding.CaptureStudentDetailsBinding;
import app.ui.binding.SelectOptionBinding;
import app.ui.binding.SelectScanningTypeBinding;

import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.SelectScanningTypeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * J11: a logged-in user goes home, chooses capture, scans a mapped device's IMEI, sees the student,
 * takes a photo, gets the current location and submits it to the server stand-in.
 */
@RunWith(StartTest.AppRunner.class)
public class CapturePhotoJobTest {
    /** The device that data.json maps to student 5002. */
    private static final String MAPPED_IMEI = "356938035643817";
    private static final double LAT = 26.8467;
    private static final double LNG = 80.9462;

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // FileProvider keeps the folders it resolved in a static cache, which outlives the
        // application (and folders) that Robolectric makes for each test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The scanner's beep: the host plays any sound as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void takenPhotoIsUploadedWithTheCurrentLocation() throws Exception {
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        CaptureStudentDetailsBinding details = bindingOf(capture, CaptureStudentDetailsBinding.class);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Intent camera = chooseOption(capture, 0);
        // The camera app's part: it writes a picture into the file the screen handed it.
        writeJpeg(capture.capturedFile);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> capture.latitude == LAT && capture.longitude == LNG);
        assertTrue(capture.pendingFilePath.length() > 0);

        details.galleryButton.performClick();
        waitFor(() -> dialogTexts().contains(capture.getString(R.string.upload_success_msg)));
        JsonObject photo = server.state().getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals(5002, photo.get("StuId").getAsInt());
        assertEquals(LAT, photo.get("Lat").getAsDouble(), 1e-9);
        assertEquals(LNG, photo.get("Long").getAsDouble(), 1e-9);
        assertTrue(new File(photo.get("File").getAsString()).length() > 0);

        // The server now reports the student's photo as uploaded, and the screen says so.
        Robolectric.buildActivity(CaptureStudentPhotoActivity.class, capture.getIntent()).setup();
        waitFor(() -> dialogTexts().contains(capture.getString(R.string.photo_already_uploaded_msg)));
    }

    @Test
    public void galleryPictureNeedsItsOwnLocation() throws Exception {
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        File picked = new File(app.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        pickFromGallery(capture, picked);
        assertEquals(capture.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());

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
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CaptureStudentPhotoActivity capture = openCaptureByImei();
        AlertDialog askGps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(askGps.isShowing() && !optionsShown());
        askGps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Play's location dialog: the user turns location on and it answers OK.
        ShadowActivity.IntentSenderRequest settings = shadowOf(capture).getLastIntentSenderRequest();
        assertNotNull("location settings were not asked for", settings);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        capture.getActivityResultRegistry().dispatchResult(settings.requestCode, Activity.RESULT_OK, null);
        waitFor(CapturePhotoJobTest::optionsShown);
    }

    /** Home → capture → IMEI scan of the mapped device → confirm: the capture screen with its student. */
    private CaptureStudentPhotoActivity openCaptureByImei() throws Exception {
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        bindingOf(home, SelectOptionBinding.class).captureCard.performClick();
        SelectScanningTypeActivity type = Robolectric.buildActivity(SelectScanningTypeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        bindingOf(type, SelectScanningTypeBinding.class).imeiCard.performClick();
        IMEIScannerActivity scanner = Robolectric.buildActivity(IMEIScannerActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        scanner.resultHandler.barcodeResult(new BarcodeResult(
                new Result(MAPPED_IMEI, null, null, BarcodeFormat.CODE_128), null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(scanner).getNextStartedActivity();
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
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
    }

    /** The gallery's part: it answers the pick with the file (through the app's own FileProvider). */
    private void pickFromGallery(CaptureStudentPhotoActivity capture, File picked) throws InterruptedException {
        Intent pick = chooseOption(capture, 1);
        Intent data = new Intent().setData(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", picked));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, data);
        idle();
    }

    /** Picks an entry of the take-photo / gallery choice and returns the intent it launched. */
    private static Intent chooseOption(Activity screen, int index) throws InterruptedException {
        waitFor(CapturePhotoJobTest::optionsShown);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
        idle();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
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

    /** A plain JPEG with no EXIF tags. */
    private static void writeJpeg(File file) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(100, 100, 200, 150);
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    @SuppressWarnings("unchecked")
    private static <T> T bindingOf(Activity screen, Class<T> type) {
        T found = find(screen.getWindow().getDecorView(), type);
        assertNotNull("no " + type.getSimpleName() + " on " + screen.getClass().getSimpleName(), found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        Object tag = view.getTag(R.id.dataBinding);
        if (type.isInstance(tag)) return (T) tag;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the network and the compression threads work, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("the screen never reached the expected state", condition.getAsBoolean());
    }
}
