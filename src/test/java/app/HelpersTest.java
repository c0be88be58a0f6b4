package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dranetor.mapper.MyApplication;
import com.dranetor.mapper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.model.ErrorModel;
import app.network.SessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The shared helpers: the custom dialog, the error models, the AES key and the session guard. */
@RunWith(HelpersTest.KeyRunner.class)
public class HelpersTest {
    /** The key setting must be in place before Robolectric creates MyApplication, whose gate needs it. */
    public static class KeyRunner extends RobolectricTestRunner {
        static {
            if (System.getProperty("mapper.aes.key") == null) {
                System.setProperty("mapper.aes.key", "helpers-test-key-0123456789");
            }
        }

        public KeyRunner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void customDialogShowsItsTextsAndRunsThePressedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        ErrorModel error = ErrorFactory.fromThrowable(new SocketTimeoutException("timeout"));

        ContextHelpersKt.showErrorDialog(activity, error, action(ran, "retry"), action(ran, "cancel"));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.error_no_connection_title), text(dialog, R.id.textTitle));
        assertEquals(app.getString(R.string.error_no_connection_message), text(dialog, R.id.textViewMessage));
        assertEquals(app.getString(R.string.retry), text(dialog, R.id.buttonFirst));
        assertEquals(app.getString(R.string.cancel), text(dialog, R.id.buttonSecond));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonSecond).getVisibility());

        dialog.findViewById(R.id.buttonSecond).performClick();
        idle();
        assertEquals(List.of("cancel"), ran);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anHttpErrorOffersNoRetry() {
        HttpException http = new HttpException(Response.error(500,
                ResponseBody.create("", MediaType.get("application/json"))));

        ErrorModel error = ErrorFactory.fromThrowable(http);

        assertEquals(app.getString(R.string.ok), error.getPositiveButton());
        assertEquals(app.getString(R.string.error_server_code, 500), error.getMessage());
        assertNull(error.getNegativeButton());
    }

    @Test
    public void aesUsesTheKeyFromTheProviderSetting() throws Exception {
        String key = System.getProperty("mapper.aes.key");
        assertEquals(key, MyApplication.aesKey);

        String encrypted = AesCipher.encrypt("{\"UserId\":7}");

        // What the backend does with the same setting: AES/CBC/PKCS5, key and IV the first 16 bytes.
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        assertEquals("{\"UserId\":7}",
                new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8));
        assertEquals("{\"UserId\":7}", AesCipher.decrypt(encrypted));
    }

    @Test
    public void aLapsedLoginClosesTheAppButAStoredOneDoesNot() {
        ContextHelpersKt.getPrefs(app).edit()
                .putString("prefs_logged_in_user", AesCipher.encrypt("{\"UserId\":7}"))
                .commit();
        assertTrue(SessionManager.isLoggedIn());

        ContextHelpersKt.getPrefs(app).edit().putBoolean("prefs_is_logout_request_pending", true).commit();
        assertFalse(SessionManager.isLoggedIn());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.session_expired), text(dialog, R.id.textTitle));
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonSecond).getVisibility());
        dialog.findViewById(R.id.buttonFirst).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static Function0<Unit> action(List<String> ran, String name) {
        return () -> {
            ran.add(name);
            return Unit.INSTANCE;
        };
    }

    private static String text(Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
