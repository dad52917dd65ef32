package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ClinicServer;

/** Starts the stand-in server for each test and points the app's clinic.server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTest {

    protected ClinicServer server;

    @Before
    public void startServer() throws Exception {
        // The URL is read back from the server, so the port it listens on need not be fixed.
        server = new ClinicServer(0);
        // Set before any screen starts, so every screen in the test reads this URL.
        System.setProperty("clinic.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so no later code reaches a server that has stopped.
        System.clearProperty("clinic.server");
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on a real thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // 400 tries at 20 ms each give about 8 seconds before the assert fails with "timed out".
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Idling the main looper runs results posted back from background work; without it the
            // condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a condition met on the last idle still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Points the app at a port where no server answers, so every call gets no reply. */
    protected static void noServer() {
        // Only the setting changes; the server keeps running and stopServer still stops it.
        System.setProperty("clinic.server", "http://127.0.0.1:1");
    }

    /** Taps the button with no server answering: the screen closes its dialog and shows no outcome. */
    protected static void unanswered(Activity screen, String button) {
        noServer();
        // Cleared so the null check below sees only toasts from this tap.
        ShadowToast.reset();
        click(screen, button);
        // Assumes the tap shows a dialog; with none, getLatestDialog is null and this throws.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // first calls have begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen started last; the older ones (shared by all screens) are dropped. */
    protected static Intent lastStarted(Activity from) {
        // Each call removes one intent, newest first; the empty loop drains the rest so later
        // peeks see only new starts.
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        return last;
    }

    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = lastStarted(from);
        // Failing here names both classes instead of starting the wrong screen.
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** From the appointment menu, a date sent to the server opens that day's screen. */
    protected static Activity dayScreen(String menuButton, Class<? extends Activity> dateScreen, String date,
                               Class<? extends Activity> day) {
        ChooseAppointment menu = start(ChooseAppointment.class, new Intent());
        click(menu, menuButton);
        Activity pick = startNext(menu, dateScreen);
        type(pick, R.id.in_date, date);
        pick.findViewById(R.id.btn_submit).performClick();
        // Submit asks the server first, so the day screen starts only after its reply.
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).peekNextStartedActivity();
        // The chosen date must travel on to the day screen.
        assertEquals(date, next.getStringExtra("date"));
        return startNext(pick, day);
    }

    /**
     * slot is a child index in the group with id name; 0 is the first slot shown.
     */
    protected static void choose(Activity day, int slot) {
        ((RadioButton) ((RadioGroup) day.findViewById(R.id.name)).getChildAt(slot)).setChecked(true);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list, once its adapter holds that many rows. */
    protected static ListView loaded(ListView list, int rows) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Taps the view showing this text, as a person would. */
    protected static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The message names the missing text.
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    /** Whether a view on the screen shows this text. */
    protected static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text, false) != null;
    }

    private static View find(View view, String text) {
        return find(view, text, true);
    }

    private static View find(View view, String text, boolean clickable) {
        // Depth first, first match wins. isShown skips hidden views, and with clickable set a
        // plain label with the same text is passed over for the button.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && (view.hasOnClickListeners() || !clickable)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Registers a patient on the stand-in as SignUp's form does. */
    protected void register(String user, String password, String name, String phone) {
        Map<String, String> form = new HashMap<>();
        form.put("user_name", user);
        form.put("password", password);
        form.put("Patient_Name", name);
        form.put("Phone_No", phone);
        form.put("Email", user + "@example.com");
        server.answer("patient.php", form);
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected UserPanel login(String user, String password) {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Drops whatever the login screen starts on launch, so the wait below fires only for the
        // home screen.
        lastStarted(main);
        type(main, R.id.input_username, user);
        type(main, R.id.input_password, password);
        click(main, "Login");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return startNext(main, UserPanel.class);
    }
}
