package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.ContextHelpersKt;
import app.lifecycle.AesCipher;
import app.network.ApiClient;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dranetor.mapper.utils.AppLifecycleObserver;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The account jobs (J2-J9, 1.2): log in, OTP, mobile check, passwords, home check, log out and
 * session expiry, through the app's own screens against the server stand-in.
 */
@RunWith(StartTest.AppRunner.class)
public class AccountJobsTest {
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private Application app;
    private MapperServer server;

    @Before
    public void startedDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = MapperServer.fromSettings(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // What the splash leaves behind: the device id, stored encrypted.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        prefs().edit().putString("prefs_android_id", AesCipher.encrypt(ANDROID_ID)).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void loginSendsTheOtpAndOpensTheOtpScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameField.setText("centre01");
        login.binding.passwordField.setText("Centre@123");
        login.binding.loginButton.performClick();

        Intent next = waitForNext(login, LoginOtpVerifyActivity.class);
        assertEquals("centre01", next.getStringExtra("intent_extra_user_name"));
        assertEquals(101, next.getIntExtra("intent_extra_user_id", 0));
        assertNotNull("the server sent no OTP", server.lastOtp(101));
    }

    @Test
    public void loginOfAnUnverifiedMobileLeadsToMobileVerify() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameField.setText("centre02");
        login.binding.passwordField.setText("Welcome@1");
        login.binding.loginButton.performClick();

        waitFor(() -> dialogTexts().contains(login.getString(2131951862)));
        clickInDialog(login.getString(2131951655));
        assertEquals(102, waitForNext(login, MobileVerifyActivity.class).getIntExtra("intent_extra_user_id", 0));
    }

    @Test
    public void emptyUserIdStopsTheLoginWithItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.passwordField.setText("Centre@123");
        login.binding.loginButton.performClick();
        idle();

        assertEquals(login.getString(R.string.user_id_message), errorOf(login.binding.usernameField));
        assertNull(server.lastOtp(101));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightOtpStoresTheUserAndOpensHome() throws Exception {
        call("api/login", credentials());
        LoginOtpVerifyActivity otpScreen = Robolectric.buildActivity(LoginOtpVerifyActivity.class, otpIntent()).setup().get();
        otpScreen.binding.inputField.setText(server.lastOtp(101));
        click(otpScreen, otpScreen.getString(R.string.verify_now));

        waitFor(() -> dialogTexts().contains(otpScreen.getString(R.string.otp_verify_success_message)));
        clickInDialog(otpScreen.getString(R.string.ok));
        waitForNext(otpScreen, SelectOptionActivity.class);
        assertEquals(101, ContextHelpersKt.getLoggedInUserId(otpScreen));
        assertFalse(ContextHelpersKt.getLoggedInUser(otpScreen).getAuthToken().isEmpty());
    }

    @Test
    public void shortOtpStopsWithItsMessage() throws Exception {
        LoginOtpVerifyActivity otpScreen = Robolectric.buildActivity(LoginOtpVerifyActivity.class, otpIntent()).setup().get();
        otpScreen.binding.inputField.setText("12345");
        click(otpScreen, otpScreen.getString(R.string.verify_now));

        assertEquals(otpScreen.getString(R.string.msg_valid_otp), errorOf(otpScreen.binding.inputField));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void mobileVerifyMarksTheMobileAndOpensChangePassword() throws Exception {
        MobileVerifyActivity verify = Robolectric.buildActivity(MobileVerifyActivity.class, userIntent(MobileVerifyActivity.class, 102))
                .setup().get();
        // An OTP is sent as the screen opens.
        waitFor(() -> server.lastOtp(102) != null);
        verify.binding.inputField.setText(server.lastOtp(102));
        click(verify, verify.getString(R.string.verify_now));

        waitFor(() -> dialogTexts().contains(verify.getString(R.string.mobile_verify_successful)));
        clickInDialog(verify.getString(R.string.ok));
        waitForNext(verify, ChangeDefaultPasswordActivity.class);
        assertTrue(user(102).get("IsMobileVerify").getAsBoolean());
    }

    @Test
    public void defaultPasswordIsChangedAndLoginReopens() throws Exception {
        ChangeDefaultPasswordActivity change = Robolectric.buildActivity(ChangeDefaultPasswordActivity.class,
                userIntent(ChangeDefaultPasswordActivity.class, 102)).setup().get();
        change.binding.currentPasswordField.setText("Welcome@1");
        change.binding.newPasswordField.setText("Fresh@2024");
        change.binding.confirmPasswordField.setText("Fresh@2024");
        change.binding.changeButton.performClick();

        waitFor(() -> dialogTexts().contains(change.getString(R.string.do_you_want_change_pass)));
        clickInDialog(change.getString(R.string.go_to_login));
        waitForNext(change, LoginActivity.class);
        assertEquals("Fresh@2024", user(102).get("Password").getAsString());
    }

    @Test
    public void forgotPasswordOtpResetsThePassword() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.binding.userIdField.setText("centre01");
        forgot.binding.submitButton.performClick();
        Intent next = waitForNext(forgot, ResetPasswordActivity.class);
        assertEquals(101, next.getIntExtra("intent_extra_user_id", 0));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        reset.binding.otpField.setText(server.lastOtp(101));
        reset.binding.newPasswordField.setText("Reset@2024");
        reset.binding.confirmPasswordField.setText("Reset@2024");
        click(reset, reset.getString(R.string.reset_password_title));

        waitFor(() -> dialogTexts().contains(reset.getString(R.string.password_successfully_reset)));
        clickInDialog(reset.getString(R.string.ok));
        waitForNext(reset, LoginActivity.class);
        assertEquals("Reset@2024", user(101).get("Password").getAsString());
    }

    @Test
    public void rejectedTokenClearsTheUserAndReturnsToLogin() throws Exception {
        JsonObject user = call("api/login", credentials()).getAsJsonObject("Data");
        user.addProperty("AuthToken", "no-such-token");
        storeUser(user);
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();

        waitFor(() -> dialogTexts().contains(home.getString(R.string.upload_failed_msg)));
        clickInDialog(home.getString(2131951675));
        waitForNext(home, LoginActivity.class);
        assertEquals(0, ContextHelpersKt.getLoggedInUserId(home));
    }

    @Test
    public void logoutFromHomeEndsTheServerSession() throws Exception {
        storeUser(loggedInUser());
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        shadowOf(home).clickMenuItem(R.id.action_info);
        idle();
        clickInDialog(home.getString(R.string.yes));
        Intent next = waitForNext(home, LoginActivity.class);
        assertTrue(next.getBooleanExtra("intent_extra_perform_logout", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        waitFor(() -> server.state().getAsJsonArray("sessions").size() == 0);
        waitFor(() -> ContextHelpersKt.getLoggedInUser(login) == null);
        assertFalse(prefs().getBoolean("prefs_is_logout_request_pending", false));
    }

    @Test
    public void failedLogoutIsFinishedLaterByTheWorker() throws Exception {
        Configuration workConfig = new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, workConfig);
        // A device creates the manifest's startup provider before the app (process lifecycle);
        // Robolectric leaves manifest providers to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dranetor.mapper.androidx-startup");
        storeUser(loggedInUser());
        // The server cannot be reached when the logout is sent.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("intent_extra_perform_logout", true)).setup();
        waitFor(() -> dialogTexts().contains(login.get().getString(R.string.cancel)));
        clickInDialog(login.get().getString(R.string.cancel));
        assertTrue(login.get().isFinishing());
        assertTrue(prefs().getBoolean("prefs_is_logout_request_pending", false));

        // The app goes to the background; the pending logout is handed to the worker.
        login.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AppLifecycleObserver.CLEAR_SESSION_WORK).get();
        assertEquals(1, work.size());

        // The network is back: the worker sends the logout.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.get(0).getId());
        waitFor(() -> server.state().getAsJsonArray("sessions").size() == 0);
        waitFor(() -> !prefs().getBoolean("prefs_is_logout_request_pending", true));
        assertNull(ContextHelpersKt.getLoggedInUser(app));
    }

    @Test
    public void sessionExpiresAfterThreeMinutesInTheBackground() throws Exception {
        storeUser(loggedInUser());
        ActivityController<SelectOptionActivity> home = Robolectric.buildActivity(SelectOptionActivity.class).setup();
        idle();
        home.pause().stop();
        // The time passes: the pause was stamped more than three minutes ago.
        long pausedAt = prefs().getLong("prefs_session_start_time", 0L);
        assertTrue(pausedAt > 0L);
        prefs().edit().putLong("prefs_session_start_time", pausedAt - 181_000L).commit();
        home.restart().start().resume();
        idle();

        SelectOptionActivity screen = home.get();
        assertTrue(dialogTexts().contains(screen.getString(R.string.session_other_device)));
        clickInDialog(screen.getString(R.string.login));
        Intent next = waitForNext(screen, LoginActivity.class);
        assertTrue(next.getBooleanExtra("intent_extra_perform_logout", false));
    }

    // region the host's part: server calls, stored state

    private JSONObject credentials() throws Exception {
        return new JSONObject().put("Username", "centre01").put("Password", "Centre@123")
                .put("LoginType", "C").put("ReqDeviceID", ANDROID_ID);
    }

    /** A user logged in on the server with its OTP, as the OTP screen would store it. */
    private JsonObject loggedInUser() throws Exception {
        call("api/login", credentials());
        return call("api/login/otp", credentials().put("OTP", server.lastOtp(101))).getAsJsonObject("Data");
    }

    private void storeUser(JsonObject user) {
        prefs().edit().putString("prefs_logged_in_user", AesCipher.encrypt(user.toString())).commit();
    }

    private Intent otpIntent() {
        return userIntent(LoginOtpVerifyActivity.class, 101)
                .putExtra("intent_extra_user_name", "centre01").putExtra("intent_extra_password", "Centre@123");
    }

    private Intent userIntent(Class<? extends Activity> screen, int userId) {
        return new Intent(app, screen).putExtra("intent_extra_user_id", userId)
                .putExtra("intent_extra_role_id", 3).putExtra("intent_extra_login_type", "C");
    }

    private JsonObject user(int userId) {
        for (JsonElement row : server.state().getAsJsonArray("users")) {
            if (row.getAsJsonObject().get("UserId").getAsInt() == userId) return row.getAsJsonObject();
        }
        throw new AssertionError("no user " + userId);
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

    private SharedPreferences prefs() {
        return ContextHelpersKt.getPrefs(app);
    }

    // endregion

    // region the screen: clicks, dialogs, waiting

    /** The error shown on the field's TextInputLayout. */
    private static String errorOf(EditText field) {
        TextInputLayout layout = (TextInputLayout) field.getParent().getParent();
        return String.valueOf(layout.getError());
    }

    /** Clicks the shown, clickable view with this text on the screen. */
    private static void click(Activity screen, String text) throws InterruptedException {
        click(screen.getWindow().getDecorView(), text);
    }

    /** Clicks the button with this text in the open dialog. */
    private static void clickInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog != null && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the view with this text once it is shown (a screen loading hides its content). */
    private static void click(View root, String text) throws InterruptedException {
        Predicate<View> shows = view -> view.isShown() && view.isClickable() && view instanceof TextView
                && text.contentEquals(((TextView) view).getText());
        waitFor(() -> find(root, shows) != null);
        assertTrue(find(root, shows).performClick());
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

    /** Waits until the screen starts the next one, which must be of this class. */
    private static Intent waitForNext(Activity screen, Class<? extends Activity> expected) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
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

    // endregion
}
