/*
 * Sets up each test's device and backend as a JUnit rule: before takes the Robolectric
 * application, starts a MapperServer, points ApiClient's base-URL property at it and gives the
 * device an Android ID, and after closes the server and clears the property. Instance helpers then
 * shape the device (startedOnline, cameraReady) and log user 101 in through the server with the
 * app's encrypted envelope (call, logIn, storeUser), writing the result where the screens read it.
 * The static screen helpers act on whatever activity or latest dialog they are given: click and
 * clickInDialog find a shown, clickable TextView by text through find, and waitFor, waitForNext
 * and openNext pump the main looper until background work reaches the expected state. Instance
 * helpers need before to have run first.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.dialog.ContextHelpersKt;
import app.lifecycle.AesCipher;
import app.network.ApiClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mapper.server.MapperServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part of a run: the server stand-in on this machine with the base-URL setting pointing at
 * it, the device (its id, network, camera, beep), a user logged in through the server, and the
 * user's hands on the screen (clicks, dialogs, waiting for the next screen).
 */
public final class TestHost extends ExternalResource {
    /**
     * One fixed id shared by the secure setting, the stored device id and the ReqDeviceID the
     * credentials send, so all three agree.
     */
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    /** Robolectric with the AES key setting in place: MyApplication's gate needs it before any test class starts. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // The static block runs when JUnit loads this runner, before Robolectric creates the
            // application; a key already given on the command line is kept.
            if (System.getProperty("mapper.aes.key") == null) {
                System.setProperty("mapper.aes.key", "start-demo-key-0123456789abcdef");
            }
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    /**
     * Set in before; null until the rule has run for a test.
     */
    public Application app;
    /**
     * A new server is started for each test in before and closed in after, so no test shares
     * server state with another.
     */
    public MapperServer server;

    @Override
    protected void before() throws Exception {
        // The application Robolectric made for this test; activities started during the test
        // report their intents to its shadow.
        app = RuntimeEnvironment.getApplication();
        server = MapperServer.fromSettings(0);
        // Requests made from ApiClient's base-URL property go to this test's server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // A device always has an Android ID; Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @Override
    protected void after() {
        // Clearing the property after closing keeps a later test in the same JVM from picking up
        // this server's address.
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** What the splash leaves behind (the device id, stored encrypted) on a device that is online. */
    public void startedOnline() {
        // Written encrypted under prefs_android_id, so a test that builds a later screen directly
        // finds the device id there.
        prefs().edit().putString("prefs_android_id", AesCipher.encrypt(ANDROID_ID)).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A network with NET_CAPABILITY_INTERNET set as the capabilities of the active network, so
        // a capability check on the active network reports it online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    /** The camera's device: camera granted, a back camera whose frames never come, scanner beeps that play. */
    public void cameraReady() {
        // Granting on the application's shadow makes CAMERA permission checks pass without any
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registers camera id 0 as back-facing, so the shadow reports one camera and its info
        // describes a back camera.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The beep is a sound file of the scanner library: the host plays any sound as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // FileProvider keeps the folders it resolved in a static cache, which outlives the
        // application (and folders) that Robolectric makes for each test.
        try {
            // getDeclaredField throws when the field is absent, and the catch below turns that
            // into an AssertionError that fails the test.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // region the server: calls, logged-in user, stored state

    public JSONObject credentials() throws Exception {
        // A new object on each call, so logIn can add OTP to the second request without changing
        // the first; LoginType C and the host's Android ID go with user centre01.
        return new JSONObject().put("Username", "centre01").put("Password", "Centre@123")
                .put("LoginType", "C").put("ReqDeviceID", ANDROID_ID);
    }

    /** User 101 logged in on the server with its OTP and stored as the OTP screen stores it. */
    public JsonObject logIn() throws Exception {
        // The first call's answer is not used; lastOtp(101) afterwards supplies the OTP that the
        // second call sends.
        call("api/login", credentials());
        // The Data member of the OTP answer is the user object, which is stored and returned
        // unchanged.
        JsonObject user = call("api/login/otp", credentials().put("OTP", server.lastOtp(101))).getAsJsonObject("Data");
        storeUser(user);
        return user;
    }

    public void storeUser(JsonObject user) {
        // Same key and AesCipher encryption that StartTest writes for a stored user; commit writes
        // synchronously so the next screen built reads it.
        prefs().edit().putString("prefs_logged_in_user", AesCipher.encrypt(user.toString())).commit();
    }

    /** A request in the app's envelope, answered decrypted. */
    public JsonObject call(String path, JSONObject body) throws Exception {
        // The body goes through the app's own buildEncryptedRequest, so the server gets the same
        // envelope a screen would send.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(ContextHelpersKt.buildEncryptedRequest(body)).build();
        // try-with-resources closes the response and releases its connection even when parsing
        // throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The answer is an envelope whose EncRes string holds AesCipher-encrypted JSON;
            // without EncRes, get returns null and getAsString throws, failing the test.
            JsonElement envelope = JsonParser.parseString(response.body().string());
            return JsonParser.parseString(AesCipher.decrypt(envelope.getAsJsonObject().get("EncRes").getAsString()))
                    .getAsJsonObject();
        }
    }

    public SharedPreferences prefs() {
        // The app's own preferences accessor, so tests read and write the same file the screens
        // use.
        return ContextHelpersKt.getPrefs(app);
    }

    // endregion

    // region the screen: clicks, dialogs, waiting

    /** Clicks the shown, clickable view with this text on the screen. */
    public static void click(Activity screen, String text) throws InterruptedException {
        // Searching from the decor view covers views outside the content view too, such as the
        // action bar.
        click(screen.getWindow().getDecorView(), text);
    }

    /** Clicks the button with this text in the open dialog. */
    public static void clickInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once when no dialog is showing instead of waiting for one.
        assertTrue("no dialog open", dialog != null && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the view with this text once it is shown (a screen loading hides its content). */
    private static void click(View root, String text) throws InterruptedException {
        // contentEquals compares characters, so a styled label still matches its plain text; the
        // view must be shown and clickable at the moment of the check.
        Predicate<View> shows = view -> view.isShown() && view.isClickable() && view instanceof TextView
                && text.contentEquals(((TextView) view).getText());
        // Waiting first lets a screen that is still loading show its content before the search
        // counts as failed.
        waitFor(() -> find(root, shows) != null);
        // find runs again so the view clicked is the one present now; performClick returns false
        // when no click listener is set, failing the assertion.
        assertTrue(find(root, shows).performClick());
        // Runs what the click posted to the main looper before the caller continues.
        idle();
    }

    /**
     * Depth-first and pre-order: a group is tested before its children and the first match wins;
     * null when nothing matches.
     */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The data binding of this type on the screen. */
    @SuppressWarnings("unchecked")
    public static <T> T bindingOf(Activity screen, Class<T> type) {
        // R.id.dataBinding is the tag setRootTag stores, so the view found is a binding's root;
        // with nested bindings of the same type the outermost one wins.
        View root = find(screen.getWindow().getDecorView(), view -> type.isInstance(view.getTag(R.id.dataBinding)));
        assertNotNull("no " + type.getSimpleName() + " on " + screen.getClass().getSimpleName(), root);
        return (T) root.getTag(R.id.dataBinding);
    }

    /** The texts of the open dialog, one a line. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            // The predicate never matches, so find walks every view and only collects text; hidden
            // TextViews are included and an empty one adds a blank line.
            find(dialog.getWindow().getDecorView(), view -> {
                if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
                return false;
            });
        }
        return out.toString();
    }

    /** Waits until the screen starts the next one, which must be of this class. */
    public static Intent waitForNext(Activity screen, Class<? extends Activity> expected) throws InterruptedException {
        // peek leaves the intent queued and get then removes it, so a later waitForNext on this
        // screen sees only later starts.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // next cannot be null here, because waitFor has already asserted that an intent was
        // queued.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the screen starts the next one, of this class, and opens it. */
    public static <T extends Activity> T openNext(Activity screen, Class<T> next) throws InterruptedException {
        // setup runs create, start and resume on the new screen with the intent its predecessor
        // sent.
        return Robolectric.buildActivity(next, waitForNext(screen, next)).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the network and worker threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; each round idles the main looper so
        // callbacks posted from network threads run, and the sleep gives real-time worker threads
        // time to finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One last idle and check, so a condition reached in the final round still passes and one
        // never reached fails with this message.
        idle();
        assertTrue("the screen never reached the expected state", condition.getAsBoolean());
    }

    // endregion
}
