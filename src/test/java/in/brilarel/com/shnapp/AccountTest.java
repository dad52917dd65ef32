/*
 * Drives the account screens through Robolectric against the ClinicServer that ClinicTest starts
 * for each test, checking both what each screen shows and what reaches the server's records. Most
 * tests first seed the server, either by calling its handlers directly or by logging in. They then
 * open a screen with an Intent carrying the patient id, wait out its background load with waitFor,
 * and assert on views or on server.patients. Several tests end by calling noServer, which points
 * the app at a port with no listener, so the screens opened after it show their failure state.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My account, profile, family members, registration forms, FAQ and counselling. */
public class AccountTest extends ClinicTest {

    @Test
    public void registerActivityRegistersAPatientWhoCanLogIn() {
        RegisterActivity form = start(RegisterActivity.class, new Intent());
        type(form, R.id.username, "ravi");
        type(form, R.id.pass, "pw1");
        type(form, R.id.name, "Ravi");
        type(form, R.id.lastname, "Kumar");
        type(form, R.id.phone, "9111111111");
        type(form, R.id.city, "Nagpur");
        click(form, "Register");
        // peekNextStartedActivity looks without consuming, so the loop can poll until the
        // background registration finishes and sends the user back to MainActivity.
        waitFor(() -> {
            Intent next = shadowOf(form).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        // Logging in with the new credentials shows the server stored the record; the home
        // screen's uname holds first and last name joined by a space.
        UserPanel home = login("ravi", "pw1");
        waitFor(() -> text(home, R.id.uname).contains("Ravi Kumar"));

        // From here every request fails to connect, so the second form, with only username,
        // password and name filled, must end in the "Error" toast and start no screen.
        noServer();
        RegisterActivity again = start(RegisterActivity.class, new Intent());
        type(again, R.id.username, "ravi2");
        type(again, R.id.pass, "pw1");
        type(again, R.id.name, "Ravi");
        click(again, "Register");
        waitForToast("Error");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void signUp2RegistersThePatientWithFamilyMembers() {
        // The extras carry the account holder's name, phone, password, username and R1; SignUp2
        // adds one family member on top of them.
        Intent intent = new Intent();
        intent.putExtra("uname", "Meena Shah");
        intent.putExtra("uphone", "9222222222");
        intent.putExtra("upass", "pw2");
        intent.putExtra("susername", "meena");
        intent.putExtra("R1", "Female");
        registerMember(intent);
        waitForToast("Registered Successfully");
        // The member name typed in registerMember is stored on the holder's record under
        // Family_Member.
        assertEquals("Kiran Shah", server.patients.get("meena").get("Family_Member"));
        login("meena", "pw2");
        // After login, patientid() returns the username, not the display name.
        assertEquals("meena", MainActivity.patientid());

        // Clearing the toast record means waitForToast can only match a toast raised by the second
        // attempt.
        ShadowToast.reset();
        noServer();
        registerMember(intent);
        waitForToast("Error");
    }

    /**
     * Fills and submits the member fields without waiting; each caller waits for the toast the
     * submission raises.
     */
    private static void registerMember(Intent intent) {
        SignUp2 form = start(SignUp2.class, intent);
        type(form, R.id.name2, "Kiran Shah");
        type(form, R.id.age2, "12");
        click(form, "Register");
    }

    @Test
    public void myAccountShowsTotalsAndTheAppointmentLists() {
        register("asha", "secret", "Asha Rao", "9000000001");
        Map<String, String> booking = new LinkedHashMap<>();
        booking.put("hospital_name", "10:30AM");
        booking.put("date", "15-12-2026");
        booking.put("patient_id", "asha");
        // The booking is posted straight to the server's book_appointment.php handler, which
        // answers "1", so the account has one appointment before the screen opens.
        assertEquals("1", server.answer("book_appointment.php", booking));
        login("asha", "secret");

        Intent intent = new Intent();
        intent.putExtra("patient_id", "asha");
        MyAccount account = start(MyAccount.class, intent);
        waitFor(() -> text(account, R.id.tappointment).contains("Total Appointments: \u00a01"));
        assertTrue(text(account, R.id.tcases).contains("0"));
        // Tapping the total reveals the hidden panel that holds the buttons for the two
        // appointment lists.
        account.findViewById(R.id.tappointment).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.hidden).getVisibility());

        account.findViewById(R.id.btn_hospital_appointments).performClick();
        MyAccount_HospitalAppointments hospital = startNext(account, MyAccount_HospitalAppointments.class);
        ListView list = loaded(hospital.getListView(), 1);
        // Rows are maps; app_date holds the value sent as date in the booking.
        assertEquals("15-12-2026", ((Map<?, ?>) list.getAdapter().getItem(0)).get("app_date"));

        account.findViewById(R.id.btn_online_call).performClick();
        MyAccount_OnlineCall online = startNext(account, MyAccount_OnlineCall.class);
        // The online-call list gets an adapter with no rows, and the screen shows its empty view
        // in its place.
        loaded(online.getListView(), 0);
        assertEquals(View.VISIBLE, online.findViewById(R.id.empty).getVisibility());

        noServer();
        MyAccount unanswered = start(MyAccount.class, intent);
        // With no reply, the cases total is hidden rather than shown as zero.
        waitFor(() -> unanswered.findViewById(R.id.tcases).getVisibility() == View.GONE);
    }

    @Test
    public void profileEditsAreSavedAndShownOnReload() {
        register("asha", "secret", "Asha Rao", "9000000001");
        // The city is written straight onto the server's record, so the profile load is checked
        // against a value the app never sent.
        server.patients.get("asha").put("city", "Pune");
        login("asha", "secret");
        Intent intent = new Intent();
        intent.putExtra("patient_id", "asha");
        Userprofile profile = start(Userprofile.class, intent);
        // input_city is looked up before its text is read, and the wait also requires the name
        // header to be filled.
        waitFor(() -> profile.findViewById(R.id.input_city) != null && text(profile, R.id.user_profile_name).contains("Asha"));
        assertEquals("Pune", text(profile, R.id.input_city));

        EditText email = (EditText) profile.findViewById(R.id.input_email);
        // The email field validates as its text changes: a bad address gets an error, but the text
        // is kept.
        email.setText("not-an-email");
        assertNotNull(email.getError());
        assertEquals("not-an-email", email.getText().toString());

        email.setText("asha@example.org");
        type(profile, R.id.input_phoneno, "9000000009");
        type(profile, R.id.input_city, "Mumbai");
        click(profile, "Update");
        waitForToast("Your Profile Successfully Updated");

        // A fresh screen reloads from the server, so the new city and phone show the update was
        // saved, not just displayed.
        Userprofile again = start(Userprofile.class, intent);
        waitFor(() -> again.findViewById(R.id.input_city) != null && "Mumbai".equals(text(again, R.id.input_city)));
        assertEquals("9000000009", text(again, R.id.input_phoneno));

        noServer();
        Userprofile unanswered = start(Userprofile.class, intent);
        // With no reply the name header is hidden; Update still sends and fails with the "Error"
        // toast.
        waitFor(() -> unanswered.findViewById(R.id.user_profile_name).getVisibility() == View.GONE);
        click(unanswered, "Update");
        waitForToast("Error");
    }

    @Test
    public void aMemberWhoSignedUpWithTheMastersPhoneIsInTheFamilyList() {
        register("asha", "secret", "Asha Rao", "9000000001");
        Map<String, String> member = new LinkedHashMap<>();
        member.put("user_name", "dev");
        member.put("password", "pw3");
        member.put("Patient_Name", "Dev Rao");
        // A master_account_number equal to the holder's phone is what puts this member in the
        // holder's family list.
        member.put("master_account_number", "9000000001");
        server.answer("patient.php", member);
        login("asha", "secret");

        FamilyMemberList family = start(FamilyMemberList.class, new Intent());
        ListView list = loaded(family.getListView(), 1);
        // Tapping the row shows a confirmation AlertDialog; its positive button launches
        // MainActivity.
        shadowOf(list).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(family).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), lastStarted(family).getComponent().getClassName());
        assertEquals("Dev Rao", ((Map<?, ?>) list.getAdapter().getItem(0)).get("family_member_name"));
        // The row view is built from the adapter to check that the status field masks the member's
        // password.
        TextView password = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.status);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void faqAnswersOpenAndClose() {
        Faq faq = start(Faq.class, new Intent());
        // The answer starts hidden, and each tap on its question toggles it.
        View answer = faq.findViewById(R.id.faq_a3);
        assertEquals(View.GONE, answer.getVisibility());
        faq.findViewById(R.id.faq_q3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.findViewById(R.id.faq_q3).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    /**
     * Answers fill the seven question groups in order. Passing fewer than seven leaves the rest
     * unchecked, which is how the missing-answer case is made.
     */
    private CounsellingTwo answerCounselling(String... answers) {
        Counselling first = start(Counselling.class, new Intent());
        click(first, "Start");
        CounsellingTwo check = startNext(first, CounsellingTwo.class);
        int[] groups = {R.id.R1, R.id.R2, R.id.R3, R.id.R4, R.id.R5, R.id.R6, R.id.R7};
        for (int i = 0; i < answers.length; i++) {
            android.view.ViewGroup group = (android.view.ViewGroup) check.findViewById(groups[i]);
            for (int j = 0; j < group.getChildCount(); j++) {
                RadioButton button = (RadioButton) group.getChildAt(j);
                // The button is picked by its label, so each answer string must match a radio
                // label exactly.
                if (button.getText().toString().equals(answers[i])) {
                    button.setChecked(true);
                }
            }
        }
        check.findViewById(R.id.btnSubmit).performClick();
        return check;
    }

    @Test
    public void counsellingCheckGivesItsResult() {
        // Yes to the first three questions gives the advice to book a session: Book is shown and
        // Back hidden.
        CounsellingTwo yes = answerCounselling("Yes", "Yes", "Yes", "No", "No", "No", "Don't Know");
        assertEquals("Yes, You need a counselling session. Please book it now", text(yes, R.id.Score));
        assertEquals(View.VISIBLE, yes.findViewById(R.id.btnBook).getVisibility());
        assertEquals(View.INVISIBLE, yes.findViewById(R.id.btnBack).getVisibility());

        CounsellingTwo no = answerCounselling("No", "No", "No", "No", "Yes", "Yes", "Don't Know");
        assertEquals("You are happy, Still want a counselling session.Book it now", text(no, R.id.Score));
        assertEquals(View.VISIBLE, no.findViewById(R.id.btnBack).getVisibility());

        CounsellingTwo unanswered = answerCounselling("Yes", "Yes", "Yes", "Yes", "Yes", "Yes");
        // The prompt is raised synchronously on submit, so it is read without waiting, and the
        // score stays empty.
        assertEquals("Please Answer Question 7", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(unanswered, R.id.Score));

        // Book on the positive result leads through CounsellingThree's Start to the appointment
        // menu.
        yes.findViewById(R.id.btnBook).performClick();
        CounsellingThree book = startNext(yes, CounsellingThree.class);
        click(book, "Start");
        assertEquals(ChooseAppointment.class.getName(), lastStarted(book).getComponent().getClassName());
    }
}
