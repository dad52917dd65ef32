/*
 * Books hospital appointments and online calls through the booking screens, then moves or cancels
 * them, and checks the server object's appointments list and the MyAccount lists. bookThrough
 * books one slot on a given date and screen. tab opens RescheduleAppointmentList and starts one
 * tab's activity with that tab's own content intent. next chooses a future date on a weekday, and
 * pickDate confirms it in the latest DatePickerDialog and returns it as unpadded day-month-year
 * text, the form compared with app_date. The tests cover a weekday that is refused, a slot already
 * taken, a reschedule the server never answers, and a cancel.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reschedule and cancel appointments. */
public class RescheduleTest extends ClinicTest {

    /**
     * Each test starts logged in as "asha"; tab asserts this same id as pat_id.
     */
    @Before
    public void logIn() {
        register("asha", "secret", "Asha Rao", "9000000001");
        login("asha", "secret");
    }

    /**
     * Reaches the day screen for date through menuButton and dateScreen, books slot, and waits
     * until that screen starts its next activity.
     */
    private void bookThrough(String menuButton, Class<? extends Activity> dateScreen, String date,
                             Class<? extends Activity> day, int slot) {
        Activity screen = dayScreen(menuButton, dateScreen, date, day);
        choose(screen, slot);
        click(screen, "Book");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        lastStarted(screen);
    }

    /** A date the picker allows (after today) on that weekday, not a day the doctor is away. */
    private static LocalDate next(DayOfWeek day) {
        // TemporalAdjusters.next always gives a date strictly after today, never today itself.
        LocalDate date = LocalDate.now().with(TemporalAdjusters.next(day));
        // Skips 1 January and 25 December a week at a time. If the next Friday is 25 December, the
        // following Friday is 1 January and is skipped too, giving 8 January.
        while (date.getDayOfYear() == 1 || date.getMonthValue() == 12 && date.getDayOfMonth() == 25) {
            date = date.plusWeeks(1);
        }
        return date;
    }

    private static String pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based. For 18 December 2026 this calls updateDate(2026, 11,
        // 18), and the method returns "18-12-2026".
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click posted to the main thread before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        return date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
    }

    /** The tab's activity, started with the tab's own content intent. */
    private static <T extends Activity> T tab(String tag, Class<T> screen) {
        RescheduleAppointmentList tabs = start(RescheduleAppointmentList.class, new Intent());
        // The tab's content intent is read through its TabSpec, so the activity runs exactly as
        // the tab would launch it.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(screen.getName(), content.getComponent().getClassName());
        assertEquals("asha", content.getStringExtra("pat_id"));
        return start(screen, content);
    }

    @Test
    public void aHospitalAppointmentIsMovedToAFridaySlot() {
        // Slot 0 on the Tuesday screen for 15-12-2026 gives the one hospital appointment that is
        // moved below.
        bookThrough("Book Hospital Appointment", SetAppointment.class, "15-12-2026", TuesdayAppointment.class, 0);
        String srno = server.appointments.get(0).get("srno");
        HospitalTabListReschedule hospital = tab("HOSPITAL APPOINTMENT", HospitalTabListReschedule.class);

        shadowOf(loaded(hospital.getListView(), 1)).performItemClick(0);
        pickDate(next(DayOfWeek.MONDAY));
        // A Monday is refused with a toast and nothing is started, so the same row can be clicked
        // again.
        waitForToast("Sorry Not Available");

        shadowOf(hospital.getListView()).performItemClick(0);
        String friday = pickDate(next(DayOfWeek.FRIDAY));
        waitFor(() -> shadowOf(hospital).peekNextStartedActivity() != null);
        Intent next = shadowOf(hospital).peekNextStartedActivity();
        // The reschedule screen receives the booked appointment's srno as hos_app_id.
        assertEquals(srno, next.getStringExtra("hos_app_id"));
        FridayReschedule day = startNext(hospital, FridayReschedule.class);
        // Slot 1 on the Friday screen; the hospital name it stands for is what app_time holds
        // later.
        choose(day, 1);
        click(day, "Reschedule");
        waitFor(() -> shadowOf(day).peekNextStartedActivity() != null);
        assertEquals(UserPanel.class.getName(), lastStarted(day).getComponent().getClassName());

        Map<?, ?> row = (Map<?, ?>) loaded(start(MyAccount_HospitalAppointments.class, new Intent()).getListView(), 1).getAdapter().getItem(0);
        assertEquals(friday, row.get("app_date"));
        // Hospital rows keep the chosen hospital name in app_time rather than a clock time.
        assertEquals("GeneralHospital", row.get("app_time"));
    }

    @Test
    public void anOnlineCallIsMovedToAnotherSlot() {
        bookThrough("Book Online Call", SetAppointmentOC.class, "17-12-2026", ThursdayAppointmentOC.class, 0);
        // The tab tag includes a newline, as the tab's label is written.
        OnlineTabListReschedule online = tab("ONLINE \nAPPOINTMENT", OnlineTabListReschedule.class);
        shadowOf(loaded(online.getListView(), 1)).performItemClick(0);
        String date = pickDate(next(DayOfWeek.SATURDAY));
        OnlineAppointmentReschedule slots = startNext(online, OnlineAppointmentReschedule.class);
        // Six free slots are expected that Saturday; the third, index 2, is picked and then
        // confirmed in the AlertDialog, and it ends up as 11:30AM.
        ListView list = loaded((ListView) slots.findViewById(R.id.list), 6);
        shadowOf(list).performItemClick(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(slots).peekNextStartedActivity() != null);
        assertEquals(UserPanel.class.getName(), lastStarted(slots).getComponent().getClassName());

        Map<?, ?> row = (Map<?, ?>) loaded(start(MyAccount_OnlineCall.class, new Intent()).getListView(), 1).getAdapter().getItem(0);
        assertEquals(date, row.get("app_date"));
        assertEquals("11:30AM", row.get("app_time"));
    }

    @Test
    public void movingOntoATakenSlotIsRefused() {
        bookThrough("Book Online Call", SetAppointmentOC.class, "15-12-2026", TuesdayAppointmentOC.class, 0);
        // Two calls on the same Tuesday, in slots 0 and 1; the second booking is then moved onto
        // the first booking's slot.
        bookThrough("Book Online Call", SetAppointmentOC.class, "15-12-2026", TuesdayAppointmentOC.class, 1);
        Intent intent = new Intent();
        intent.putExtra("date", "15-12-2026");
        intent.putExtra("hos_app_id", server.appointments.get(1).get("srno"));
        TuesdayRescheduleOnline day = start(TuesdayRescheduleOnline.class, intent);
        choose(day, 0);
        click(day, "Reschedule");
        // The toast is read through its TextView, so the wait must also check that the view exists
        // and has that type.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("already booked"));
        assertNull(shadowOf(day).getNextStartedActivity());
        // The refused move leaves the second booking at its own slot's time.
        assertEquals("11:00AM", server.appointments.get(1).get("app_time"));
    }

    @Test
    public void aRescheduleTheServerNeverAnswersShowsNoOutcome() {
        Intent intent = new Intent();
        intent.putExtra("date", "18-12-2026");
        // An appointment number that nothing booked, on a screen whose request never gets an
        // answer.
        intent.putExtra("hos_app_id", "1");
        FridayReschedule day = start(FridayReschedule.class, intent);
        choose(day, 0);
        unanswered(day, "Reschedule");
    }

    @Test
    public void aCancelledAppointmentLeavesTheLists() {
        bookThrough("Book Hospital Appointment", SetAppointment.class, "15-12-2026", TuesdayAppointment.class, 0);
        bookThrough("Book Online Call", SetAppointmentOC.class, "17-12-2026", ThursdayAppointmentOC.class, 0);
        ChooseAppointment menu = start(ChooseAppointment.class, new Intent());
        click(menu, "Cancel Appointment");
        CancelAppointmentList cancel = startNext(menu, CancelAppointmentList.class);
        // Two rows, one per booking; the first row is the hospital appointment, as the remaining
        // row shows.
        shadowOf(loaded(cancel.getListView(), 2)).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Appointment Cancelled");
        assertEquals("Online call", ((Map<?, ?>) loaded(cancel.getListView(), 1).getAdapter().getItem(0)).get("label"));
        // After the cancel, the hospital list must load with no rows.
        loaded(start(MyAccount_HospitalAppointments.class, new Intent()).getListView(), 0);
    }
}
