/*
 * Books online consultations tied to a case type (head pain, spine follow-up or palliative) and
 * follows each one to its payment page. slotScreen walks a further-investigation or follow-up
 * screen's "Online call" button to a date screen and then the weekday's slot screen, and check
 * books a slot and opens whatever follows. Extras such as album_id, case_type and patientname are
 * checked along the way. Failures come from a repeated slot, a Monday, unanswered fields or an
 * unanswered port. The last test runs the spine self-check and two UserPanelTesting handlers to
 * the screens they open.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Online consultations for a case: date, slot check, payment; the palliative questions; the spine check. */
public class ConsultationTest extends ClinicTest {

    @Before
    public void logIn() {
        register("asha", "secret", "Asha Rao", "9000000001");
        login("asha", "secret");
    }

    /** From a further-investigation or follow-up screen, the online call's date opens a slot screen. */
    private static Activity slotScreen(Activity further, Class<? extends Activity> dateScreen, String date,
                                       Class<? extends Activity> slots) {
        click(further, "Online call");
        Activity pick = startNext(further, dateScreen);
        type(pick, R.id.in_date, date);
        pick.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        return startNext(pick, slots);
    }

    /**
     * Picks a slot, books it and waits for the server's answer to launch next: a payment page, or
     * the CancerOne questions for palliative calls.
     */
    private static <T extends Activity> T check(Activity slots, int slot, Class<T> next) {
        choose(slots, slot);
        click(slots, "Book");
        waitFor(() -> shadowOf(slots).peekNextStartedActivity() != null);
        return startNext(slots, next);
    }

    /**
     * The parameter type is OnlinePayment, so every payment page passed here is an OnlinePayment
     * subclass.
     */
    private static String details(OnlinePayment page) {
        return ((TextView) page.findViewById(R.id.payment_details)).getText().toString();
    }

    @Test
    public void aHeadPainOnlineCallIsCheckedAndPaymentAsked() {
        FurtherInvestigationHead further = start(FurtherInvestigationHead.class, new Intent());
        Activity tuesday = slotScreen(further, Online_date_selection_head.class, "15-12-2026", TuesdayAppOCHead.class);
        HeadachePaymentPage payment = check(tuesday, 0, HeadachePaymentPage.class);
        assertTrue(details(payment).contains("Head Pain"));
        assertTrue(details(payment).contains("Time: 10:30AM"));
        // The booking is stored with the case type of the screen the call started from.
        assertEquals("Head Pain", server.appointments.get(0).get("case_type"));
        Intent date = new Intent().putExtra("date", "15-12-2026");
        // After one booking the date's online table shows 6 slots instead of 7, so the booked slot
        // is no longer free.
        RecyclerView free = (RecyclerView) start(DisplayOnlineAppointment.class, date).findViewById(R.id.recyclerView);
        waitFor(() -> free.getAdapter() != null && free.getAdapter().getItemCount() == 6);

        // The server refuses payment until setPaying(true), so Pay fails and nothing is stored.
        click(payment, "Pay");
        waitForToast("Payment was not made, please try again");
        assertTrue(server.payments.isEmpty());

        Activity again = slotScreen(start(FurtherInvestigationHead.class, new Intent()), Online_date_selection_head.class,
                "15-12-2026", TuesdayAppOCHead.class);
        choose(again, 0);
        click(again, "Book");
        // The toast's view is checked to be a TextView before it is cast and its text read.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("already booked"));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, server.appointments.size());
    }

    @Test
    public void aCaseCallCheckTheServerNeverAnswersShowsNoOutcome() {
        // The Saturday slot screen is opened while the server still answers; unanswered then cuts
        // it off for the booking.
        Activity saturday = slotScreen(start(FurtherInvestigationHead.class, new Intent()), Online_date_selection_head.class,
                "19-12-2026", SaturdayAppOCHead.class);
        choose(saturday, 0);
        unanswered(saturday, "Book");
    }

    @Test
    public void aMondayIsNotAvailableForACaseCall() {
        FurtherInvestigationHead further = start(FurtherInvestigationHead.class, new Intent());
        click(further, "Online call");
        Activity pick = startNext(further, Online_date_selection_head.class);
        // A Monday gets the refusal toast and opens no slot screen.
        type(pick, R.id.in_date, "14-12-2026");
        pick.findViewById(R.id.btn_submit).performClick();
        waitForToast("Sorry Not Available");
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    @Test
    public void aSpineFollowUpHandsTheCaseThroughToItsPayment() {
        Intent intent = new Intent();
        intent.putExtra("album_id", "77");
        intent.putExtra("case_type", "Spine Pain");
        intent.putExtra("patientname", "Asha Rao");
        FurtherFollowupSpine further = start(FurtherFollowupSpine.class, intent);
        Activity thursday = slotScreen(further, Online_date_selection_spine_followup.class, "17-12-2026",
                ThursdayAppOCSpineFollow.class);
        // album_id passes from the follow-up screen through the date screen to the slot screen,
        // and on to the payment page.
        assertEquals("77", thursday.getIntent().getStringExtra("album_id"));
        Spine_Follow_Payment payment = check(thursday, 2, Spine_Follow_Payment.class);
        assertEquals("77", payment.getIntent().getStringExtra("album_id"));
        assertTrue(details(payment).contains("Spine Pain"));
        assertTrue(details(payment).contains("Asha Rao"));
    }

    /**
     * Opens the palliative questions after a Saturday booking and fills every field except the
     * complaint question, which callers set or leave empty.
     */
    private static CancerOne cancerOne() {
        FurtherInvestigationPalliative further = start(FurtherInvestigationPalliative.class, new Intent());
        Activity saturday = slotScreen(further, Online_date_selection_palliative.class, "19-12-2026",
                SaturdayAppOCPalliative.class);
        CancerOne questions = check(saturday, 0, CancerOne.class);
        type(questions, R.id.edit_whichpart, "Lung");
        type(questions, R.id.edit_diagnosed, "3/2026");
        int[] no = {R.id.cancer_chemo_no, R.id.cancer_morechemo_no, R.id.cancer_radio_no, R.id.cancer_surgery_no};
        for (int id : no) {
            ((RadioButton) questions.findViewById(id)).setChecked(true);
        }
        return questions;
    }

    @Test
    public void aPalliativeComplaintIsPaidForWithItsAnswers() {
        CancerOne questions = cancerOne();
        click(questions, "Next");
        // With the complaint unanswered, Next shows the mandatory-fields toast and opens nothing.
        assertEquals("All Fields Are Mandatory*", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(questions).getNextStartedActivity());

        ((RadioButton) questions.findViewById(R.id.cancer_complain_yes)).setChecked(true);
        click(questions, "Next");
        PalliativePaymentPage payment = startNext(questions, PalliativePaymentPage.class);
        assertTrue(details(payment).contains("Palliative"));
        // The palliative payment page shows the case but no slot time.
        assertFalse(details(payment).contains("Time"));
        server.setPaying(true);
        click(payment, "Pay");
        // Payment is posted in the background, so the test waits until the server records it; the
        // questionnaire answers travel with the payment.
        waitFor(() -> !server.payments.isEmpty());
        assertEquals("Lung", server.payments.get(0).get("whichpart"));
        assertEquals("No", server.payments.get(0).get("r1"));
    }

    @Test
    public void theSpineCheckLeadsToFurtherInvestigation() {
        HealthTips tips = start(HealthTips.class, new Intent());
        click(tips, "Check my back or neck pain");
        SpineOne check = startNext(tips, SpineOne.class);
        click(check, "Yes");
        SpineAdvice2 advice = startNext(check, SpineAdvice2.class);
        click(advice, "Further investigation");
        startNext(advice, FurtherInvestigationSpine.class);
        // SpineOne stays live after opening SpineAdvice2, so its No button can still be tapped and
        // leads to SpineAdvice.
        click(check, "No");
        startNext(check, SpineAdvice.class);

        UserPanelTesting testing = start(UserPanelTesting.class, new Intent());
        // The handlers are called directly, as click handlers would be, with a null View.
        testing.start_checking(null);
        startNext(testing, SpineOne.class);
        testing.set_appointment(null);
        PalliativeOne palliative = startNext(testing, PalliativeOne.class);
        click(palliative, "Start");
        // PalliativeOne's Start leads to GeneralQuestion4.
        assertEquals(GeneralQuestion4.class.getName(), lastStarted(palliative).getComponent().getClassName());
    }
}
