/*
 * Follows the demo patient's open head pain case through each screen it links to, using records
 * the server holds from the start. headCases and headCase walk from UserPanel through
 * ViewCasesSelection to the case list and summary, checking the extras passed along, and every
 * test branches from there. Actions that change data, such as a message to the doctor and closing
 * the case, are checked in server.messages and server.cases. The remaining tests check read-only
 * loads: summaries, prescriptions, the pain diagram, follow-ups and the all-cases and slot tables.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Open cases, as the data file's patient, whose Head Pain case the doctor has written up. */
public class CasesTest extends ClinicTest {

    private UserPanel home;

    @Before
    public void logIn() {
        // The demo account already exists on the server, so no registration is needed.
        home = login("demo", "demo");
    }

    private HeadCaseList headCases() {
        click(home, "Open cases");
        ViewCasesSelection selection = startNext(home, ViewCasesSelection.class);
        click(selection, "Head pain cases");
        HeadCaseList list = startNext(selection, HeadCaseList.class);
        // patient_id carries the logged-in username to the list, which loads that patient's cases.
        assertEquals("demo", list.getIntent().getStringExtra("patient_id"));
        return list;
    }

    /** The head pain case, opened from its row. */
    private HeadCaseSummary headCase() {
        HeadCaseList list = headCases();
        // The list holds one head pain case; tapping it passes album_id and patientname on to the
        // summary.
        shadowOf(loaded(list.getListView(), 1)).performItemClick(0);
        HeadCaseSummary summary = startNext(list, HeadCaseSummary.class);
        assertEquals("101", summary.getIntent().getStringExtra("album_id"));
        assertEquals("Ravi Verma", summary.getIntent().getStringExtra("patientname"));
        return summary;
    }

    @Test
    public void theCaseSummaryIsRead() {
        HeadCaseSummary summary = headCase();
        click(summary, "Read Summary");
        HeadInterventionSummary read = startNext(summary, HeadInterventionSummary.class);
        waitFor(() -> text(read, R.id.peripheral_intervention).contains("Greater occipital nerve block"));
        assertTrue(text(read, R.id.date).contains("20-1-2027"));
        // The head case has no spine intervention, so that section is hidden.
        assertEquals(View.GONE, read.findViewById(R.id.spine_intervention).getVisibility());

        Intent noSummary = new Intent();
        // Album "102" has no written summary, so the intervention section is hidden once the load
        // ends.
        noSummary.putExtra("album_id", "102");
        HeadInterventionSummary empty = start(HeadInterventionSummary.class, noSummary);
        waitFor(() -> empty.findViewById(R.id.peripheral_intervention).getVisibility() == View.GONE);
    }

    @Test
    public void aPrescriptionIsOpened() {
        HeadCaseSummary summary = headCase();
        click(summary, "Prescriptions");
        HeadPrescriptionList prescriptions = startNext(summary, HeadPrescriptionList.class);
        // The second of the two prescriptions is opened, and its screen loads the medicine by id.
        shadowOf(loaded(prescriptions.getListView(), 2)).performItemClick(1);
        PrescriptionHead prescription = startNext(prescriptions, PrescriptionHead.class);
        waitFor(() -> text(prescription, R.id.mname).contains("Amitriptyline"));

        Intent spine = new Intent();
        spine.putExtra("presc_id", "1");
        // PrescriptionSpine loads by presc_id straight from the intent, with no list in between.
        PrescriptionSpine other = start(PrescriptionSpine.class, spine);
        waitFor(() -> text(other, R.id.mname).contains("Naproxen"));

        Intent unknown = new Intent();
        unknown.putExtra("presc_id", "9");
        PrescriptionHead none = start(PrescriptionHead.class, unknown);
        // For an unknown id the loading dialog closes and the medicine name stays empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(none, R.id.mname));
    }

    @Test
    public void thePainDiagramOpensAZoomedView() {
        HeadCaseSummary summary = headCase();
        click(summary, "Pain Diagram");
        HeadImage diagram = startNext(summary, HeadImage.class);
        ArrayList<View> front = new ArrayList<>();
        // The diagram's regions carry no text, so the front view is found by its content
        // description.
        diagram.getWindow().getDecorView().findViewsWithText(front, "Head front", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        front.get(0).performClick();
        HeadZoom1 zoom = startNext(diagram, HeadZoom1.class);
        assertNotNull(((ImageView) zoom.findViewById(R.id.zoom_image)).getDrawable());
    }

    @Test
    public void aFollowUpIsListedAndOpened() {
        HeadCaseSummary summary = headCase();
        click(summary, "Follow-up History");
        // The head summary's follow-up history opens the Spine_Follow_Up_list screen.
        Spine_Follow_Up_list followups = startNext(summary, Spine_Follow_Up_list.class);
        ListView list = loaded((ListView) followups.findViewById(R.id.list), 2);
        shadowOf(list).performItemClick(1);
        Spine_Followup_Summary followup = startNext(followups, Spine_Followup_Summary.class);
        waitFor(() -> text(followup, R.id.impress).contains("Responding well"));
    }

    @Test
    public void aMessageIsSentToTheDoctorButNotAnEmptyOne() {
        HeadCaseSummary summary = headCase();
        click(summary, "Ask Doctor");
        HeadCaseMessagedr ask = startNext(summary, HeadCaseMessagedr.class);
        // Sending an empty message sets a field error and posts nothing.
        click(ask, "Send");
        assertNotNull(((EditText) ask.findViewById(R.id.input_message)).getError());
        assertTrue(server.messages.isEmpty());

        type(ask, R.id.input_message, "The pain is worse at night");
        click(ask, "Send");
        waitForToast("Message Sent");
        // The message carries the album id from the summary and the patient id from the login.
        assertEquals("101", server.messages.get(0).get("album_id"));
        assertEquals("demo", server.messages.get(0).get("patient_id"));
        assertEquals("The pain is worse at night", server.messages.get(0).get("message"));
    }

    @Test
    public void aClosedCaseLeavesTheList() {
        HeadCaseSummary summary = headCase();
        click(summary, "Close Case");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        // Index 0 is the head pain case. After closing, the dialog is gone and the app reopens the
        // case list, now empty.
        assertEquals("Closed", server.cases.get(0).get("status"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        HeadCaseList list = startNext(summary, HeadCaseList.class);
        loaded(list.getListView(), 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // The patient's other case stays Open, so only the chosen case was closed.
        assertEquals("Open", server.cases.get(1).get("status"));
    }

    @Test
    public void allCasesAndADatesOnlineSlotsFillTheirTables() {
        click(home, "Open cases");
        ViewCasesSelection selection = startNext(home, ViewCasesSelection.class);
        click(selection, "All cases");
        DisplayCase all = startNext(selection, DisplayCase.class);
        RecyclerView table = (RecyclerView) all.findViewById(R.id.recyclerView);
        // The all-cases table shows every case of the patient, three here.
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 3);

        Intent intent = new Intent();
        intent.putExtra("date", "15-12-2026");
        DisplayOnlineAppointment slots = start(DisplayOnlineAppointment.class, intent);
        RecyclerView slotTable = (RecyclerView) slots.findViewById(R.id.recyclerView);
        // With nothing booked on that date, the online table shows 7 slots.
        waitFor(() -> slotTable.getAdapter() != null && slotTable.getAdapter().getItemCount() == 7);
        // DoctorList is only started; the test passes as long as setup completes without throwing.
        start(DoctorList.class, new Intent());
    }
}
