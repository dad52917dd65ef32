/*
 * Drives a patient's new-case flow through its screens and checks what reaches the server object's
 * cases and pictures lists. Every test first registers and logs in "asha". pageFour then fills
 * page one from the home screen's tile, clicks through page three and returns page four, where
 * each test picks a cancer answer and submits. The upload test goes on to ImageActivity: it feeds
 * in a picture through a registered content URI and a faked chooser result, then reads it back in
 * ViewReport. Other tests cover an unreachable server, a missing required answer, and the general
 * questions opening a Palliative case that MyAccount counts.
 */
package in.brilarel.com.shnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new case through its questionnaire, the general questions, picture upload and reports. */
public class NewCaseTest extends ClinicTest {

    /** A 1x1 PNG picture, as a gallery would hand it. */
    private static final byte[] PICTURE = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC",
            android.util.Base64.DEFAULT);

    /**
     * Home screen from the login in logIn; pageFour clicks its "New case" tile, so it must be set
     * before any test runs.
     */
    private UserPanel home;

    @Before
    public void logIn() {
        // asha() filters cases by this user name, so the two must stay the same.
        register("asha", "secret", "Asha Rao", "9000000001");
        home = login("asha", "secret");
    }

    /** The cases the stand-in holds for the test's patient. */
    private List<Map<String, String>> asha() {
        List<Map<String, String>> cases = new ArrayList<>();
        for (Map<String, String> c : server.cases) {
            // Keeps only rows whose "patient" field is "asha", so cases for other patients in the
            // server object are not counted.
            if (c.get("patient").equals("asha")) {
                cases.add(c);
            }
        }
        return cases;
    }

    /**
     * Checks a CheckBox tagged tag and ignores label, so callers pass null for checkboxes. Any
     * other view is cast to RadioGroup, and each child whose text equals label is checked. A label
     * that matches no button checks nothing.
     */
    private static void answer(Activity screen, String tag, String label) {
        View answer = screen.findViewById(R.id.answers).findViewWithTag(tag);
        if (answer instanceof CheckBox) {
            ((CheckBox) answer).setChecked(true);
        } else {
            ViewGroup group = (RadioGroup) answer;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Casts every child to RadioButton, so the group must hold radio buttons only.
                if (((RadioButton) group.getChildAt(i)).getText().toString().equals(label)) {
                    ((RadioButton) group.getChildAt(i)).setChecked(true);
                }
            }
        }
    }

    /** Page one answered from the home screen's tile, then pages three and four. */
    private NewCaseFour pageFour() {
        click(home, "New case");
        NewCase first = startNext(home, NewCase.class);
        ((EditText) first.findViewById(R.id.answers).findViewWithTag("name")).setText("Dr Mehta");
        // These answers come back in the first test's assertions: Family member as
        // who_is_helping_you, Severe as how_bad_pain, and None of these and Gout at the end of
        // any_other_medical.
        answer(first, "r1", "Family member");
        answer(first, "r5", "Severe");
        answer(first, "Achkn5", null);
        answer(first, "Achk53", null);
        ((EditText) first.findViewById(R.id.answers).findViewWithTag("r31")).setText("Gout");
        click(first, "Next");
        NewCaseThree three = startNext(first, NewCaseThree.class);
        // Achkn1 is never checked above, and page three must still receive it, as an empty string
        // rather than a missing extra.
        assertEquals("", three.getIntent().getStringExtra("Achkn1"));
        // Page three must show "Desire to eat food" after the red label is clicked, before Next is
        // used.
        three.findViewById(R.id.activity_main_redtv).performClick();
        waitFor(() -> shows(three, "Desire to eat food"));
        click(three, "Next");
        return startNext(three, NewCaseFour.class);
    }

    @Test
    public void aNewCaseIsUploadedThenAPictureIsUploadedAndSeen() {
        NewCaseFour four = pageFour();
        ((RadioButton) four.findViewById(R.id.cancer_no)).setChecked(true);
        click(four, "Submit");
        waitForToast("Your Request has been submitted");
        Map<String, String> newCase = asha().get(0);
        assertEquals("Any Pain", newCase.get("casetype"));
        assertEquals("Dr Mehta", newCase.get("ref_doctor_name"));
        assertEquals("Family member", newCase.get("who_is_helping_you"));
        assertEquals("Severe", newCase.get("how_bad_pain"));
        // The expected text is fourteen newline-separated entries, with Lower back fifth and the
        // others empty.
        assertEquals("\n\n\n\nLower back\n\n\n\n\n\n\n\n\n", newCase.get("where_do_you_get_maximum_pain"));
        // Only the tail is compared: the last two entries must be the checked "None of these" and
        // then the typed "Gout".
        assertTrue(newCase.get("any_other_medical").endsWith("\nNone of these\nGout"));

        // Page four starts ImageActivity only after the submit has been answered, so the test
        // waits for an activity to be queued before taking it.
        waitFor(() -> shadowOf(four).peekNextStartedActivity() != null);
        ImageActivity upload = startNext(four, ImageActivity.class);
        click(upload, "Upload");
        // Read straight after the click with no wait, so this toast must appear synchronously.
        assertEquals("Please choose a picture first", ShadowToast.getTextOfLatestToast());

        Uri uri = Uri.parse("content://media/external/images/1");
        // The content resolver will hand PICTURE's bytes to whoever opens uri, so no real gallery
        // is needed.
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PICTURE));
        click(upload, "Choose picture");
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Returns the chooser's result as RESULT_OK with uri as its data; the screen must then
        // decode it into a BitmapDrawable.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(((ImageView) upload.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        type(upload, R.id.input_name, "Knee scan");
        click(upload, "Upload");
        waitForToast("Picture Uploaded");
        // The upload carries page one's r1 answer with the picture.
        assertEquals("Family member", server.pictures.get(0).get("r1"));

        ViewReport reports = start(ViewReport.class, new Intent());
        // Exactly one report row is expected: the single picture uploaded above.
        waitFor(() -> ((ViewGroup) reports.findViewById(R.id.reports)).getChildCount() == 1);
        assertTrue(shows(reports, "Knee scan"));
        assertNotNull(((ImageView) reports.findViewById(R.id.report_image)).getDrawable());
    }

    @Test
    public void aCaseWithCancerGoesToPalliativeInvestigation() {
        NewCaseFour four = pageFour();
        ((RadioButton) four.findViewById(R.id.cancer_yes)).setChecked(true);
        click(four, "Submit");
        // Checked before the toast wait, so the palliative screen is started on the click itself,
        // and the submit toast still follows.
        assertEquals(FurtherInvestigationPalliative.class.getName(), lastStarted(four).getComponent().getClassName());
        waitForToast("Your Request has been submitted");
    }

    @Test
    public void aCaseTheServerNeverGotIsReportedAsAnError() {
        NewCaseFour four = pageFour();
        ((RadioButton) four.findViewById(R.id.cancer_no)).setChecked(true);
        // The server is cut only after page four is reached, so only the submit meets it.
        noServer();
        click(four, "Submit");
        waitForToast("Error");

        // Clears the first "Error" toast, so the second wait can only pass on a new one.
        ShadowToast.reset();
        // GeneralQuestion4 with an empty extras Bundle and no answers, submitted while the server
        // is still off.
        GeneralQuestion4 questions = start(GeneralQuestion4.class, new Intent().putExtras(new Bundle()));
        click(questions, "Submit");
        waitForToast("Error");
    }

    @Test
    public void pageFourIsNotSentWithoutTheCancerAnswer() {
        NewCaseFour four = pageFour();
        click(four, "Submit");
        waitFor(() -> shows(four, "All Fields Are Mandatory*"));
        // Without the cancer answer no screen is started and no case is stored.
        assertNull(shadowOf(four).getNextStartedActivity());
        assertTrue(asha().isEmpty());
    }

    @Test
    public void generalQuestionsOpenAPalliativeCaseCountedInMyAccount() {
        PalliativeOne start = start(PalliativeOne.class, new Intent());
        click(start, "Start");
        GeneralQuestion4 questions = startNext(start, GeneralQuestion4.class);
        type(questions, R.id.edit1, "Lung");
        ((CheckBox) questions.findViewById(R.id.chk1)).setChecked(true);
        click(questions, "Submit");
        waitFor(() -> !asha().isEmpty());
        assertEquals("Palliative", asha().get(0).get("casetype"));
        assertEquals("Lung", asha().get(0).get("which_part_cancer"));
        // Only chk1 is checked, so the three unchecked needs come through as the word null, each
        // followed by a comma.
        assertEquals("Counselling,null,null,null,", asha().get(0).get("psychological_needs"));
        Intent upload = lastStarted(questions);
        assertEquals(ImageActivity.class.getName(), upload.getComponent().getClassName());
        // The typed cancer site is passed on to the upload screen as ed1s.
        assertEquals("Lung", upload.getStringExtra("ed1s"));

        Intent intent = new Intent();
        intent.putExtra("patient_id", "asha");
        MyAccount account = start(MyAccount.class, intent);
        // Passes on a "Total Cases:" label with a no-break space, or on any tcases text containing
        // 1.
        waitFor(() -> shows(account, "Total Cases: \u00a01") || ((TextView) account.findViewById(R.id.tcases)).getText().toString().contains("1"));
        // ocases counts the case, which the server holds as open.
        assertTrue(((TextView) account.findViewById(R.id.ocases)).getText().toString().contains("1"));
    }
}
