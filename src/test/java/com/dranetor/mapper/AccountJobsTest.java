/*
 * Robolectric tests that open each account screen with an intent, fill its fields and press its
 * buttons. Each then checks three kinds of evidence: the next started activity, the dialog and
 * field-error text, and the state the in-process server and the app's preferences hold afterwards.
 * The TestHost rule owns the server, app and preferences, and startedDevice brings it online
 * before each test. Waits go through waitFor and waitForNext because the screens answer only after
 * their requests return. Tests that change ApiClient's base URL through a system property set it
 * back before the steps that need the real server.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.dranetor.mapper.TestHost.clickInDialog;
import static com.dranetor.mapper.TestHost.click;
import static com.dranetor.mapper.TestHost.dialogTexts;
import static com.dranetor.mapper.TestHost.idle;
import static com.dranetor.mapper.TestHost.waitFor;
import static com.dranetor.mapper.TestHost.waitForNext;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.dialog.ContextHelpersKt;
import app.network.ApiClient;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.utils.AppLifecycleObserver;
import com.dranetor.mapper.utils.ClearSessionWorker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The account jobs: log in, OTP, mobile check, passwords, home check, log out,
 * the session guard and the deferred logout, through the app's own screens against the server stand-in.
 */
@RunWith(TestHost.Runner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh TestHost and its own
     * server state.
     */
    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void startedDevice() {
        host.startedOnline();
    }

    /**
     * centre01 maps to user 101 on the server. The OTP lookup shows the login request reached the
     * server and a code was issued, while the extras show what the OTP screen will be told.
     */
    @Test
    public void loginSendsTheOtpAndOpensTheOtpScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The credential fields open no paste menu.
        assertFalse(login.binding.passwordField.getCustomInsertionActionModeCallback().onCreateActionMode(null, null));
        login.binding.usernameField.setText("centre01");
        login.binding.passwordField.setText("Centre@123");
        login.binding.loginButton.performClick();

        Intent next = waitForNext(login, LoginOtpVerifyActivity.class);
        assertEquals("centre01", next.getStringExtra("intent_extra_user_name"));
        assertEquals(101, next.getIntExtra("intent_extra_user_id", 0));
        assertNotNull("the server sent no OTP", host.server.lastOtp(101));
    }

    /**
     * centre02 is user 102, whose mobile is unverified, so the login answers with a dialog instead
     * of the OTP screen. Verify now then carries user id 102 on to MobileVerifyActivity.
     */
    @Test
    public void loginOfAnUnverifiedMobileLeadsToMobileVerify() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameField.setText("centre02");
        login.binding.passwordField.setText("Welcome@1");
        login.binding.loginButton.performClick();

        waitFor(() -> dialogTexts().contains(login.getString(R.string.mobile_not_verified_message)));
        clickInDialog(login.getString(R.string.verify_now));
        assertEquals(102, waitForNext(login, MobileVerifyActivity.class).getIntExtra("intent_extra_user_id", 0));
    }

    /**
     * With the user id left empty, validation stops before any request. The field shows its error,
     * user 101 gets no OTP and no screen is started.
     */
    @Test
    public void emptyUserIdStopsTheLoginWithItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.passwordField.setText("Centre@123");
        login.binding.loginButton.performClick();
        // idle runs the click's queued main-thread work so the error is set before it is read.
        idle();

        assertEquals(login.getString(R.string.user_id_message), errorOf(login.binding.usernameField));
        assertNull(host.server.lastOtp(101));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Calling api/login directly makes the server issue an OTP for user 101 without driving
     * LoginActivity, so the OTP screen can be exercised alone.
     */
    @Test
    public void rightOtpStoresTheUserAndOpensHome() throws Exception {
        host.call("api/login", host.credentials());
        // otpIntent supplies user 101's name and password as extras.
        LoginOtpVerifyActivity otpScreen = Robolectric.buildActivity(LoginOtpVerifyActivity.class, otpIntent()).setup().get();
        otpScreen.binding.inputField.setText(host.server.lastOtp(101));
        click(otpScreen, otpScreen.getString(R.string.verify_now));

        waitFor(() -> dialogTexts().contains(otpScreen.getString(R.string.otp_verify_success_message)));
        clickInDialog(otpScreen.getString(R.string.ok));
        waitForNext(otpScreen, SelectOptionActivity.class);
        // The stored id and non-empty token show the OTP reply was saved before the home screen
        // opened.
        assertEquals(101, ContextHelpersKt.getLoggedInUserId(otpScreen));
        assertFalse(ContextHelpersKt.getLoggedInUser(otpScreen).getAuthToken().isEmpty());
    }

    /**
     * A five-digit code fails the screen's own check, so the field error appears with no request
     * and no new screen.
     */
    @Test
    public void shortOtpStopsWithItsMessage() throws Exception {
        LoginOtpVerifyActivity otpScreen = Robolectric.buildActivity(LoginOtpVerifyActivity.class, otpIntent()).setup().get();
        otpScreen.binding.inputField.setText("12345");
        click(otpScreen, otpScreen.getString(R.string.verify_now));

        assertEquals(otpScreen.getString(R.string.msg_valid_otp), errorOf(otpScreen.binding.inputField));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndStoresNoUser() throws Exception {
        host.call("api/login", host.credentials());
        // Picks a code sure to differ from the one issued: 000000, unless that is the real code,
        // in which case 111111.
        String wrongOtp = "000000".equals(host.server.lastOtp(101)) ? "111111" : "000000";
        LoginOtpVerifyActivity otpScreen = Robolectric.buildActivity(LoginOtpVerifyActivity.class, otpIntent()).setup().get();
        otpScreen.binding.inputField.setText(wrongOtp);
        click(otpScreen, otpScreen.getString(R.string.verify_now));

        // This is a literal rather than a resource because it is the server's own message, shown
        // as sent.
        waitFor(() -> dialogTexts().contains("Invalid OTP."));
        assertNull(ContextHelpersKt.getLoggedInUser(otpScreen));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        // An empty sessions array means the failed check opened no server session.
        assertEquals(0, host.server.state().getAsJsonArray("sessions").size());
    }

    @Test
    public void mobileVerifyMarksTheMobileAndOpensChangePassword() throws Exception {
        MobileVerifyActivity verify = Robolectric.buildActivity(MobileVerifyActivity.class, userIntent(MobileVerifyActivity.class, 102))
                .setup().get();
        // An OTP is sent as the screen opens.
        waitFor(() -> host.server.lastOtp(102) != null);
        // The code is read back from the server, so no fixed OTP is needed.
        verify.binding.inputField.setText(host.server.lastOtp(102));
        click(verify, verify.getString(R.string.verify_now));

        waitFor(() -> dialogTexts().contains(verify.getString(R.string.mobile_verify_successful)));
        clickInDialog(verify.getString(R.string.ok));
        waitForNext(verify, ChangeDefaultPasswordActivity.class);
        // The flag is read from the server's user row, so this checks that the server recorded the
        // verification, not just the screen.
        assertTrue(user(102).get("IsMobileVerify").getAsBoolean());
    }

    @Test
    public void defaultPasswordIsChangedAndLoginReopens() throws Exception {
        // Changes user 102's default password. The dialog's go-to-login button must reach
        // LoginActivity, and the server row must then hold the new password.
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
    public void weakOrUnconfirmedPasswordStopsWithItsMessageAndSendsNothing() throws Exception {
        // A snapshot of the users taken before any attempt. It is compared at the end to show no
        // request changed them.
        JsonElement users = host.server.state().get("users");
        ChangeDefaultPasswordActivity change = Robolectric.buildActivity(ChangeDefaultPasswordActivity.class,
                userIntent(ChangeDefaultPasswordActivity.class, 102)).setup().get();
        change.binding.currentPasswordField.setText("Welcome@1");
        // welcome12 fails the criteria behind msg_pwd_criteria, whereas Fresh@2024 passes them in
        // defaultPasswordIsChangedAndLoginReopens.
        change.binding.newPasswordField.setText("welcome12");
        change.binding.confirmPasswordField.setText("welcome12");
        change.binding.changeButton.performClick();
        assertEquals(change.getString(R.string.msg_pwd_criteria), errorOf(change.binding.newPasswordField));

        change.binding.newPasswordField.setText("Fresh@2024");
        change.binding.confirmPasswordField.setText("Fresh@2025");
        change.binding.changeButton.performClick();
        assertEquals(change.getString(R.string.msg_mismatch_pwd), errorOf(change.binding.confirmPasswordField));

        // The reset screen holds its new password to the same pattern.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                userIntent(ResetPasswordActivity.class, 101)).setup().get();
        reset.binding.otpField.setText("123456");
        reset.binding.newPasswordField.setText("reset2024");
        reset.binding.confirmPasswordField.setText("reset2024");
        click(reset, reset.getString(R.string.reset_password_title));
        assertEquals(reset.getString(R.string.msg_pwd_criteria), errorOf(reset.binding.newPasswordField));

        // The pause and idle give any stray request time to land before the comparison. An empty
        // dialog text also means no server reply dialog appeared.
        Thread.sleep(300);
        idle();
        assertEquals("a request reached the server", users, host.server.state().get("users"));
        assertEquals("", dialogTexts());
    }

    /**
     * Forgot-password for centre01 opens the reset screen for user 101 and issues an OTP. The
     * reset's success dialog then reaches LoginActivity through ResetPasswordAction 6 when OK is
     * pressed.
     */
    @Test
    public void forgotPasswordOtpResetsThePassword() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.binding.userIdField.setText("centre01");
        forgot.binding.submitButton.performClick();
        Intent next = waitForNext(forgot, ResetPasswordActivity.class);
        assertEquals(101, next.getIntExtra("intent_extra_user_id", 0));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        reset.binding.otpField.setText(host.server.lastOtp(101));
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
        // A real login's Data is stored with its token replaced by one the server never issued, so
        // the home screen's call with that token is refused.
        JsonObject user = host.call("api/login", host.credentials()).getAsJsonObject("Data");
        user.addProperty("AuthToken", "no-such-token");
        host.storeUser(user);
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();

        waitFor(() -> dialogTexts().contains(home.getString(R.string.upload_failed_msg)));
        clickInDialog(home.getString(R.string.go_to_login));
        waitForNext(home, LoginActivity.class);
        // User id 0 means no stored user remains.
        assertEquals(0, ContextHelpersKt.getLoggedInUserId(home));
    }

    @Test
    public void logoutFromHomeEndsTheServerSession() throws Exception {
        host.logIn();
        SelectOptionActivity home = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        idle();
        // action_info opens the logout confirmation. Yes must lead to LoginActivity with
        // intent_extra_perform_logout set.
        shadowOf(home).clickMenuItem(R.id.action_info);
        idle();
        clickInDialog(home.getString(R.string.yes));
        Intent next = waitForNext(home, LoginActivity.class);
        assertTrue(next.getBooleanExtra("intent_extra_perform_logout", false));

        // Building LoginActivity from that intent performs the logout. The server session ends,
        // the local user is cleared, and no pending flag remains.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        waitFor(() -> host.server.state().getAsJsonArray("sessions").size() == 0);
        waitFor(() -> ContextHelpersKt.getLoggedInUser(login) == null);
        assertFalse(host.prefs().getBoolean("prefs_is_logout_request_pending", false));
    }

    @Test
    public void failedLogoutIsFinishedLaterByTheWorker() throws Exception {
        // SynchronousExecutor makes WorkManager run work on the calling thread, so the worker
        // completes inside setAllConstraintsMet below.
        Configuration workConfig = new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
        WorkManagerTestInitHelper.initializeTestWorkManager(host.app, workConfig);
        // A device creates the manifest's startup provider before the app (process lifecycle);
        // Robolectric leaves manifest providers to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dranetor.mapper.androidx-startup");
        host.logIn();
        // The server cannot be reached when the logout is sent.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(host.app, LoginActivity.class).putExtra("intent_extra_perform_logout", true)).setup();
        // The failed logout shows a dialog. Cancel finishes the login screen and leaves the
        // pending flag set.
        waitFor(() -> dialogTexts().contains(login.get().getString(R.string.cancel)));
        clickInDialog(login.get().getString(R.string.cancel));
        assertTrue(login.get().isFinishing());
        assertTrue(host.prefs().getBoolean("prefs_is_logout_request_pending", false));

        // The app goes to the background; the pending logout is handed to the worker.
        login.pause().stop().destroy();
        // ProcessLifecycleOwner reports the process stop only after a short delay once the last
        // activity stops. The looper is therefore advanced a full second before the work queue is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<WorkInfo> work = WorkManager.getInstance(host.app).getWorkInfosForUniqueWork(AppLifecycleObserver.CLEAR_SESSION_WORK).get();
        // One entry under the unique name shows that AppLifecycleObserver enqueued the worker.
        assertEquals(1, work.size());

        // The network is back: the worker sends the logout.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, host.server.baseUrl());
        // Marking the constraints met lets the worker run against the restored server.
        WorkManagerTestInitHelper.getTestDriver(host.app).setAllConstraintsMet(work.get(0).getId());
        waitFor(() -> host.server.state().getAsJsonArray("sessions").size() == 0);
        waitFor(() -> !host.prefs().getBoolean("prefs_is_logout_request_pending", true));
        assertNull(ContextHelpersKt.getLoggedInUser(host.app));
    }

    @Test
    public void sessionExpiresAfterThreeMinutesInTheBackground() throws Exception {
        // After pause and stop, the screen has written prefs_session_start_time. The test rewinds
        // it by 181000 ms, three minutes and one second, so the resume falls just past a
        // three-minute limit.
        host.logIn();
        ActivityController<SelectOptionActivity> home = Robolectric.buildActivity(SelectOptionActivity.class).setup();
        idle();
        home.pause().stop();
        // The time passes: the pause was stamped more than three minutes ago.
        long pausedAt = host.prefs().getLong("prefs_session_start_time", 0L);
        assertTrue(pausedAt > 0L);
        host.prefs().edit().putLong("prefs_session_start_time", pausedAt - 181_000L).commit();
        home.restart().start().resume();
        idle();

        SelectOptionActivity screen = home.get();
        // session_other_device is the message expected for this expiry, and its login button must
        // pass the perform-logout extra.
        assertTrue(dialogTexts().contains(screen.getString(R.string.session_other_device)));
        clickInDialog(screen.getString(R.string.login));
        Intent next = waitForNext(screen, LoginActivity.class);
        assertTrue(next.getBooleanExtra("intent_extra_perform_logout", false));
    }

    @Test
    public void serverErrorStatusOffersNoRetry() throws Exception {
        // The server answers 404 to every path under this base URL.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, host.server.baseUrl() + "gone/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameField.setText("centre01");
        login.binding.passwordField.setText("Centre@123");
        login.binding.loginButton.performClick();

        waitFor(() -> dialogTexts().contains(login.getString(R.string.error_server_code, 404)));
        assertFalse(dialogTexts().contains(login.getString(R.string.retry)));
        // The failed request leaves the screen ready: the button back, the progress gone.
        assertTrue(login.binding.loginButton.isShown());
        assertFalse(login.binding.progressBar.isShown());
        // The real URL is restored before OK, so a resent login would reach the server and issue
        // an OTP for user 101. No OTP after the wait shows that OK sent nothing.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, host.server.baseUrl());
        clickInDialog(login.getString(R.string.ok));
        Thread.sleep(300);
        idle();
        assertNull("the login was sent again", host.server.lastOtp(101));
    }

    @Test
    public void pendingLogoutClosesAnyScreenAsExpired() throws Exception {
        loggedInWithPendingLogout();
        // The login screen is left free; any other screen is told once.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        idle();

        // Exactly one dialog across both screens shows that the login screen showed none and the
        // plain Activity showed one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialogTexts().contains(screen.getString(R.string.session_expired)));
        clickInDialog(screen.getString(R.string.ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutWorkerRetriesWhileTheServerIsDown() throws Exception {
        loggedInWithPendingLogout();
        // With the server closed, the logout request cannot succeed.
        host.server.close();

        // doWork runs the worker directly, without WorkManager or its network constraint.
        ListenableWorker.Result result = TestWorkerBuilder.from(host.app, ClearSessionWorker.class,
                Executors.newSingleThreadExecutor()).build().doWork();

        // Retry keeps the job for later. The flag and the stored user must both survive so the
        // next attempt still has them.
        assertEquals(ListenableWorker.Result.retry(), result);
        assertTrue(host.prefs().getBoolean("prefs_is_logout_request_pending", false));
        assertNotNull(ContextHelpersKt.getLoggedInUser(host.app));
    }

    private void loggedInWithPendingLogout() throws Exception {
        host.logIn();
        // commit writes synchronously, so the flag is saved before the next screen or worker reads
        // it.
        host.prefs().edit().putBoolean("prefs_is_logout_request_pending", true).commit();
    }

    private Intent otpIntent() {
        return userIntent(LoginOtpVerifyActivity.class, 101)
                .putExtra("intent_extra_user_name", "centre01").putExtra("intent_extra_password", "Centre@123");
    }

    private Intent userIntent(Class<? extends Activity> screen, int userId) {
        // Role 3 and login type C are the extras every screen here is opened with.
        return new Intent(host.app, screen).putExtra("intent_extra_user_id", userId)
                .putExtra("intent_extra_role_id", 3).putExtra("intent_extra_login_type", "C");
    }

    private JsonObject user(int userId) {
        for (JsonElement row : host.server.state().getAsJsonArray("users")) {
            if (row.getAsJsonObject().get("UserId").getAsInt() == userId) return row.getAsJsonObject();
        }
        // A missing row fails the test with the id, rather than with a NullPointerException later.
        throw new AssertionError("no user " + userId);
    }

    /** The error shown on the field's TextInputLayout. */
    private static String errorOf(EditText field) {
        // The EditText sits inside a frame inside TextInputLayout, hence the two getParent calls.
        // With no error, String.valueOf gives the text null, which never equals a message.
        return String.valueOf(((TextInputLayout) field.getParent().getParent()).getError());
    }
}
