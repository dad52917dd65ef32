/*
 * Third page of a multi-page case form. It takes the answers that arrive in the launching intent's
 * extras, collects this page's answers from radio groups, checkboxes and two text fields, and
 * passes the combined set to NewCaseFour in one Bundle. Each radio group's listener stores the
 * checked button's label in a field, and some "Yes" answers open a dialog whose text then replaces
 * that field. cancer_three calls page3 before it builds the Bundle, so the checkbox and text-field
 * values are read at that moment. Two anchor views toggle tooltips, and dispatchTouchEvent hides
 * the keyboard when the user touches outside the focused text field.
 */
package in.brilarel.com.shnapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;

/**
 * Besides the form logic, the activity is the click listener for the two tooltip anchor views and
 * the listener for taps on the tooltips themselves.
 */
public class NewCaseThree extends AppCompatActivity implements View.OnClickListener, ToolTipView.OnToolTipViewClickedListener {

    /**
     * Paired by number with the labels t21 to t29: page3 copies a label's text only when the
     * checkbox with the same number is checked.
     */
    CheckBox chk21, chk22, chk23, chk24, chk25, chk26, chk27, chk28, chk29;
    /**
     * The five dialog-related fields are looked up in the activity layout. The dialog handlers
     * below read from the EditText inside each inflated dialog, not from these fields;
     * edit_badhabits and edit_psychological are read by page3.
     */
    EditText lossweight, lossapptite, weaknessofhand, sufferingfrom, sufferingpersonal, edit_badhabits, edit_psychological;
    TextView textOther9, textOther10, textOther11, textOther12, textOther13;
    TextView t21, t22, t23, t24, t25, t26, t27, t28, t29;
    /**
     * radioGroup15 to radioGroup25 each write their own answer into the field with the same
     * number, r15 to r25.
     */
    public RadioGroup radioGroup15, radioGroup16, radioGroup17, radioGroup18, radioGroup19, radioGroup20, radioGroup21, radioGroup22, radioGroup23, radioGroup24, radioGroup25;
    /**
     * Most of these hold values from earlier pages. onCreate reads them from the extras and
     * cancer_three writes them back unchanged under the same keys. weight, suffering, personal,
     * badhabits and psychological are set on this page.
     */
    String r1, r2, r3, r5, r6, r31, name, number, sincewhen, medical, Achkn1, Achkn2, Achkn3, Achkn4, Achkn5, Achkn6, Achkn7, Achkn8, Achkn9,
            Achkn10, Achkn11, Achkn12, Achkn13, Achkn14, Achkn15, Achkn16, Achkn17, Achkn18, Achkn19, Achkn20, Achkn21, Achkn22, Achkn23, Achkn24,
            Achk39, Achk40, Achk41, Achk42, Achk43, Achk44, Achk45, Achk46, Achk47, Achk48, Achk49, Achk50, Achk51, Achk52, Achk53, r7, r8, r9, r10, r11,
            r12, r13, r14, Achk1, Achk2, Achk3, Achk4, Achk5, Achk6, Achk7, Achk8, Achk9, Achk10, Achk11, Achk12, Achk13, Achk14, Achk15,
            Achk16, Achk17, Achk18, Achk19, Achk20, medicine, when, injured, weight, weakness, personal, appetite, suffering, badhabits, psychological;
    /**
     * Answers gathered on this page. A radio field stays null until its group is answered, and the
     * checkbox fields stay null until page3 runs.
     */
    public String r15, r16, r17, r18, r19, r20, r21, r22, r23, r24, r25, Achk21, Achk22, Achk23, Achk24, Achk25, Achk26, Achk27, Achk28, Achk29;
    private ToolTipRelativeLayout mToolTipFrameLayout;
    /**
     * Each field is non-null only while its tooltip is shown. onClick uses null as the sign that
     * it should create the tooltip rather than remove it.
     */
    private ToolTipView mRedToolTipView, mGreenToolTipView;
    private ToolTipRelativeLayout mToolTipFrameLayout1;
    /**
     * The anonymous listeners below use this field, because inside them "this" refers to the
     * listener and not to the activity.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.new_case_three);

        chk21 = (CheckBox) findViewById(R.id.chk21);
        chk22 = (CheckBox) findViewById(R.id.chk22);
        chk23 = (CheckBox) findViewById(R.id.chk23);
        chk24 = (CheckBox) findViewById(R.id.chk24);
        chk25 = (CheckBox) findViewById(R.id.chk25);
        chk26 = (CheckBox) findViewById(R.id.chk26);
        chk27 = (CheckBox) findViewById(R.id.chk27);
        chk28 = (CheckBox) findViewById(R.id.chk28);
        chk29 = (CheckBox) findViewById(R.id.chk29);
        t21 = (TextView) findViewById(R.id.t21);
        t22 = (TextView) findViewById(R.id.t22);
        t23 = (TextView) findViewById(R.id.t23);
        t24 = (TextView) findViewById(R.id.t24);
        t25 = (TextView) findViewById(R.id.t25);
        t26 = (TextView) findViewById(R.id.t26);
        t27 = (TextView) findViewById(R.id.t27);
        t28 = (TextView) findViewById(R.id.t28);
        t29 = (TextView) findViewById(R.id.t29);
        radioGroup15 = (RadioGroup) findViewById(R.id.radioFever);
        radioGroup16 = (RadioGroup) findViewById(R.id.radioLossofweight);
        radioGroup17 = (RadioGroup) findViewById(R.id.radioLossofappetite);
        radioGroup18 = (RadioGroup) findViewById(R.id.radioVomiting);
        radioGroup19 = (RadioGroup) findViewById(R.id.radioConvulsions);
        radioGroup20 = (RadioGroup) findViewById(R.id.radioWeakness);
        radioGroup21 = (RadioGroup) findViewById(R.id.radioWeaknessnew);
        radioGroup22 = (RadioGroup) findViewById(R.id.radioAble);
        radioGroup23 = (RadioGroup) findViewById(R.id.radioBladder);
        radioGroup24 = (RadioGroup) findViewById(R.id.radioSuffering);
        radioGroup25 = (RadioGroup) findViewById(R.id.radioPersonal);
        lossweight = (EditText) findViewById(R.id.editTextDialogUserInput);
        lossapptite = (EditText) findViewById(R.id.editTextDialogUserInput);
        weaknessofhand = (EditText) findViewById(R.id.editTextDialogUserInput);
        sufferingfrom = (EditText) findViewById(R.id.editTextDialogUserInput);
        sufferingpersonal = (EditText) findViewById(R.id.editTextDialogUserInput);
        textOther9 = (TextView) findViewById(R.id.textOther9);
        textOther10 = (TextView) findViewById(R.id.textOther10);
        textOther11 = (TextView) findViewById(R.id.textOther11);
        textOther12 = (TextView) findViewById(R.id.textOther12);
        textOther13 = (TextView) findViewById(R.id.textOther13);
        this.edit_badhabits = (EditText) findViewById(R.id.edit_badhabits);
        this.edit_psychological = (EditText) findViewById(R.id.edit_psychological);

        // Panels shown or hidden by the answers in radioGroup20 and radioGroup24.
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.invisible);
        final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.invisible_two);

        mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframeLayout);
        mToolTipFrameLayout1 = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframeLayout1);

        // Both anchors send their clicks to this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.activity_main_redtv).setOnClickListener(this);
        findViewById(R.id.activity_main_greentv).setOnClickListener(this);

        // Each group listener resolves checkedId to the button and stores its label text. The
        // stored value is always the visible wording, not the id.
        radioGroup15.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb15 = (RadioButton) findViewById(checkedId);
                r15 = rb15.getText().toString();
            }
        });

        radioGroup16.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb16 = (RadioButton) findViewById(checkedId);
                r16 = rb16.getText().toString();
                // The label text is compared with "Yes", so changing the button's wording stops
                // the dialog from opening. For example, picking Yes first sets r16 to "Yes".
                // Entering "5 kg" and pressing OK then sets r16 to "5 kg" and shows it in
                // textOther9. Cancel leaves r16 as "Yes".
                if (rb16.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    // The parent is null because the dialog provides the container for this view.
                    View promptsView = li.inflate(R.layout.loss_weight_new_case, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    // Looked up in the inflated dialog view, so this reads the dialog's own input
                    // box and not any view in the activity layout.
                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    // Because the dialog is not cancelable, back or an outside tap does not close
                    // it, so the user must press OK or Cancel.
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    weight = userInput.getText().toString();
                                    textOther9.setText(weight);
                                    textOther9.setVisibility(View.VISIBLE);
                                    // Replaces the "Yes" label with the typed text. That text is
                                    // what goes to the next page under "r16".
                                    r16 = weight;
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                    // Applied to the dialog's window after show, so the keyboard does not open on
                    // its own when the dialog appears.
                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        radioGroup17.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb17 = (RadioButton) findViewById(checkedId);
                r17 = rb17.getText().toString();
            }
        });

        radioGroup18.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb18 = (RadioButton) findViewById(checkedId);
                r18 = rb18.getText().toString();
            }
        });

        radioGroup19.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb19 = (RadioButton) findViewById(checkedId);
                r19 = rb19.getText().toString();
            }
        });

        radioGroup20.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb20 = (RadioButton) findViewById(checkedId);
                // Chooses by button id, not label. Yes shows the panel and No removes it from the
                // layout; any other id leaves its visibility as it was.
                if (checkedId == R.id.cancer_weakness_yes) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.cancer_weakness_no) {
                    relativeLayout.setVisibility(View.GONE);
                }
                r20 = rb20.getText().toString();
            }
        });

        radioGroup21.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb21 = (RadioButton) findViewById(checkedId);
                r21 = rb21.getText().toString();
            }
        });

        radioGroup22.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb22 = (RadioButton) findViewById(checkedId);
                r22 = rb22.getText().toString();
            }
        });

        radioGroup23.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb23 = (RadioButton) findViewById(checkedId);
                r23 = rb23.getText().toString();
            }
        });

        radioGroup24.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb24 = (RadioButton) findViewById(checkedId);
                // Two separate checks run here: the panel's visibility follows the button id, and
                // the dialog below opens when the label text is "Yes".
                if (checkedId == R.id.cancer_suffering_yes) {
                    relativeLayout1.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.cancer_suffering_no) {
                    relativeLayout1.setVisibility(View.GONE);
                }
                r24 = rb24.getText().toString();
                if (rb24.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.new_headache_since_when, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    suffering = userInput.getText().toString();
                                    textOther12.setText(suffering);
                                    textOther12.setVisibility(View.VISIBLE);
                                    // As with r16, a confirmed dialog answer replaces the "Yes"
                                    // label in r24. Cancel keeps "Yes".
                                    r24 = suffering;
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        radioGroup25.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb25 = (RadioButton) findViewById(checkedId);
                r25 = rb25.getText().toString();
                // Same pattern as radioGroup16 and radioGroup24, but the dialog uses a different
                // layout and shows its result in textOther13.
                if (rb25.getText().toString().equals("Yes")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.new_cancer, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    personal = userInput.getText().toString();
                                    textOther13.setText(personal);
                                    textOther13.setVisibility(View.VISIBLE);
                                    r25 = personal;
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        // Extras from the previous page. Bundle.getString returns null for any key that is
        // missing, and those nulls are passed on unchanged in cancer_three.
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
        injured = bundle.getString("injured");
    }

    /**
     * Runs before the touch reaches any view. On a finger-down outside the focused EditText's
     * visible rectangle, it clears focus and hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The raw touch coordinates are compared with the field's global visible
                // rectangle, so a touch inside the field keeps focus and the keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always passed on, so the touched view still gets the event, even after the keyboard has
        // been hidden.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Reads the current state of the nine checkboxes and two text fields into the string fields.
     * An unchecked box gives "" rather than null. For example, if chk23 is checked and t23 shows
     * some text, Achk23 becomes that text; if it is unchecked, Achk23 is "".
     */
    public void page3() {
        if (chk21.isChecked())
            Achk21 = t21.getText().toString();
        else {
            Achk21 = "";
        }

        if (chk22.isChecked())
            Achk22 = t22.getText().toString();
        else {
            Achk22 = "";
        }

        if (chk23.isChecked())
            Achk23 = t23.getText().toString();
        else {
            Achk23 = "";
        }

        if (chk24.isChecked())
            Achk24 = t24.getText().toString();
        else {
            Achk24 = "";
        }

        if (chk25.isChecked())
            Achk25 = t25.getText().toString();
        else {
            Achk25 = "";
        }

        if (chk26.isChecked())
            Achk26 = t26.getText().toString();
        else {
            Achk26 = "";
        }

        if (chk27.isChecked())
            Achk27 = t27.getText().toString();
        else {
            Achk27 = "";
        }

        if (chk28.isChecked())
            Achk28 = t28.getText().toString();
        else {
            Achk28 = "";
        }

        if (chk29.isChecked())
            Achk29 = t29.getText().toString();
        else {
            Achk29 = "";
        }
        // Read here rather than in a listener, so the value is whatever is in the field when page3
        // runs.
        this.badhabits = edit_badhabits.getText().toString();
        this.psychological = edit_psychological.getText().toString();
    }

    /**
     * Runs page3 first, so the Bundle holds this page's checkbox and text values as they are at
     * that moment. It then copies every carried and collected field into the Bundle under a key
     * equal to the field name and starts NewCaseFour. The View argument is not read.
     */
    public void cancer_three(View v) {

        page3();
        Intent i = new Intent(this, NewCaseFour.class);

        // Each key matches a field name, and the next page has to read the same keys.
        Bundle b = new Bundle();

        b.putString("r1", r1);
        b.putString("r2", r2);
        b.putString("r3", r3);
        b.putString("r5", r5);
        b.putString("r6", r6);
        b.putString("r31", r31);

        b.putString("Achkn1", Achkn1);
        b.putString("Achkn2", Achkn2);
        b.putString("Achkn3", Achkn3);
        b.putString("Achkn4", Achkn4);
        b.putString("Achkn5", Achkn5);
        b.putString("Achkn6", Achkn6);
        b.putString("Achkn7", Achkn7);
        b.putString("Achkn8", Achkn8);
        b.putString("Achkn9", Achkn9);
        b.putString("Achkn10", Achkn10);
        b.putString("Achkn11", Achkn11);
        b.putString("Achkn12", Achkn12);
        b.putString("Achkn13", Achkn13);
        b.putString("Achkn14", Achkn14);
        b.putString("Achkn15", Achkn15);
        b.putString("Achkn16", Achkn16);
        b.putString("Achkn17", Achkn17);
        b.putString("Achkn18", Achkn18);
        b.putString("Achkn19", Achkn19);
        b.putString("Achkn20", Achkn20);
        b.putString("Achkn21", Achkn21);
        b.putString("Achkn22", Achkn22);
        b.putString("Achkn23", Achkn23);
        b.putString("Achkn24", Achkn24);

        b.putString("Achk39", Achk39);
        b.putString("Achk40", Achk40);
        b.putString("Achk41", Achk41);
        b.putString("Achk42", Achk42);
        b.putString("Achk43", Achk43);
        b.putString("Achk44", Achk44);
        b.putString("Achk45", Achk45);
        b.putString("Achk46", Achk46);
        b.putString("Achk47", Achk47);
        b.putString("Achk48", Achk48);
        b.putString("Achk49", Achk49);
        b.putString("Achk50", Achk50);
        b.putString("Achk51", Achk51);
        b.putString("Achk52", Achk52);
        b.putString("Achk53", Achk53);

        b.putString("name", name);
        b.putString("number", number);
        b.putString("sincewhen", sincewhen);
        b.putString("medical", medical);

        b.putString("r7", r7);
        b.putString("r8", r8);
        b.putString("r9", r9);
        b.putString("r10", r10);
        b.putString("r11", r11);
        b.putString("r12", r12);
        b.putString("r13", r13);
        b.putString("r14", r14);

        b.putString("Achk1", Achk1);
        b.putString("Achk2", Achk2);
        b.putString("Achk3", Achk3);
        b.putString("Achk4", Achk4);
        b.putString("Achk5", Achk5);
        b.putString("Achk6", Achk6);
        b.putString("Achk7", Achk7);
        b.putString("Achk8", Achk8);
        b.putString("Achk9", Achk9);
        b.putString("Achk10", Achk10);
        b.putString("Achk11", Achk11);
        b.putString("Achk12", Achk12);
        b.putString("Achk13", Achk13);
        b.putString("Achk14", Achk14);
        b.putString("Achk15", Achk15);
        b.putString("Achk16", Achk16);
        b.putString("Achk17", Achk17);
        b.putString("Achk18", Achk18);
        b.putString("Achk19", Achk19);
        b.putString("Achk20", Achk20);

        b.putString("medicine", medicine);
        b.putString("when", when);
        b.putString("injured", injured);

        // Each of these holds the answer's label text, the text typed into a confirmed dialog, or
        // null if the group was never answered.
        b.putString("r15", r15);
        b.putString("r16", r16);
        b.putString("r17", r17);
        b.putString("r18", r18);
        b.putString("r19", r19);
        b.putString("r20", r20);
        b.putString("r21", r21);
        b.putString("r22", r22);
        b.putString("r23", r23);
        b.putString("r24", r24);
        b.putString("r25", r25);

        b.putString("Achk21", Achk21);
        b.putString("Achk22", Achk22);
        b.putString("Achk23", Achk23);
        b.putString("Achk24", Achk24);
        b.putString("Achk25", Achk25);
        b.putString("Achk26", Achk26);
        b.putString("Achk27", Achk27);
        b.putString("Achk28", Achk28);
        b.putString("Achk29", Achk29);
        // Set by page3, which runs at the start of this method.
        b.putString("badhabits", this.badhabits);
        b.putString("psychological", this.psychological);

        i.putExtras(b);
        // Starts the next page without finishing this one.
        startActivity(i);
    }

    /**
     * Builds the tooltip, attaches it to the first tooltip layout anchored at the red view, and
     * keeps the returned view. That reference is what onClick checks. Registering the listener
     * lets onToolTipViewClicked clear it.
     */
    private void addRedToolTipView() {

        ToolTip toolTip = new ToolTip()
                .withText("Desire to eat food")
                .withTextColor(getResources().getColor(R.color.white))
                .withColor(getResources().getColor(R.color.holo_red))
                .withShadow();

        mRedToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, findViewById(R.id.activity_main_redtv));
        mRedToolTipView.setOnToolTipViewClickedListener(this);
    }

    /**
     * Same as the red tooltip, but attached to the second tooltip layout and anchored at the green
     * view. Both tooltips use the same colour resource.
     */
    private void addGreenToolTipView() {

        ToolTip toolTip = new ToolTip()
                .withText("Fit")
                .withTextColor(getResources().getColor(R.color.white))
                .withColor(getResources().getColor(R.color.holo_red))
                .withShadow();

        mGreenToolTipView = mToolTipFrameLayout1.showToolTipForView(toolTip, findViewById(R.id.activity_main_greentv));
        mGreenToolTipView.setOnToolTipViewClickedListener(this);
    }

    /**
     * Toggles a tooltip: the first click on an anchor shows its tooltip and the next click removes
     * it. The field is set back to null so that the click after that shows it again.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.activity_main_redtv:
                if (mRedToolTipView == null) {
                    addRedToolTipView();
                } else {
                    mRedToolTipView.remove();
                    mRedToolTipView = null;
                }
                break;

            case R.id.activity_main_greentv:
                if (mGreenToolTipView == null) {
                    addGreenToolTipView();
                } else {
                    mGreenToolTipView.remove();
                    mGreenToolTipView = null;
                }
                break;
        }
    }

    /**
     * Clears the reference for whichever tooltip was tapped, so the next tap on its anchor creates
     * a new tooltip instead of calling remove.
     */
    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {

        if (mRedToolTipView == toolTipView) {
            mRedToolTipView = null;
        } else if (mGreenToolTipView == toolTipView) {
            mGreenToolTipView = null;
        }
    }

    /**
     * Checks the answers in a fixed order and stops at the first failure, so only one toast shows.
     * It requires radio groups 15 to 20 and 24, plus at least one of chk21 to chk25.
     * getCheckedRadioButtonId returns -1 when nothing is checked, and the "<= 0" test catches
     * that. For example, with every group answered but no box among chk21 to chk25 checked, the
     * checkbox toast shows and the method returns false.
     */
    private Boolean validationSuccess() {

        Boolean bResult = true;

        if (radioGroup15.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (radioGroup16.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (radioGroup17.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (radioGroup18.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (radioGroup19.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (radioGroup20.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        } else if (!chk21.isChecked() && !chk22.isChecked() && !chk23.isChecked() && !chk24.isChecked()
                && !chk25.isChecked()) {
            Toast.makeText(this, "Please Choose at least 1 Checkbox!", Toast.LENGTH_SHORT).show();
            bResult = false;
        }

        else if (radioGroup24.getCheckedRadioButtonId() <= 0) {

            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();

            bResult = false;

        }

        // True only when none of the checks failed.
        return bResult;
    }
}
