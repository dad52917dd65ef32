/*
 * Books hospital appointments and online calls through the app's screens against ClinicServer,
 * with a patient registered and logged in before each test. A booking runs ChooseAppointment, then
 * a date screen whose submit sends the date to the server, then the slot screen for that weekday.
 * bookHospital and dayScreen walk this path, and the tests read server.appointments and
 * server.payments to see what arrived. Failures are produced by booking a slot twice, picking a
 * Sunday or a day the doctor is away, choosing no slot, or pointing the app at an unanswered port.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Hospital appointments and online calls: choose a date, book a slot, pay. */
public class BookingTest extends ClinicTest {

    private UserPanel home;

    @Before
    public void logIn() {
        register("asha", "secret", "Asha Rao", "9000000001");
        home = login("asha", "secret");
    }

    /**
     * day is the slot screen the app must open for the date, and time is what slot 0 records, for
     * example "10:30AM". A good booking returns the patient to UserPanel.
     */
    private void bookHospital(String date, Class<? extends Activity> day, String time) {
        Activity screen = dayScreen("Book Hospital Appointment", SetAppointment.class, date, day);
        choose(screen, 0);
        click(screen, "Book");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(UserPanel.class.getName(), lastStarted(screen).getComponent().getClassName());
        // The newest booking is the last entry in server.appointments.
        Map<String, String> booked = server.appointments.get(server.appointments.size() - 1);
        assertEquals(date, booked.get("app_date"));
        assertEquals(time, booked.get("app_time"));
        assertEquals("asha", booked.get("patient"));
    }

    @Test
    public void hospitalAppointmentsAreBookedOnATuesdayAndAWednesday() {
        bookHospital("15-12-2026", TuesdayAppointment.class, "10:30AM");
        bookHospital("16-12-2026", WednesdayAppointments.class, "10:30AM");
        assertEquals(2, server.appointments.size());
    }

    @Test
    public void aSlotBookedTwiceIsRefused() {
        bookHospital("17-12-2026", ThursdayAppointment.class, "10:30AM");
        // The same date and first slot are booked again; the refusal is read from the text of the
        // toast's view.
        Activity again = dayScreen("Book Hospital Appointment", SetAppointment.class, "17-12-2026", ThursdayAppointment.class);
        choose(again, 0);
        click(again, "Book");
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("already booked"));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, server.appointments.size());
    }

    @Test
    public void aBookingTheServerNeverAnswersShowsNoOutcome() {
        // Both slot screens are opened while the server still answers, because unanswered switches
        // the app to a dead port for the rest of the test.
        Activity saturday = dayScreen("Book Hospital Appointment", SetAppointment.class, "19-12-2026", SaturdayAppointment.class);
        Activity online = dayScreen("Book Online Call", SetAppointmentOC.class, "17-12-2026", ThursdayAppointmentOC.class);
        choose(saturday, 0);
        unanswered(saturday, "Book");
        choose(online, 0);
        unanswered(online, "Book");

        // The date screens are tried with no reply too: submit closes the progress dialog, and the
        // screen neither toasts nor moves on.
        for (Class<? extends Activity> dateScreen : List.of(SetAppointment.class, SetAppointmentOC.class)) {
            Activity pick = start(dateScreen, new Intent());
            type(pick, R.id.in_date, "19-12-2026");
            unanswered(pick, "Submit");
        }
    }

    @Test
    public void sundaysAndDaysTheDoctorIsAwayAreRefused() {
        ChooseAppointment menu = start(ChooseAppointment.class, new Intent());
        click(menu, "Book Hospital Appointment");
        SetAppointment pick = startNext(menu, SetAppointment.class);
        type(pick, R.id.in_date, "20-12-2026");
        pick.findViewById(R.id.btn_submit).performClick();
        waitForToast("Sorry No Appointments On Sundays");
        // After the Sunday refusal, a date when the doctor is away gets its own toast, and no
        // screen opens for either date.
        type(pick, R.id.in_date, "25-12-2026");
        pick.findViewById(R.id.btn_submit).performClick();
        waitForToast("Doctor is not available please select another date");
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    @Test
    public void bookingWithNoSlotChosenAsksForOne() {
        Activity friday = dayScreen("Book Hospital Appointment", SetAppointment.class, "18-12-2026", FridayAppointment.class);
        click(friday, "Book");
        // The prompt comes from the screen itself, synchronously, and nothing reaches the server.
        assertEquals("Please select time slot first*", ShadowToast.getTextOfLatestToast());
        assertTrue(server.appointments.isEmpty());

        // Each options-menu id is paired by index with the screen it must open.
        int[] items = {R.id.opencase, R.id.appointment, R.id.newcase, R.id.uploadreport, R.id.counselling, R.id.helpful};
        Class<?>[] screens = {ViewCasesSelection.class, ChooseAppointment.class, NewCase.class, ViewReport.class,
                Counselling.class, HealthTips.class};
        for (int i = 0; i < items.length; i++) {
            friday.onOptionsItemSelected(new RoboMenuItem(items[i]));
            // lastStarted drains older intents, so only the launch caused by this menu item is
            // compared.
            assertEquals(screens[i].getName(), lastStarted(friday).getComponent().getClassName());
        }
    }

    @Test
    public void anOnlineCallIsBookedThenPaid() {
        Activity thursday = dayScreen("Book Online Call", SetAppointmentOC.class, "17-12-2026", ThursdayAppointmentOC.class);
        // Slot 1 on this screen is the 11:00AM slot, which the payment page repeats.
        choose(thursday, 1);
        click(thursday, "Book");
        waitFor(() -> shadowOf(thursday).peekNextStartedActivity() != null);
        OnlinePayment payment = startNext(thursday, OnlinePayment.class);
        assertTrue(((TextView) payment.findViewById(R.id.payment_details)).getText().toString().contains("11:00AM"));
        assertEquals("online", server.appointments.get(0).get("kind"));

        // The server refuses payment until setPaying(true), so this first Pay fails, stores
        // nothing and stays on the page.
        click(payment, "Pay");
        waitForToast("Payment was not made, please try again");
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertTrue(server.payments.isEmpty());

        server.setPaying(true);
        click(payment, "Pay");
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(UserPanel.class.getName(), lastStarted(payment).getComponent().getClassName());

        PaymentHistory history = start(PaymentHistory.class, new Intent());
        // The history lists the single payment with its amount and what it paid for.
        ListView list = loaded(history.getListView(), 1);
        assertEquals("500", ((Map<?, ?>) list.getAdapter().getItem(0)).get("amount"));
        assertEquals("Online Call", ((Map<?, ?>) list.getAdapter().getItem(0)).get("paid_for"));
    }
}
