/*
 * Runs the launcher SplashActivity under Robolectric and checks where each start-up condition
 * leads: LoginActivity with no stored user, SelectOptionActivity with one, the immediate Play
 * update flow when an update is offered, and a dialog when developer options are on. Each test
 * builds the splash, drains the main looper past its delayed steps with idle, then takes the next
 * started intent from the application's shadow. The login test opens the screen from that intent
 * and prints its visible texts through print, texts and collect, which walk the view tree
 * depth-first. A separate test checks that ActionDispatcher's log calls reach a planted Timber
 * tree with their priorities.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.SplashActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.ActionDispatcher;

import app.lifecycle.AesCipher;
import app.ui.actions.PermissionBaseActivity;

import host.ShadowAppUpdateManagerFactory;

import timber.log.Timber;

/**
 * The start (README): with the server stand-in running, MyApplication and the launcher
 * SplashActivity from the manifest run the start-up chain under Robolectric; the screen reached is
 * printed with the texts it shows.
 */
@RunWith(TestHost.Runner.class)
public class StartTest {
    /**
     * Tag that collect treats as already printed; the login test puts it on the title view, which
     * print writes on its own line before the tree walk.
     */
    private static final String PRINTED = "printed";

    /**
     * Before each test the rule sets up host.app and the server and points the base-URL property
     * at it; after the test it closes the server and clears the property.
     */
    @Rule
    public final TestHost host = new TestHost();

    @Test
    public void startReachesLogin() {
        // setup runs create, start and resume, so the splash has begun its start-up work before
        // idle lets its posted and delayed steps run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time lets tasks the splash posted with a delay come due and
        // run.
        idle(Duration.ofSeconds(3));

        // getNextStartedActivity removes the intent from the shadow's queue, so a second call in
        // the same test would see only a later start.
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building LoginActivity with the captured intent hands it whatever extras the splash put
        // on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Duration.ZERO still runs the tasks already due, through idle's plain drain calls.
        idle(Duration.ZERO);
        // The cast reaches the binding field declared on PermissionBaseActivity; the title is read
        // before it is tagged so print can show it separately.
        TextView titleView = ((PermissionBaseActivity) login).binding.titleView;
        String title = String.valueOf(titleView.getText());
        titleView.setTag(PRINTED);
        print(login, title);
        // The asserts come after print, so the reached screen is printed even when one of them
        // fails.
        assertEquals(login.getString(R.string.login_to_fcp), title);
        Spinner userType = login.binding.roleSpinner;
        // The spinner must offer one entry for each item of R.array.user_type.
        assertEquals(login.getResources().getStringArray(R.array.user_type).length, userType.getCount());
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(userType.isShown());
        assertTrue(login.binding.usernameField.isShown());
        assertTrue(login.binding.passwordField.isShown());
    }

    @Test
    public void libraryLogCallsReachThePlantedLoggers() {
        List<String> logged = new ArrayList<>();
        Timber.Tree tree = recorder(logged);
        // Uprooting in finally keeps the recorder from staying planted for later tests when a log
        // call throws.
        Timber.plant(tree);
        try {
            ActionDispatcher.logVerbose("cache %s", "miss");
            ActionDispatcher.logWarning("slow");
            ActionDispatcher.logError("failed");
        } finally {
            Timber.uproot(tree);
        }
        // Priorities follow android.util.Log, where 2 is VERBOSE, 5 WARN and 6 ERROR; "cache miss"
        // shows Timber filled the format argument before log was called.
        assertEquals(List.of("2 cache miss", "5 slow", "6 failed"), logged);
    }

    /** A logger that keeps each line as "priority message". */
    static Timber.Tree recorder(List<String> logged) {
        // Tag and throwable are dropped, so only priority and formatted message are compared.
        return new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(priority + " " + message);
            }
        };
    }

    @Test
    public void storedUserWithALiveSessionStartsAtHome() {
        // A logged-in user written under the same preferences key and with the same AesCipher
        // encryption that TestHost.storeUser uses.
        String user = "{\"LoginType\":\"C\",\"UserId\":101,\"RoleId\":3,\"AuthToken\":\"t\"}";
        // commit writes synchronously, so the value is in the preferences before the splash is
        // built.
        host.prefs().edit().putString("prefs_logged_in_user", AesCipher.encrypt(user)).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(Duration.ofSeconds(3));

        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertEquals(SelectOptionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void availableUpdateStartsTheImmediateUpdateInsteadOfTheApp() {
        // The FakeAppUpdateManager that ShadowAppUpdateManagerFactory keeps for this application;
        // the assertions below read its state after the splash has run.
        FakeAppUpdateManager play = ShadowAppUpdateManagerFactory.manager(host.app);
        // Offers available version code 2 with only immediate updates allowed.
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(Duration.ofSeconds(3));

        // The immediate flow shown and no intent started together mean the splash stopped before
        // opening any screen.
        assertTrue(play.isImmediateFlowVisible());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void developerOptionsStopTheSplash() {
        Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // A device answers this moved key from Global when it is read through Secure, as the
        // splash reads it; Robolectric keeps the two tables apart.
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(Duration.ofSeconds(3));

        // getLatestDialog gives the most recently created dialog, so it is the one the splash
        // opened if any was.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        // The decor view holds the dialog's title, message and buttons, so texts collects all of
        // them.
        String texts = texts(dialog.getWindow().getDecorView());
        System.out.println("Reached: " + splash.getClass().getSimpleName() + " with its dialog" + texts);
        // The collected texts are the failure message, so a mismatch shows what the dialog
        // actually said.
        assertTrue(texts, texts.contains(splash.getString(R.string.splash_developer_options_message)));
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    /**
     * Runs tasks already due, advances the clock by duration running each task as it comes due,
     * then runs anything those tasks posted for the current time.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen reached and the texts it shows: title, then fields, choices and buttons. */
    private static void print(Activity screen, String title) {
        System.out.println("Reached: " + screen.getClass().getSimpleName() + "\n  title: " + title
                + texts(screen.findViewById(android.R.id.content)));
    }

    /**
     * Collects one line per shown text in layout order, each starting with a newline so the result
     * appends directly after the title line.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so returning here skips the children as well; a
        // PRINTED view is skipped with its children too.
        if (!view.isShown() || PRINTED.equals(view.getTag())) return;
        // A TextInputLayout with a hint is written once as a field and not descended into, so its
        // inner edit text does not add a second line.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            out.append("\n  field: ").append(((TextInputLayout) view).getHint());
            return;
        }
        // A spinner is written by its selected item and its item views are not walked.
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            out.append("\n  choice: ").append(((Spinner) view).getSelectedItem());
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty input with hint "Search" prints
            // "Search"; an empty text with no hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Clickable text views are written as buttons, all others as text.
                out.append(view.isClickable() ? "\n  button: " : "\n  text: ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
