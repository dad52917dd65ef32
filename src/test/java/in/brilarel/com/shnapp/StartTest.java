/*
 * Exercises the screens before and around login. It covers sign-up from MainActivity, sign-ups
 * refused for a missing server or a taken user name, login checks, and the UserPanel language
 * buttons and pop-up panel. It also runs the forgot-password screen for a known, an unknown and an
 * offline email. Results are checked through the server object's patients map, toasts, started
 * intents and view visibility.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, forgot password and the home screen. */
public class StartTest extends ClinicTest {

    /** Fills SignUp's required fields and submits the form. */
    private static void submit(SignUp form, String name, int sex, String user, String password) {
        // Fills fixed values for the fields it does not take as arguments. Email is left out, so a
        // caller that wants one types it first.
        type(form, R.id.name, name);
        ((RadioButton) form.findViewById(sex)).setChecked(true);
        type(form, R.id.age, "34");
        type(form, R.id.phone, "9000000001");
        type(form, R.id.occupation, "Teacher");
        type(form, R.id.relativecontact, "9000000002");
        type(form, R.id.city, "Pune");
        type(form, R.id.username, user);
        type(form, R.id.pass, password);
        // Submits the form with the values typed above.
        click(form, "Sign Up");
    }

    @Test
    public void signUpThenLogInGreetsThePatientByName() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        click(main, "Sign up");
        SignUp signUp = startNext(main, SignUp.class);
        type(signUp, R.id.email, "asha@example.com");
        submit(signUp, "Asha Rao", R.id.R002, "asha", "secret");
        // The form makes this view visible on submit, before the server's toast arrives.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.invisible).getVisibility());
        waitForToast("Registered Successfully");
        // Radio button R002 is stored as Female.
        assertEquals("Female", server.patients.get("asha").get("Sex"));

        UserPanel home = login("asha", "secret");
        // The logged-in user name is kept statically on MainActivity and passed to the home screen
        // as the username extra.
        assertEquals("asha", MainActivity.patientid());
        assertEquals("asha", home.getIntent().getStringExtra("username"));
        TextView greeting = (TextView) home.findViewById(R.id.uname);
        // The greeting fills in later, so the test waits for the registered name.
        waitFor(() -> greeting.getText().toString().contains("Asha Rao"));
    }

    @Test
    public void aSignUpTheServerNeverGotIsAnError() {
        noServer();
        submit(start(SignUp.class, new Intent()), "Asha Rao", R.id.R001, "asha", "secret");
        waitForToast("Error");
    }

    @Test
    public void signUpWithATakenUserNameIsRefused() {
        register("asha", "secret", "Asha Rao", "9000000001");
        // Same user name, different name and password.
        submit(start(SignUp.class, new Intent()), "Other", R.id.R001, "asha", "other");
        waitForToast("Error");
        // The refused sign-up leaves the first registration's name unchanged.
        assertEquals("Asha Rao", server.patients.get("asha").get("user"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldDoesNotLogIn() {
        register("asha", "secret", "Asha Rao", "9000000001");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        type(main, R.id.input_username, "asha");
        click(main, "Login");
        // An empty password puts an error on its field, and no toast appears.
        assertNotNull(((EditText) main.findViewById(R.id.input_password)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(main, R.id.input_password, "wrong");
        click(main, "Login");
        waitForToast("Invalid user name or password");
        // A wrong password shows a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void languageButtonsSwitchTheDashboardTexts() {
        register("asha", "secret", "Asha Rao", "9000000001");
        UserPanel home = login("asha", "secret");
        // Each language button relabels the dashboard; switching back to English must restore the
        // original text.
        click(home, "हिन्दी");
        waitFor(() -> "खुले केस".contentEquals(((TextView) home.findViewById(R.id.open_cases)).getText()));
        click(home, "English");
        waitFor(() -> "Open cases".contentEquals(((TextView) home.findViewById(R.id.open_cases)).getText()));
    }

    @Test
    public void menuItemOpensThePanelAndItsButtonsOpenTheirScreens() {
        register("asha", "secret", "Asha Rao", "9000000001");
        UserPanel home = login("asha", "secret");
        View panel = home.findViewById(R.id.reveal_items);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The attachment menu item shows the panel and hides the open-cases label.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_attachment));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.open_cases).getVisibility());

        int[] buttons = {R.id.myaccount, R.id.profile, R.id.howtouse, R.id.contactus, R.id.faq};
        Class<?>[] screens = {MyAccount.class, Userprofile.class, WelcomeActivity.class, ContactUs.class, Faq.class};
        for (int i = 0; i < buttons.length; i++) {
            // The panel is opened again before each button, because every button click hides it.
            home.onOptionsItemSelected(new RoboMenuItem(R.id.action_attachment));
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(View.INVISIBLE, panel.getVisibility());
        }
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_attachment));
        // A touch down outside the panel hides it, and both language buttons stay visible.
        home.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_en).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_hn).getVisibility());
    }

    @Test
    public void forgotPasswordAnswersForAKnownAndAnUnknownEmail() {
        register("asha", "secret", "Asha Rao", "9000000001");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        click(main, "Forgot password");
        ForgotPassword forgot = startNext(main, ForgotPassword.class);
        type(forgot, R.id.input_email, "asha@example.com");
        click(forgot, "Send");
        waitForToast("Email Reset link sent Successfully");

        ForgotPassword unknown = start(ForgotPassword.class, new Intent());
        type(unknown, R.id.input_email, "nobody@example.com");
        click(unknown, "Send");
        waitForToast("This Email ID is not exit");
        // An unknown email leaves the user on a fresh ForgotPassword screen.
        assertEquals(ForgotPassword.class.getName(), lastStarted(unknown).getComponent().getClassName());

        ConnectivityManager network = (ConnectivityManager) unknown.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no server, the screen must close its dialog and then ask the
        // user to check the connection.
        shadowOf(network).setActiveNetworkInfo(null);
        ForgotPassword offline = start(ForgotPassword.class, new Intent());
        type(offline, R.id.input_email, "asha@example.com");
        noServer();
        click(offline, "Send");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
