/*
 * Runs the last questionnaire screen of a new patient case. It reads every earlier answer from the
 * launching intent's extras, records this screen's radio, checkbox and text answers, and posts the
 * whole set as form fields to a remote endpoint. onCreate must run first: it loads the extras,
 * wires the radio listeners that keep r26–r30 and r32 current, and joins most multi-choice groups
 * into newline-separated strings. cancer_four is the submit step; after validationSuccess it calls
 * page1 to build this screen's two groups, starts SendCancerData and opens the next screen chosen
 * by r32. All steps share the activity's plain fields: listeners and page1 write them on the UI
 * thread, doInBackground reads them on a worker thread, and on the No path a Timer thread copies
 * them into the next screen's extras.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each answer in its own String field, named after the extra key it is read from and, on the
 * No path, written back under.
 */
public class NewCaseFour extends AppCompatActivity{
    /**
     * Kept as a field so the anonymous listeners below can reach the activity as a Context; inside
     * them, this refers to the listener object, not the activity.
     */
    final Context context = this;
    /**
     * Patient id taken from MainActivity.patientid() in onCreate and sent as the patient_id form
     * field; unlike the other answers it does not come from the extras.
     */
    String cancer;
    /**
     * Shared between onPreExecute, which creates and shows a new dialog for each upload, and
     * onPostExecute, which dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * Upload outcome, set by doInBackground on the worker thread and read by onPostExecute on the
     * UI thread after doInBackground returns. Every branch of doInBackground assigns it, so a
     * previous run's value does not carry over.
     */
    boolean error;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Endpoint that each SendCancerData run posts the form fields to.
     */
    private String URL_NEW_PREDICTION ="https://www.clinic-portal.example/doctor/new_case.php";

    /**
     * Answers from earlier pages, loaded in onCreate from extras whose keys equal the field names.
     * Most are sent directly or inside a ChkBox string, and the No path forwards them under the
     * same keys. issues, problem and doyouknowsuffering are the exceptions: they hold text typed
     * into the Yes dialogs.
     */
    String r1,r2,r3,r5,r6,r7,r8,r9,r10,r11,r12,r13,r14,r15,r16,r17,r18,r19,r20,r21,r22,r23,r24,r25,name,number,sincewhen,when,Achkn1,Achkn2,Achkn3,Achkn4,Achkn5,Achkn6,Achkn7,Achkn8,Achkn9,Achkn10,Achkn11,Achkn12,Achkn13,Achkn14,Achkn15,Achkn16,Achkn17,Achkn18,Achkn19,Achkn20,Achkn21,Achkn22,Achkn23,Achkn24,medical,Achk21,Achk22,Achk23,Achk24,Achk25,Achk26,Achk27,Achk28,Achk29,psychological,issues,problem,doyouknowsuffering;
    String Achk1,Achk2,Achk3,Achk4,Achk5,Achk6,Achk7,Achk8,Achk9,Achk10,Achk11,Achk12,Achk13,Achk15,Achk18,Achk19,Achk14,Achk16,Achk17,Achk20,r31,specific, medicine,injured,badhabits;

    /**
     * The nine checkboxes of this screen; each chkN is paired with the TextView tN of the same
     * number, whose text page1 records when the box is checked.
     */
    CheckBox chk30,chk31,chk32,chk33,chk34,chk35,chk36,chk37,chk38;
    /**
     * textOther14–16 echo the text typed into the Yes dialogs of radioGroup26, 27 and 30, and
     * become visible only once OK is pressed.
     */
    TextView textOther14, textOther15,textOther16,t30,t31,t32,t33,t34,t35,t36,t37,t38;
    /**
     * edit_specific supplies the free text that page1 appends as the last line of ChkBox37.
     */
    EditText psychologicalissues,edit_specific,surgicalproblem,doyouknowsufferingfrom;

    String Achk39,Achk40,Achk41,Achk42,Achk43,Achk44,Achk45,Achk46,Achk47,Achk48,Achk49,Achk50,Achk51,Achk52,Achk53;
    /**
     * Newline-joined groups, each sent as one form value. onCreate builds ChkBox8, 9, 10, 16, 29,
     * 31 and 40 from the extras; page1 builds ChkBox37 and 39 from this screen's checkboxes.
     */
    String ChkBox8,ChkBox9,ChkBox10,ChkBox16,ChkBox29,ChkBox31,ChkBox37,ChkBox39,ChkBox40;
    /**
     * Loaded from the extras in onCreate, then overwritten by page1 at submit with either the
     * label text or the empty string.
     */
    public String  Achk30,Achk31,Achk32,Achk33,Achk34,Achk35,Achk36,Achk37,Achk38;
    /**
     * Loaded from the extras in onCreate, then replaced by the radio listeners whenever the user
     * checks a button. The listeners are registered before the extras are read, but they fire only
     * on later checks, so the extras value holds until the user picks.
     */
    public String  r26, r27, r28,r29,r30,r32;
    public RadioGroup radioGroup30;
    /**
     * radioGroup32 is the only group validationSuccess requires to be answered, and its answer r32
     * picks the next screen in cancer_four.
     */
    public RadioGroup radioGroup32;
    public RadioGroup radioGroup28;
    /**
     * Each group's listener, set in onCreate, keeps the matching rNN answer in step with the
     * checked button.
     */
    public RadioGroup radioGroup26;
    public RadioGroup radioGroup27;
    public RadioGroup radioGroup29;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which search this view tree.
        setContentView(R.layout.new_case_four);

        // Anchor view for the Snackbar shown by validationSuccess.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        cancer = MainActivity.patientid();

        // These boxes have no listeners; page1 reads their checked state only at submit time.
        chk30 = (CheckBox) findViewById(R.id.chk30);
        chk31 = (CheckBox) findViewById(R.id.chk31);
        chk32 = (CheckBox) findViewById(R.id.chk32);
        chk33 = (CheckBox) findViewById(R.id.chk33);
        chk34 = (CheckBox) findViewById(R.id.chk34);
        chk35 = (CheckBox) findViewById(R.id.chk35);
        chk36 = (CheckBox) findViewById(R.id.chk36);
        chk37 = (CheckBox) findViewById(R.id.chk37);
        chk38 = (CheckBox) findViewById(R.id.chk38);


        t30 = (TextView) findViewById(R.id.t30);
        t31 = (TextView) findViewById(R.id.t31);
        t32 = (TextView) findViewById(R.id.t32);
        t33 = (TextView) findViewById(R.id.t33);
        t34 = (TextView) findViewById(R.id.t34);
        t35 = (TextView) findViewById(R.id.t35);
        t36 = (TextView) findViewById(R.id.t36);
        t37 = (TextView) findViewById(R.id.t37);
        t38 = (TextView) findViewById(R.id.t38);

        //Radio buttons
        radioGroup26 = (RadioGroup) findViewById(R.id.radioPsychologicalisues);
        radioGroup27 = (RadioGroup) findViewById(R.id.radioMedical);
        radioGroup28 = (RadioGroup) findViewById(R.id.radioPain);
        radioGroup29 = (RadioGroup) findViewById(R.id.radioPainbedenough);
        radioGroup30 = (RadioGroup) findViewById(R.id.radioSufferingfrom);
        radioGroup32 = (RadioGroup) findViewById(R.id.radioCancer);

        psychologicalissues = (EditText) findViewById(R.id.editTextDialogUserInput);
        surgicalproblem = (EditText) findViewById(R.id.editTextDialogUserInput);
        doyouknowsufferingfrom= (EditText) findViewById(R.id.editTextDialogUserInput);


        textOther14 = (TextView) findViewById(R.id.textOther14);
        textOther15 = (TextView) findViewById(R.id.textOther15);
        textOther16 = (TextView) findViewById(R.id.textOther16);

        //Edit
        edit_specific = (EditText) findViewById(R.id.edit_specific);


        // On each check, the chosen button's label becomes r26. For the Yes button, a
        // non-cancelable dialog asks for details, and OK replaces r26 with the typed text: picking
        // Yes and typing "anxiety" leaves r26 = "anxiety". Cancel keeps r26 as "Yes", and OK with
        // nothing typed sets it to the empty string.
        radioGroup26.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the button that has just become checked, so looking it up
                // in the activity's view tree gives that RadioButton; its label text, not the id,
                // is what gets stored and sent.
                RadioButton rb26 = (RadioButton) findViewById(checkedId);
                r26 = rb26.getText().toString();
                // The match is on the exact visible label, so changing the button text in the
                // layout changes whether the dialog opens.
                if (rb26.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    // Inflated with no parent because the AlertDialog, not the activity layout,
                    // hosts this view.
                    View promptsView = li.inflate(R.layout.new_headache_attack_how_long, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    // Looked up inside the dialog's view, so this is the dialog's own text box
                    // even though the activity layout uses the same id.
                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);
                    // With setCancelable(false), back presses and taps outside do not close the
                    // dialog; only the OK or Cancel button does.
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            // The text is kept in issues and echoed into
                                            // textOther14 so the user sees it. It then becomes the
                                            // r26 value that is uploaded and forwarded.
                                            issues = userInput.getText().toString();
                                            textOther14.setText(issues);
                                            textOther14.setVisibility(View.VISIBLE);
                                            r26 = issues;

                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Closing here leaves r26 at the "Yes" label set
                                            // before the dialog opened.
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Applied after show() so the dialog window exists; the keyboard stays hidden
                    // until the user taps the text box.
                    alertDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        // Same pattern as radioGroup26: the label becomes r27, and on Yes, OK replaces it with the
        // typed text, which is stored in problem and shown in textOther15.
        radioGroup27.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb27 = (RadioButton) findViewById(checkedId);
                r27 = rb27.getText().toString();
                if (rb27.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.medical_surgical_new_case, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            problem = userInput.getText().toString();
                                            textOther15.setText(problem);
                                            textOther15.setVisibility(View.VISIBLE);
                                            r27 = problem;

                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
        // No follow-up dialog here; r28 is just the label of the checked button.
        radioGroup28.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb28 = (RadioButton) findViewById(checkedId);
                r28 = rb28.getText().toString();
            }
        });

        // Same as radioGroup28, storing the label in r29.
        radioGroup29.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb29 = (RadioButton) findViewById(checkedId);
                r29 = rb29.getText().toString();
            }
        });

        // Same pattern as radioGroup26 for r30: the typed text goes to doyouknowsuffering, is
        // shown in textOther16 and replaces the Yes label.
        radioGroup30.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb30 = (RadioButton) findViewById(checkedId);
                r30 = rb30.getText().toString();
                if (rb30.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.suffering_from_new_case, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            doyouknowsuffering = userInput.getText().toString();
                                            textOther16.setText(doyouknowsuffering);
                                            textOther16.setVisibility(View.VISIBLE);
                                            r30 = doyouknowsuffering;

                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.invisible_two);

        // Records the label only; cancer_four compares r32 with "Yes" and "No" to choose the next
        // screen.
        radioGroup32.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb32 = (RadioButton) findViewById(checkedId);
                r32 = rb32.getText().toString();

            }
        });

        // The launching intent must carry extras, since getExtras gives null when there are none
        // and the reads below would then fail. A key that is merely absent yields a null field.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();

        r1 = bundle.getString("r1");
        r2 = bundle.getString("r2");
        r3 = bundle.getString("r3");
        r5 = bundle.getString("r5");
        r6 = bundle.getString("r6");
        r31 = bundle.getString("r31");
        name = bundle.getString("name");
        number = bundle.getString("number");
        sincewhen = bundle.getString("sincewhen");
        medical = bundle.getString("medical");

        // Achkn1–24 feed ChkBox8 and ChkBox9 at the end of onCreate.
        Achkn1 = bundle.getString("Achkn1");
        Achkn2 = bundle.getString("Achkn2");
        Achkn3 = bundle.getString("Achkn3");
        Achkn4 = bundle.getString("Achkn4");
        Achkn5 = bundle.getString("Achkn5");
        Achkn6 = bundle.getString("Achkn6");
        Achkn7 = bundle.getString("Achkn7");
        Achkn8 = bundle.getString("Achkn8");
        Achkn9 = bundle.getString("Achkn9");
        Achkn10 = bundle.getString("Achkn10");
        Achkn11 = bundle.getString("Achkn11");
        Achkn12 = bundle.getString("Achkn12");
        Achkn13 = bundle.getString("Achkn13");
        Achkn14 = bundle.getString("Achkn14");
        Achkn15 = bundle.getString("Achkn15");
        Achkn16 = bundle.getString("Achkn16");
        Achkn17 = bundle.getString("Achkn17");
        Achkn18 = bundle.getString("Achkn18");
        Achkn19 = bundle.getString("Achkn19");
        Achkn20 = bundle.getString("Achkn20");
        Achkn21 = bundle.getString("Achkn21");
        Achkn22 = bundle.getString("Achkn22");
        Achkn23 = bundle.getString("Achkn23");
        Achkn24 = bundle.getString("Achkn24");


        // Achk39–53, followed by the r31 free text, form ChkBox40.
        Achk39 = bundle.getString("Achk39");
        Achk40 = bundle.getString("Achk40");
        Achk41 = bundle.getString("Achk41");
        Achk42 = bundle.getString("Achk42");
        Achk43 = bundle.getString("Achk43");
        Achk44 = bundle.getString("Achk44");
        Achk45 = bundle.getString("Achk45");
        Achk46 = bundle.getString("Achk46");
        Achk47 = bundle.getString("Achk47");
        Achk48 = bundle.getString("Achk48");
        Achk49 = bundle.getString("Achk49");
        Achk50 = bundle.getString("Achk50");
        Achk51 = bundle.getString("Achk51");
        Achk52 = bundle.getString("Achk52");
        Achk53 = bundle.getString("Achk53");


        r7 = bundle.getString("r7");
        r8 = bundle.getString("r8");
        r9 = bundle.getString("r9");
        r10 = bundle.getString("r10");
        r11 = bundle.getString("r11");
        r12 = bundle.getString("r12");
        r13 = bundle.getString("r13");
        r14 = bundle.getString("r14");


        // Achk1–13 feed ChkBox10 and Achk14–20 feed ChkBox16.
        Achk1 = bundle.getString("Achk1");
        Achk2 = bundle.getString("Achk2");
        Achk3 = bundle.getString("Achk3");
        Achk4 = bundle.getString("Achk4");
        Achk5 = bundle.getString("Achk5");
        Achk6 = bundle.getString("Achk6");
        Achk7 = bundle.getString("Achk7");
        Achk8 = bundle.getString("Achk8");
        Achk9 = bundle.getString("Achk9");
        Achk10 = bundle.getString("Achk10");
        Achk11 = bundle.getString("Achk11");
        Achk12 = bundle.getString("Achk12");
        Achk13 = bundle.getString("Achk13");
        Achk14 = bundle.getString("Achk14");
        Achk15 = bundle.getString("Achk15");
        Achk16 = bundle.getString("Achk16");
        Achk17 = bundle.getString("Achk17");
        Achk18 = bundle.getString("Achk18");
        Achk19 = bundle.getString("Achk19");
        Achk20 = bundle.getString("Achk20");




        medicine = bundle.getString("medicine");
        when = bundle.getString("when");
        injured= bundle.getString("injured");

        r15 = bundle.getString("r15");
        r16 = bundle.getString("r16");
        r17 = bundle.getString("r17");
        r18 = bundle.getString("r18");
        r19 = bundle.getString("r19");
        r20 = bundle.getString("r20");
        r21 = bundle.getString("r21");
        r22 = bundle.getString("r22");
        r23 = bundle.getString("r23");
        r24= bundle.getString("r24");
        r25 = bundle.getString("r25");


        // Achk21–25 feed ChkBox29, and Achk26–29 feed ChkBox31.
        Achk21 = bundle.getString("Achk21");
        Achk22 = bundle.getString("Achk22");
        Achk23 = bundle.getString("Achk23");
        Achk24 = bundle.getString("Achk24");
        Achk25= bundle.getString("Achk25");
        Achk26 = bundle.getString("Achk26");
        Achk27 = bundle.getString("Achk27");
        Achk28 = bundle.getString("Achk28");

        Achk29 = bundle.getString("Achk29");
        badhabits = bundle.getString("badhabits");





        psychological = bundle.getString("psychological");

        // Values read here stay until the matching listener replaces them on the user's next
        // check. An answer never touched on this screen is sent as whatever the extras held, or as
        // null.
        r26 = bundle.getString("r26");
        r27 = bundle.getString("r27");
        r28 = bundle.getString("r28");
        r29 = bundle.getString("r29");
        r30 = bundle.getString("r30");
        r31 = bundle.getString("r31");
        r32 = bundle.getString("r32");

        // page1 overwrites these and specific before every upload, so their extras values matter
        // only until submit.
        Achk30 = bundle.getString("Achk30");
        Achk31 = bundle.getString("Achk31");
        Achk32 = bundle.getString("Achk32");
        Achk33 = bundle.getString("Achk33");
        Achk34 = bundle.getString("Achk34");
        Achk35 = bundle.getString("Achk35");
        Achk36 = bundle.getString("Achk36");
        Achk37 = bundle.getString("Achk37");
        Achk38 = bundle.getString("Achk38");
        specific = bundle.getString("specific");


        // Each group joins its items with "\n" in a fixed order, so ChkBox8 always has 14 lines.
        // Java string concatenation renders a null item as the text "null": with Achkn1 = "Head"
        // and the rest absent, the value begins "Head\nnull\nnull".
        ChkBox8 =Achkn1+"\n"+Achkn2+"\n"+Achkn3+"\n"+Achkn4+"\n"+Achkn5+"\n"+Achkn6+"\n"+ Achkn7+"\n"+Achkn8+"\n"+Achkn9+"\n"+Achkn10+"\n"+ Achkn11+"\n"+Achkn12+"\n"+Achkn13+"\n"+Achkn14;
        // Continues the same item series with Achkn15–24, giving 10 lines.
        ChkBox9=Achkn15+"\n"+Achkn16+"\n"+ Achkn17+"\n"+Achkn18+"\n"+Achkn19+"\n"+Achkn20+"\n"+Achkn21+"\n"+Achkn22+"\n"+Achkn23+"\n"+Achkn24;
        // Achk1–13 followed by the free text medicine as the 14th line.
        ChkBox10=Achk1+"\n"+Achk2+"\n"+Achk3+"\n"+Achk4+"\n"+ Achk5+"\n"+Achk6+"\n"+ Achk7+"\n"+Achk8+"\n"+Achk9+"\n"+Achk10+"\n"+ Achk11+"\n" +Achk12+"\n"+Achk13+"\n"+medicine;
        // Achk14–20 with the free text injured last; ChkBox29 and ChkBox31 below follow the same
        // items-then-text layout, ending with badhabits and psychological.
        ChkBox16=Achk14+"\n"+Achk15+"\n"+Achk16+"\n"+ Achk17+"\n"+Achk18+"\n"+Achk19+"\n"+Achk20+"\n"+injured;
        ChkBox29=Achk21+"\n"+Achk22+"\n"+ Achk23+"\n"+Achk24+"\n"+ Achk25+"\n"+badhabits;
        ChkBox31=Achk26+"\n"+Achk27+"\n"+Achk28+"\n"+Achk29+"\n"+psychological;
        // As in the other groups, the free text r31 follows the last item on its own line.
        ChkBox40=Achk39+"\n"+Achk40+"\n"+Achk41+"\n"+Achk42+"\n"+Achk43+"\n"+Achk44+"\n"+Achk45+"\n"+Achk46+"\n"+Achk47+"\n"+Achk48+"\n"+Achk49+"\n"+Achk50+"\n"+Achk51+"\n"+Achk52+"\n"+Achk53+"\n"+r31;

    }
    //4 LAYOUT
    public void page1(){
        // Reads the nine boxes at the moment it is called: a checked box contributes its
        // TextView's text and an unchecked one the empty string, so line positions in the joined
        // groups stay fixed whichever boxes are checked. Example: with only chk30 and chk32
        // checked, labels A and C, and specific "x", ChkBox37 = "A\n\nC\n\nx".
        if (chk30.isChecked()) {
            Achk30 = t30.getText().toString();
        } else {
            Achk30 = "";
        }
        if (chk31.isChecked()) {
            Achk31 = t31.getText().toString();
        } else {
            Achk31 = "";
        }
        if (chk32.isChecked()) {
            Achk32 = t32.getText().toString();
        } else {
            Achk32 = "";
        }
        if (chk33.isChecked()) {
            Achk33 = t33.getText().toString();
        } else {
            Achk33 = "";
        }
        if (chk34.isChecked()) {
            Achk34 = t34.getText().toString();
        } else {
            Achk34 = "";
        }
        if (chk35.isChecked()) {
            Achk35 = t35.getText().toString();
        } else {
            Achk35= "";
        }
        if (chk36.isChecked()) {
            Achk36 = t36.getText().toString();
        } else {
            Achk36= "";
        }
        if (chk37.isChecked()){
            Achk37 = t37.getText().toString();
        } else {
            Achk37= "";
        }
        if (chk38.isChecked()) {
            Achk38 = t38.getText().toString();
        } else {
            Achk38= "";
        }
        // Replaces the extras value with the box's current text; an empty box gives the empty
        // string, not null.
        specific = edit_specific.getText().toString();

        // ChkBox37 is five lines, Achk30–33 plus the free text; ChkBox39 is the five lines
        // Achk34–38 with no free text.
        ChkBox37= Achk30+"\n"+Achk31+"\n"+Achk32+"\n"+ Achk33+"\n"+specific;
        ChkBox39=Achk34+"\n"+Achk35+"\n"+ Achk36+"\n"+ Achk37+"\n"+Achk38;

    }

//Handling Keyboard events
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only touch-down events are checked. If an EditText has focus and the touch lands outside
        // its on-screen rectangle, focus is dropped and the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY;
                // getX would be relative to the receiving view and not comparable.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view it landed on after the
        // keyboard is hidden.
        return super.dispatchTouchEvent( event );
    }

    /**
     * Nothing happens until validationSuccess passes; then r32 selects one of two paths, and a
     * value other than "Yes" or "No" does nothing further.
     */
    public void cancer_four(View v) {
        if (validationSuccess()) {


            if (r32.equals("Yes")) {
                // page1 must run before execute because doInBackground reads ChkBox37 and
                // ChkBox39, which only page1 builds, along with the Achk30–38 values it refreshes.
                page1();

                // execute returns at once, so the upload and its progress dialog continue while
                // FurtherInvestigationPalliative starts; this path puts no extras on that intent.
                new SendCancerData().execute();

                Intent intent = new Intent(NewCaseFour.this, FurtherInvestigationPalliative.class);
                startActivity(intent);
            } else if (r32.equals("No")) {
                // when user selected "No", the next screen opens after a short delay
                page1();

                new SendCancerData().execute();
                // The Timer runs the task once, on its own background thread, after 2500 ms. The
                // Bundle is filled from the fields as they stand then, not as they were at the
                // click.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NewCaseFour.this, ImageActivity.class);
                        // Forwards the answers under the same keys they arrived with, so
                        // ImageActivity can read them as this screen did. The joined ChkBox
                        // strings are not forwarded, only their parts; r26–r30, r32, Achk30–38 and
                        // specific carry this screen's current answers.
                        Bundle bundle = new Bundle();
                        bundle.putString("r1", r1);
                        bundle.putString("r2", r2);
                        bundle.putString("r3", r3);
                        bundle.putString("r5", r5);

                        bundle.putString("r6", r6);
                        bundle.putString("r31", r31);

                        bundle.putString("Achkn1", Achkn1);
                        bundle.putString("Achkn2", Achkn2);
                        bundle.putString("Achkn3", Achkn3);
                        bundle.putString("Achkn4", Achkn4);
                        bundle.putString("Achkn5", Achkn5);
                        bundle.putString("Achkn6", Achkn6);
                        bundle.putString("Achkn7", Achkn7);
                        bundle.putString("Achkn8", Achkn8);
                        bundle.putString("Achkn9", Achkn9);
                        bundle.putString("Achkn10", Achkn10);
                        bundle.putString("Achkn11", Achkn11);
                        bundle.putString("Achkn12", Achkn12);
                        bundle.putString("Achkn13", Achkn13);
                        bundle.putString("Achkn14", Achkn14);
                        bundle.putString("Achkn15", Achkn15);
                        bundle.putString("Achkn16", Achkn16);
                        bundle.putString("Achkn17", Achkn17);
                        bundle.putString("Achkn18", Achkn18);
                        bundle.putString("Achkn19", Achkn19);
                        bundle.putString("Achkn20", Achkn20);
                        bundle.putString("Achkn21", Achkn21);
                        bundle.putString("Achkn22", Achkn22);
                        bundle.putString("Achkn23", Achkn23);
                        bundle.putString("Achkn24", Achkn24);


                        bundle.putString("Achk39", Achk39);
                        bundle.putString("Achk40", Achk40);
                        bundle.putString("Achk41", Achk41);
                        bundle.putString("Achk42", Achk42);
                        bundle.putString("Achk43", Achk43);
                        bundle.putString("Achk44", Achk44);
                        bundle.putString("Achk45", Achk45);
                        bundle.putString("Achk46", Achk46);
                        bundle.putString("Achk47", Achk47);
                        bundle.putString("Achk48", Achk48);
                        bundle.putString("Achk49", Achk49);
                        bundle.putString("Achk50", Achk50);
                        bundle.putString("Achk51", Achk51);
                        bundle.putString("Achk52", Achk52);
                        bundle.putString("Achk53", Achk53);

                        bundle.putString("medical", medical);
                        bundle.putString("name", name);
                        bundle.putString("number", number);
                        bundle.putString("sincewhen", sincewhen);

                        bundle.putString("r7", r7);
                        bundle.putString("r8", r8);
                        bundle.putString("r9", r9);
                        bundle.putString("r10", r10);
                        bundle.putString("r11", r11);
                        bundle.putString("r12", r12);
                        bundle.putString("r13", r13);
                        bundle.putString("r14", r14);

                        bundle.putString("Achk1", Achk1);
                        bundle.putString("Achk2", Achk2);
                        bundle.putString("Achk3", Achk3);
                        bundle.putString("Achk4", Achk4);
                        bundle.putString("Achk5", Achk5);
                        bundle.putString("Achk6", Achk6);
                        bundle.putString("Achk7", Achk7);
                        bundle.putString("Achk8", Achk8);
                        bundle.putString("Achk9", Achk9);
                        bundle.putString("Achk10", Achk10);
                        bundle.putString("Achk11", Achk11);
                        bundle.putString("Achk12", Achk12);
                        bundle.putString("Achk13", Achk13);
                        bundle.putString("Achk14", Achk14);
                        bundle.putString("Achk15", Achk15);
                        bundle.putString("Achk16", Achk16);
                        bundle.putString("Achk17", Achk17);
                        bundle.putString("Achk18", Achk18);
                        bundle.putString("Achk19", Achk19);
                        bundle.putString("Achk20", Achk20);

                        bundle.putString("medicine", medicine);
                        bundle.putString("when", when);
                        bundle.putString("injured", injured);

                        bundle.putString("r15", r15);
                        bundle.putString("r16", r16);
                        bundle.putString("r17", r17);
                        bundle.putString("r18", r18);
                        bundle.putString("r19", r19);
                        bundle.putString("r20", r20);
                        bundle.putString("r21", r21);
                        bundle.putString("r22", r22);
                        bundle.putString("r23", r23);
                        bundle.putString("r24", r24);
                        bundle.putString("r25", r25);

                        bundle.putString("Achk21", Achk21);
                        bundle.putString("Achk22", Achk22);
                        bundle.putString("Achk23", Achk23);
                        bundle.putString("Achk24", Achk24);
                        bundle.putString("Achk25", Achk25);
                        bundle.putString("Achk26", Achk26);
                        bundle.putString("Achk27", Achk27);
                        bundle.putString("Achk28", Achk28);
                        bundle.putString("Achk29", Achk29);
                        bundle.putString("badhabits", badhabits);


                        bundle.putString("psychological", psychological);

                        bundle.putString("r26", r26);
                        bundle.putString("r27", r27);
                        bundle.putString("r28", r28);
                        bundle.putString("r29", r29);
                        bundle.putString("r30", r30);



                        bundle.putString("r32", r32);

                        bundle.putString("Achk30", Achk30);
                        bundle.putString("Achk31", Achk31);
                        bundle.putString("Achk32", Achk32);
                        bundle.putString("Achk33", Achk33);
                        bundle.putString("Achk34", Achk34);
                        bundle.putString("Achk35", Achk35);
                        bundle.putString("Achk36", Achk36);
                        bundle.putString("Achk37", Achk37);
                        bundle.putString("Achk38", Achk38);
                        bundle.putString("specific", specific);

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, 2500);
                // This check runs after the upload has started and the timer is set, and it only
                // shows a toast; neither is stopped when getActiveNetworkInfo reports no connected
                // network.
                ConnectivityManager cn = (ConnectivityManager) getSystemService(
                        CONNECTIVITY_SERVICE);
                NetworkInfo nf = cn.getActiveNetworkInfo();
                if (nf != null && nf.isConnected()) {
                } else {
                    Toast.makeText(this, "Check your internet connection",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private Boolean validationSuccess() {
        Boolean b=true;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which the <=0 test catches.
        // Only radioGroup32 is required, so the other groups may stay unanswered and their answers
        // are sent as they stand.
        if(radioGroup32.getCheckedRadioButtonId()<=0) {
            Snackbar snackbar= Snackbar.make(coordinatorLayout,"All Fields Are Mandatory*", Snackbar.LENGTH_SHORT);
            snackbar.show();
            b=false;
        }
        return b;
    }

//WEBSERVICE AND DISPLAYING TOAST MESSAGE
    private class SendCancerData extends AsyncTask<String, Void, Void> {


        /**
         * SendCancerData posts every answer once per execute(). onPreExecute runs on the UI thread
         * before the background work, and the non-cancelable dialog cannot be dismissed by the
         * user before onPostExecute closes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(NewCaseFour.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            // Each pair is one form field. Nine keys carry the newline-joined ChkBox groups and
            // the rest carry single answers; any answer never set goes in with a null value.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ref_doctor_name", name));
            params.add(new BasicNameValuePair("ref_doctor_contact", number));

            params.add(new BasicNameValuePair("who_is_helping_you", r1));
            params.add(new BasicNameValuePair("first_time_consulation", r2));
            params.add(new BasicNameValuePair("shown_any_other_specialist", r3));
            params.add(new BasicNameValuePair("how_bad_pain", r5));
            params.add(new BasicNameValuePair("pain_side", r6));
            params.add(new BasicNameValuePair("where_do_you_get_maximum_pain", ChkBox8));
            params.add(new BasicNameValuePair("since_when", sincewhen));
            params.add(new BasicNameValuePair("type_of_pain", ChkBox9));
            params.add(new BasicNameValuePair("any_other_medical", ChkBox40));
            params.add(new BasicNameValuePair("are_you_taking_presently_any_medications", r7));
            params.add(new BasicNameValuePair("any_side_effect_of_medicine", ChkBox10));
            params.add(new BasicNameValuePair("patient_on_blood_thinner", r8));
            params.add(new BasicNameValuePair("easy_bruise", r9));
            params.add(new BasicNameValuePair("any_surgery_done_in_past", r10));
            params.add(new BasicNameValuePair("any_history_of_injury", r11));
            params.add(new BasicNameValuePair("when_accident", when));
            params.add(new BasicNameValuePair("where_did_you_get_injured", ChkBox16));
            params.add(new BasicNameValuePair("were_you_unconscious", r12));
            params.add(new BasicNameValuePair("what_kind_of_treatment", r13));
            params.add(new BasicNameValuePair("was_your_recovery_eventful", r14));
            params.add(new BasicNameValuePair("do_you_have_fever", r15));
            params.add(new BasicNameValuePair("loss_of_weight", r16));
            params.add(new BasicNameValuePair("loss_of_appetite", r17));
            params.add(new BasicNameValuePair("are_you_having_vomiting", r18));
            params.add(new BasicNameValuePair("are_you_having_convulsions", r19));
            params.add(new BasicNameValuePair("weakness_or_numbness_of_hand", r20));
            params.add(new BasicNameValuePair("is_the_weakness_new_or_old", r21));
            params.add(new BasicNameValuePair("are_you_able_to_control_your_urination", r22));
            params.add(new BasicNameValuePair("bladder_bowel_control_new_or_old", r23));
            params.add(new BasicNameValuePair("any_kind_of_bad_habits", ChkBox29));
            params.add(new BasicNameValuePair("suffering_from_any_psychological", r24));
            params.add(new BasicNameValuePair("psychological_needs_of_the_patient", ChkBox31));
            params.add(new BasicNameValuePair("suffering_from_any_personal_problem", r25));
            params.add(new BasicNameValuePair("any_kind_of_psychological_issue",r26));
            params.add(new BasicNameValuePair("any_kind_of_medical_problem", r27));
            params.add(new BasicNameValuePair("is_your_pain_bad_enough_to_stop", r28));
            params.add(new BasicNameValuePair("consult_to_doctor", r29));
            params.add(new BasicNameValuePair("any_specific_complain", ChkBox37));
            params.add(new BasicNameValuePair("what_suffering_from",r30));
            params.add(new BasicNameValuePair("expectation_from_doctor", ChkBox39));
            params.add(new BasicNameValuePair("suffering_cancer", r32));
            // Read once, in onCreate, from MainActivity.patientid().
            params.add(new BasicNameValuePair("patient_id", cancer));






            ServiceHandler serviceClient = new ServiceHandler();
            // The reply body comes back as a string; a null result takes the else branch below and
            // counts as an error.
            String json = serviceClient.makeServiceCall(URL_NEW_PREDICTION,
                    2, params);
            if (json != null) {
                try {
                    // The reply is expected to be a JSON object with a boolean "error" and, when
                    // that is true, a "message". A missing "error", or a value getBoolean cannot
                    // read as a boolean, throws and lands in the catch.
                    JSONObject jsonObj = new JSONObject(json);
                    // error is read from the reply's "error"; a null reply or a parse failure
                    // sets it, so the error toast is shown.
                    error = jsonObj.getBoolean("error");
                    if (error) {
                        // If "message" is missing, getString throws here, and the catch still
                        // leaves error true.
                        Log.e("Add Prediction Error: ","> "+ jsonObj.getString("message"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    error = true;
                }

            } else {
                Log.e("JSON Data", "JSON data error!");
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed whatever the outcome, before either toast is shown.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Only a reply whose "error" flag is false is reported to the user as submitted.
            if (!error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(NewCaseFour.this,"Your Request has been submitted",Toast.LENGTH_SHORT).show();


            } else {
                // This toast carries no detail; the server's message, the parse stack trace or the
                // null-reply note is only in the log output of doInBackground.
                Toast.makeText(NewCaseFour.this,"Error",Toast.LENGTH_LONG).show();
            }
        }

    }
}
