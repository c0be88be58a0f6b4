package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.dranetor.mapper.MyApplication;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.dranetor.mapper.utils.ClearSessionWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Paths;
import java.util.concurrent.Executors;

import app.lifecycle.AesCipher;
import mapper.server.MapperServer;

/**
 * The app's requests against the backend stand-in (mapper.server.MapperServer) on this machine,
 * reached through the base-URL setting.
 */
@RunWith(NetworkTest.KeyRunner.class)
public class NetworkTest {
    /** Robolectric with the AES key setting in place before MyApplication starts. */
    public static class KeyRunner extends RobolectricTestRunner {
        static {
            if (System.getProperty("mapper.aes.key") == null) {
                System.setProperty("mapper.aes.key", "network-test-key-0123456789");
            }
        }

        public KeyRunner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    private static final String DEVICE = "net-test-device";

    private MapperServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MapperServer(Paths.get("stubs/host/mapper/server/data.json"), MyApplication.aesKey, 0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // What SplashActivity stores before any request: the encrypted device id.
        prefs.edit().putString("prefs_android_id", AesCipher.encrypt(DEVICE)).commit();
        // The device is online: its active network offers internet access.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** J2: requestLogin goes to the server, which sends an OTP; LoginSuccessCoroutine opens the OTP screen. */
    @Test
    public void loginReachesServerAndOpensOtpScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.loginType = "C";
        activity.userName = "centre01";
        activity.password = "Centre@123";

        activity.requestLogin();

        Intent next = awaitStartedActivity(activity);
        assertEquals(LoginOtpVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("intent_extra_user_id", -1));
        assertEquals("centre01", next.getStringExtra("intent_extra_user_name"));
        assertNotNull("the server issued a login OTP", server.lastOtp(101));
    }

    /** 1.3: the deferred logout clears the pending flag and the stored user once the server confirms. */
    @Test
    public void clearSessionWorkerLogsOutStoredUser() {
        storeUserWithPendingLogout();

        ListenableWorker.Result result = runClearSessionWorker();

        assertEquals(ListenableWorker.Result.success(), result);
        assertFalse(prefs.getBoolean("prefs_is_logout_request_pending", true));
        assertEquals("", prefs.getString("prefs_logged_in_user", ""));
    }

    /** 1.3: with the server unreachable the logout is retried later, and the stored user stays. */
    @Test
    public void clearSessionWorkerRetriesWhenServerIsDown() {
        storeUserWithPendingLogout();
        server.close();

        ListenableWorker.Result result = runClearSessionWorker();

        assertEquals(ListenableWorker.Result.retry(), result);
        assertTrue(prefs.getBoolean("prefs_is_logout_request_pending", false));
        assertFalse(prefs.getString("prefs_logged_in_user", "").isEmpty());
    }

    private void storeUserWithPendingLogout() {
        String user = "{\"LoginType\":\"C\",\"UserId\":101,\"RoleId\":3}";
        prefs.edit()
                .putString("prefs_logged_in_user", AesCipher.encrypt(user))
                .putBoolean("prefs_is_logout_request_pending", true)
                .commit();
    }

    private ListenableWorker.Result runClearSessionWorker() {
        return TestWorkerBuilder.from(context, ClearSessionWorker.class, Executors.newSingleThreadExecutor())
                .build()
                .doWork();
    }

    /** Lets the main looper run the handlers that the IO coroutine posts, until a screen is started. */
    private static Intent awaitStartedActivity(LoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was started after the login request");
    }
}
