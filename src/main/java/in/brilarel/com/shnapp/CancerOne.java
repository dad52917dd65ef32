/*
 * Collects a cancer-history questionnaire and forwards the answers to the next screen. Each radio
 * group's listener stores the chosen button's label in r1 to r6 as the choice changes. In the
 * first and fifth groups, a "Yes" opens a dialog whose typed text replaces that answer and is
 * shown below the group, and the third group shows or hides a section. One onClick serves both
 * buttons: the date button fills the diagnosis field as month/year, and the submit button
 * validates, copies the text fields through page1, and then starts either the payment page or the
 * image screen, chosen by the sixth group.
 */
package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Acts as its own click listener for both buttons, so onClick tells them apart by comparing the
 * view reference.
 */
public class CancerOne extends AppCompatActivity implements View.OnClickListener {
    final Context context = this;
    public String case_type;
    /**
     * Each holds the label of the chosen button in its group, or for groups one and five the
     * dialog text after OK. Each stays null until its group is first checked, and null is what
     * gets bundled for an untouched group.
     */
    public String r1, r2, r3, r4, r5, r6;
    EditText undergochemotherapy, undergosurgery, edit_whichpart, edit_diagnosed;
    TextView textOther1, textOther2;
    public RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup6;
    /**
     * Seeded with the current date each time the picker opens; the month is zero-based, as
     * Calendar returns it.
     */
    private int mYear, mMonth, mDay;
    Button btnDatePicker;
    Button cancer_one;
    /**
     * whichpart and diagnosed are filled only by page1; chemotherapy and surgery keep the latest
     * dialog text.
     */
    String whichpart, diagnosed, chemotherapy, surgery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancer_one);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioChemotherapy);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioMoreChemotherapy);
        radioGroup3 = (RadioGroup) findViewById(R.id.radioRadiotherapy);
        radioGroup4 = (RadioGroup) findViewById(R.id.radioRadiomore);
        radioGroup5 = (RadioGroup) findViewById(R.id.radioSurgery);
        radioGroup6 = (RadioGroup) findViewById(R.id.radioComplain);
        undergochemotherapy = (EditText) findViewById(R.id.editTextDialogUserInput);
        undergosurgery = (EditText) findViewById(R.id.editTextDialogUserInput);
        textOther1 = (TextView) findViewById(R.id.textOther1);
        textOther2 = (TextView) findViewById(R.id.textOther2);
        edit_whichpart = (EditText) findViewById(R.id.edit_whichpart);
        edit_diagnosed = (EditText) findViewById(R.id.edit_diagnosed);
        // Final so the third group's listener can toggle it.
        final RelativeLayout invisible = (RelativeLayout) findViewById(R.id.invisible);

        btnDatePicker = (Button) findViewById(R.id.btn_date);
        cancer_one = (Button) findViewById(R.id.cancerone);

        btnDatePicker.setOnClickListener(this);
        cancer_one.setOnClickListener(this);

        // Picking Yes first stores "Yes" in r1, so if the dialog is cancelled r1 stays "Yes".
        // Pressing OK overwrites it with the typed text; typing "six cycles", for example, leaves
        // r1 as "six cycles".
        radioGroup1.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb1 = (RadioButton) findViewById(checkedId);
                        r1 = rb1.getText().toString();
                        if (rb1.getText().toString().equals("Yes")) {
                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                            View promptsView = layoutInflaterAndroid.inflate(R.layout.diagnosed_cancer, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                            alertDialogBuilder.setView(promptsView);

                            // Looked up in the inflated dialog view so the text read on OK comes
                            // from the dialog's own field; it is final so the OK listener can read
                            // it.
                            final EditText userInput = (EditText) promptsView
                                    .findViewById(R.id.editTextDialogUserInput);

                            // Not cancellable, so the dialog closes only through OK or Cancel.
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    chemotherapy = userInput.getText().toString();
                                                    // Echoes the answer in textOther1, which becomes
                                                    // visible only after the first OK.
                                                    textOther1.setText(chemotherapy);
                                                    textOther1.setVisibility(View.VISIBLE);
                                                    r1 = chemotherapy;

                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Cancel only dismisses the dialog; r1 and
                                                    // textOther1 keep their earlier values.
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                });

        radioGroup2.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb2 = (RadioButton) findViewById(checkedId);

                        r2 = rb2.getText().toString();


                    }
                });
        radioGroup3.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb3 = (RadioButton) findViewById(checkedId);
                        // Compares ids rather than labels. The yes button shows the section, and
                        // the no button hides it with GONE so it takes no space; any other id
                        // leaves visibility as it was.
                        if (checkedId == R.id.cancer_radio_yes) {
                            invisible.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.cancer_radio_no) {
                            invisible.setVisibility(View.GONE);
                        }
                        r3 = rb3.getText().toString();
                    }
                });

        radioGroup4.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb4 = (RadioButton) findViewById(checkedId);
                        r4 = rb4.getText().toString();
                    }
                });

        radioGroup5.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb5 = (RadioButton) findViewById(checkedId);
                        r5 = rb5.getText().toString();
                        // Same dialog flow as the first group, using the surgery layout,
                        // textOther2 and r5.
                        if (rb5.getText().toString().equals("Yes")) {
                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                            View promptsView = layoutInflaterAndroid.inflate(R.layout.undergo_surgery_cancer, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                            alertDialogBuilder.setView(promptsView);

                            final EditText userInput = (EditText) promptsView
                                    .findViewById(R.id.editTextDialogUserInput);

                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    surgery = userInput.getText().toString();
                                                    textOther2.setText(surgery);
                                                    textOther2.setVisibility(View.VISIBLE);
                                                    r5 = surgery;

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
                        }
                    }
                });

        radioGroup6.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb6 = (RadioButton) findViewById(checkedId);
                        r6 = rb6.getText().toString();


                    }
                });

        // getExtras() returns null when the launching intent carries no extras, so this screen
        // must be started with a case_type extra. The value is passed on only to the payment page.
        Intent i = getIntent();
        case_type = i.getExtras().getString("case_type");
    }

    /**
     * Snapshots both text fields into whichpart and diagnosed. It must run before the bundle is
     * built, or those keys would carry null or earlier text.
     */
    public void page1() {
        whichpart = edit_whichpart.getText().toString();
        diagnosed = edit_diagnosed.getText().toString();
    }

    /**
     * On a press that starts outside the focused EditText, this clears the focus and hides the
     * soft keyboard. It compares the raw touch coordinates with the field's global visible
     * rectangle.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {

                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        // Always passes the event on, so the tap still reaches the view underneath.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDatePicker) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Keeps only the month and year and drops the day. monthOfYear is
                            // zero-based, so picking the third month yields "3/" followed by the
                            // year.
                            edit_diagnosed.setText((monthOfYear + 1) + "/" + year);

                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
        if (validationSuccess()) {
            if (v == cancer_one) {
                // The sixth group's two buttons decide the next screen; if neither is checked,
                // nothing starts.
                RadioButton yes = (RadioButton) findViewById(R.id.cancer_complain_yes);
                RadioButton no = (RadioButton) findViewById(R.id.cancer_complain_no);

                if (yes.isChecked()) {
                    page1();
                    // The yes path leads to the payment page and is the only one that also
                    // forwards case_type.
                    Intent managerIntent = new Intent(getApplicationContext(), PalliativePaymentPage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("r1", r1);
                    bundle.putString("r2", r2);
                    bundle.putString("r3", r3);
                    bundle.putString("r4", r4);
                    bundle.putString("r5", r5);
                    bundle.putString("r6", r6);
                    bundle.putString("whichpart", whichpart);
                    bundle.putString("diagnosed", diagnosed);
                    bundle.putString("case_type", case_type);
                    managerIntent.putExtras(bundle);
                    // Both targets start with request code 0 and receive the same r1 to r6,
                    // whichpart and diagnosed keys.
                    startActivityForResult(managerIntent, 0);
                } else if (no.isChecked()) {
                    page1();
                    Intent typeIntent = new Intent(getApplicationContext(), ImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("r1", r1);
                    bundle.putString("r2", r2);
                    bundle.putString("r3", r3);
                    bundle.putString("r4", r4);
                    bundle.putString("r5", r5);
                    bundle.putString("r6", r6);
                    bundle.putString("whichpart", whichpart);
                    bundle.putString("diagnosed", diagnosed);
                    typeIntent.putExtras(bundle);
                    startActivityForResult(typeIntent, 0);
                }
            }
        }

    }


    /**
     * Checks the fields in a fixed order and stops at the first empty one, so each attempt shows
     * one message: text fields get an inline setError and radio groups get a toast. The fourth
     * group is not checked, so r4 can still be null when the bundle is built.
     */
    private Boolean validationSuccess() {
        Boolean b;
        if (edit_whichpart.getText().toString().length() == 0) {
            b = false;
            edit_whichpart.setError("All Fields Are Mandatory*");
        } else if (edit_diagnosed.getText().toString().length() == 0) {
            b = false;
            edit_diagnosed.setError("All Fields Are Mandatory*");
        } else if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            b = false;
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();
        } else if (radioGroup2.getCheckedRadioButtonId() <= 0) {
            b = false;
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();
        } else if (radioGroup3.getCheckedRadioButtonId() <= 0) {
            b = false;
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();
        } else if (radioGroup5.getCheckedRadioButtonId() <= 0) {
            b = false;
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();
        } else if (radioGroup6.getCheckedRadioButtonId() <= 0) {
            b = false;
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory*", Toast.LENGTH_SHORT).show();
        } else {
            b = true;
        }
        return b;
    }
}
