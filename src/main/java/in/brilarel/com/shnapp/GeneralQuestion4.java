/*
 * Collects the last page of a patient questionnaire (ten radio groups, four checkboxes and four
 * text fields) and merges it with answers handed over in the launching Intent's extras. onCreate
 * binds the views and installs one listener per radio group; some listeners open a text prompt
 * whose input replaces the chosen answer. It also copies the earlier answers into fields and joins
 * several checkbox sets into comma lists. gq4 reads the rest of the form, packs this screen's
 * answers for ImageActivity, starts SendHeadData when a network is connected, and then opens
 * ImageActivity. Fields are the only channel between these steps, so onCreate must run before gq4,
 * and gq4 must set ChkBox41 and the ed*s values before the task reads them.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences deprecation warnings for platform and library classes used below, such as
 * ProgressDialog, AsyncTask, NetworkInfo and the org.apache.http pair classes.
 */
@SuppressWarnings("deprecation")
public class GeneralQuestion4 extends AppCompatActivity {

    /**
     * Read only in gq4; the text of edit4 is used twice, as ed4s and as the last element of
     * ChkBox41.
     */
    EditText edit1, edit2, edit3, edit4;
    /**
     * Labels whose text becomes Achk41..Achk44 in gq4 when the matching chk1..chk4 box is checked.
     */
    TextView tv1, tv2, tv3, tv4;
    EditText ge1, ge2, ge3, ge4, ge5, ge6, ge7;
    /**
     * Each group N writes its chosen label into field rN, so the group order must match the
     * r1..r10 order sent to the server.
     */
    public RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup6, radioGroup7, radioGroup8,
            radioGroup9, radioGroup10;
    /**
     * Show the text typed into each detail prompt: group 1 fills tr2, 3 fills tr3, 5 fills tr4, 7
     * fills tr5, 8 fills tr6, 9 fills tr7 and 10 fills tr8.
     */
    TextView tr2, tr3, tr4, tr5, tr6, tr7, tr8;

    CheckBox chk1, chk2, chk3, chk4;
    /**
     * Answers from earlier screens, copied from the extras in onCreate; general holds the patient
     * id. Some are sent to the server unchanged, and the Achk and Aachk values feed only the
     * joined ChkBox lists.
     */
    String gr1, gr2, gr3, gr4, gr5, gr6, rr1, rr2, rr3, rr4, rr5, rr6, rr7, rr8, rr9, rr10, rr11, gtr1, gtr2, gtr3, gtr4,

            gtr5, gtr6, ged1s, ged2s, gted1s, gted2s, gted3s,
            gted4s, general, Aachk1, Aachk2, Aachk3, Aachk4, Achk1, Achk2, Achk3, Achk4, Achk5, Achk6,
            Achk7, Achk8, Achk9, Achk10, Achk11, Achk12, Achk13, Achk14, Achk15, Achk16, Achk17,
            Achk18, Achk19, Achk20, Achk21, Achk22, Achk23, Achk24, Achk25, Achk26, Achk27, Achk28,
            Achk29, Achk30, Achk31, Achk32, Achk33, Achk34, Achk35, Achk36, Achk37, Achk38, Achk39, Achk40;
    /**
     * This screen's radio answers. Each stays null until its group gets a selection, and may later
     * hold typed detail text instead of a button label.
     */
    public String r1, r2, r3, r4, r5, r6, r7, r8, r9, r10;
    /**
     * These start with the incoming extras; gq4 overwrites only the ones whose checkbox is
     * checked.
     */
    public String Achk41, Achk42, Achk43, Achk44;

    /**
     * These start with the incoming extras under the same keys as gted1s..gted4s, and gq4 replaces
     * them with the text of edit1..edit4.
     */
    public String ed1s, ed2s, ed3s, ed4s;

    /**
     * Joined comma lists sent as single server fields; onCreate builds the first five, and gq4
     * builds ChkBox41.
     */
    String ChkBox16, ChkBox21, ChkBox25, ChkBox29, ChkBox30, ChkBox41;

    /**
     * Kept so the anonymous listeners below can reach the activity for inflating and building
     * dialogs; inside those listeners, this refers to the listener object.
     */
    final Context context = this;

    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task run.
     */
    private ProgressDialog pDialog;
    /**
     * Endpoint handed to ServiceHandler; every answer goes to it in a single call.
     */
    private String URL_NEW_PREDICTION = "https://www.clinic-server.example/doctor/general_question.php";
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * AsyncTask runs onPostExecute only after doInBackground returns.
     */
    boolean error;
    /**
     * Last text typed into each detail prompt, kept only for the OK handlers; ed2..ed8 pair with
     * tr2..tr8.
     */
    String ed2,ed3,ed4,ed5,ed6,ed7,ed8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for an id
        // it cannot find.
        setContentView(R.layout.general_question4);


        // Fetched once here and sent as patient_id by SendHeadData.
        general = MainActivity.patientid();

        edit1 = (EditText) findViewById(R.id.edit1);
        edit2 = (EditText) findViewById(R.id.edit2);
        edit3 = (EditText) findViewById(R.id.edit3);
        edit4 = (EditText) findViewById(R.id.edit4);

        radioGroup1 = (RadioGroup) findViewById(R.id.RG1);
        radioGroup2 = (RadioGroup) findViewById(R.id.RG2);
        radioGroup3 = (RadioGroup) findViewById(R.id.RG3);
        radioGroup4 = (RadioGroup) findViewById(R.id.RG4);
        radioGroup5 = (RadioGroup) findViewById(R.id.RG5);
        radioGroup6 = (RadioGroup) findViewById(R.id.RG6);
        radioGroup7 = (RadioGroup) findViewById(R.id.RG7);
        radioGroup8 = (RadioGroup) findViewById(R.id.RG8);
        radioGroup9 = (RadioGroup) findViewById(R.id.RG9);
        radioGroup10 = (RadioGroup) findViewById(R.id.RG10);

        tr2 = (TextView) findViewById(R.id.tr2);
        tr3 = (TextView) findViewById(R.id.tr3);
        tr4 = (TextView) findViewById(R.id.tr4);
        tr5 = (TextView) findViewById(R.id.tr5);
        tr6 = (TextView) findViewById(R.id.tr6);
        tr7 = (TextView) findViewById(R.id.tr7);
        tr8 = (TextView) findViewById(R.id.tr8);


        ge1 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge2 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge3 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge4 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge5 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge6 = (EditText) findViewById(R.id.editTextDialogUserInput);
        ge7 = (EditText) findViewById(R.id.editTextDialogUserInput);


        chk1 = (CheckBox) findViewById(R.id.chk1);
        chk2 = (CheckBox) findViewById(R.id.chk2);
        chk3 = (CheckBox) findViewById(R.id.chk3);
        chk4 = (CheckBox) findViewById(R.id.chk4);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);



        // Stores the chosen label in r1. Only the detail option opens a prompt, and the typed
        // detail then replaces the label.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // checkedId is the id of the button just checked in this group, so it is looked up
                // in the activity's own layout.
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString();

                // The match is exact and case-sensitive against the button text. If the label in
                // the layout changes, for example by dropping the closing parenthesis, the prompt
                // no longer opens and r1 keeps the bare label.
                if (rb1.getText().toString().equals("Yes(mention detail, which, when was the last one)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    // Inflated with no parent because the dialog, not the activity layout, hosts
                    // this view.
                    View promptsView = li.inflate(R.layout.general_other41, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    // Searched inside promptsView, so it finds the prompt's own field rather than
                    // any view in the activity layout.
                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // OK overwrites r1 with whatever was typed, so the server
                                        // receives the detail instead of the label; an empty field
                                        // sends an empty string, not the label.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ed2 = userInput.getText().toString();
                                            tr2.setText(ed2);
                                            r1 = ed2;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        // Cancel leaves r1 as the button label. The builder is not
                                        // cancelable, so Back and outside touches do not close it
                                        // and these two buttons are the only exits.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            }
        });

        // Groups without a detail option only record the label of the checked button.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb2 = (RadioButton) findViewById(checkedId);
                r2 = rb2.getText().toString();
            }
        });

        // Same pattern as group 1: the label goes to r3, and the detail option's prompt can
        // replace it.
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb3 = (RadioButton) findViewById(checkedId);
                r3 = rb3.getText().toString();

                // Opens the prompt only for this exact label; any other choice in group 3 is
                // stored as plain text.
                if (rb3.getText().toString().equals("Yes(When was the last session)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other42, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Typed text replaces r3 and is shown in tr3.
                                            ed3 = userInput.getText().toString();
                                            tr3.setText(ed3);
                                            r3 = ed3;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }


            }

        });

        radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb4 = (RadioButton) findViewById(checkedId);
                r4 = rb4.getText().toString();
            }
        });

        // Group 5 follows the same pattern, with its prompt writing into r5 and tr4.
        radioGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb5 = (RadioButton) findViewById(checkedId);
                r5 = rb5.getText().toString();

                // The exact label text triggers the prompt, so it must stay in step with the
                // layout.
                if (rb5.getText().toString().equals("Yes(mention detail and when)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other43, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Group 5's detail goes to tr4, not tr5, because the
                                            // tr fields count only the groups that have prompts.
                                            ed4 = userInput.getText().toString();
                                            tr4.setText(ed4);
                                            r5 = ed4;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }

            }

        });

        radioGroup6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb6 = (RadioButton) findViewById(checkedId);
                r6 = rb6.getText().toString();
            }
        });
        // "Yes(Mention)" is the trigger shared by groups 7, 8 and 10. Each group still inflates
        // its own prompt layout and fills its own tr field.
        radioGroup7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb7 = (RadioButton) findViewById(checkedId);
                r7 = rb7.getText().toString();

                if (rb7.getText().toString().equals("Yes(Mention)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other44, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // Typed text replaces r7 and is shown in tr5.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ed5 = userInput.getText().toString();
                                            tr5.setText(ed5);
                                            r7 = ed5;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }


            }

        });

        // Group 8 uses the same trigger label as group 7 but writes into r8 and tr6.
        radioGroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb8 = (RadioButton) findViewById(checkedId);
                r8 = rb8.getText().toString();

                if (rb8.getText().toString().equals("Yes(Mention)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other45, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // Typed text replaces r8 and is shown in tr6.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ed6 = userInput.getText().toString();
                                            tr6.setText(ed6);
                                            r8 = ed6;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }


            }

        });

        // Group 9's detail prompt writes into r9 and tr7.
        radioGroup9.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb9 = (RadioButton) findViewById(checkedId);
                r9 = rb9.getText().toString();

                if (rb9.getText().toString().equals("Yes(mention what disease, control or not)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other46, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // Typed text replaces r9 and is shown in tr7.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ed7 = userInput.getText().toString();
                                            tr7.setText(ed7);
                                            r9 = ed7;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }

            }
        });

        // Group 10's detail prompt writes into r10 and tr8.
        radioGroup10.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb10 = (RadioButton) findViewById(checkedId);
                r10 = rb10.getText().toString();


                if (rb10.getText().toString().equals("Yes(Mention)")) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.general_other47, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // Typed text replaces r10 and is shown in tr8.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ed8 = userInput.getText().toString();
                                            tr8.setText(ed8);
                                            r10 = ed8;
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }

            }
        });


        // The launching Intent must carry extras: getExtras returns null when there are none, and
        // every line below reads from this bundle. A key that is absent yields null.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();

        // Sent to the server unchanged, as who_is_helping through how_bad_pain.
        gr1 = bundle.getString("gr1");
        gr2 = bundle.getString("gr2");
        gr3 = bundle.getString("gr3");
        gr4 = bundle.getString("gr4");
        gr5 = bundle.getString("gr5");
        gr6 = bundle.getString("gr6");

        // Sent as the referring doctor's name and contact.
        ged1s = bundle.getString("ged1s");
        ged2s = bundle.getString("ged2s");


        // Used only to build ChkBox16.
        Aachk1 = bundle.getString("Aachk1");
        Aachk2 = bundle.getString("Aachk2");
        Aachk3 = bundle.getString("Aachk3");
        Aachk4 = bundle.getString("Aachk4");

        // Sent unchanged, as the eleven fields from loos_of_weight to do_you_think_your_pain.
        rr1 = bundle.getString("rr1");
        rr2 = bundle.getString("rr2");
        rr3 = bundle.getString("rr3");
        rr4 = bundle.getString("rr4");
        rr5 = bundle.getString("rr5");
        rr6 = bundle.getString("rr6");
        rr7 = bundle.getString("rr7");
        rr8 = bundle.getString("rr8");
        rr9 = bundle.getString("rr9");
        rr10 = bundle.getString("rr10");
        rr11 = bundle.getString("rr11");

        // The previous screen's "r1".."r6" are stored as gtr1..gtr6; r1..r10 are this screen's own
        // answers.
        gtr1 = bundle.getString("r1");
        gtr2 = bundle.getString("r2");
        gtr3 = bundle.getString("r3");
        gtr4 = bundle.getString("r4");
        gtr5 = bundle.getString("r5");
        gtr6 = bundle.getString("r6");


        // Achk1..Achk40 are never sent individually; they reach the server only inside the joined
        // lists below.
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
        Achk21 = bundle.getString("Achk21");
        Achk22 = bundle.getString("Achk22");

        Achk23 = bundle.getString("Achk23");
        Achk24 = bundle.getString("Achk24");
        Achk25 = bundle.getString("Achk25");
        Achk26 = bundle.getString("Achk26");

        Achk27 = bundle.getString("Achk27");
        Achk28 = bundle.getString("Achk28");
        Achk29 = bundle.getString("Achk29");
        Achk30 = bundle.getString("Achk30");
        Achk31 = bundle.getString("Achk31");
        Achk32 = bundle.getString("Achk32");
        Achk33 = bundle.getString("Achk33");
        Achk34 = bundle.getString("Achk34");
        Achk35 = bundle.getString("Achk35");
        Achk36 = bundle.getString("Achk36");
        Achk37 = bundle.getString("Achk37");
        Achk38 = bundle.getString("Achk38");
        Achk39 = bundle.getString("Achk39");
        Achk40 = bundle.getString("Achk40");

        // gted1s is sent as what_are_the_present, while gted2s, gted3s and gted4s end the lists
        // ChkBox21, ChkBox29 and ChkBox30.
        gted1s = bundle.getString("ed1s");
        gted2s = bundle.getString("ed2s");
        gted3s = bundle.getString("ed3s");
        gted4s = bundle.getString("ed4s");

        // Defaults for the four checkboxes on this screen; gq4 overwrites the ones whose box is
        // checked when the form is sent.
        Achk41 = bundle.getString("Achk41");
        Achk42 = bundle.getString("Achk42");
        Achk43 = bundle.getString("Achk43");
        Achk44 = bundle.getString("Achk44");

        // Read from the same keys as gted1s..gted4s, so until gq4 runs each equals its gted
        // counterpart.
        ed1s = bundle.getString("ed1s");
        ed2s = bundle.getString("ed2s");
        ed3s = bundle.getString("ed3s");
        ed4s = bundle.getString("ed4s");

        // Each joined value lists its parts in a fixed order separated by commas, and a missing
        // extra becomes the text "null". For example, four extras "A", null, "C", null give
        // "A,null,C,null". The server receives these strings as they are built here; gq4 builds
        // ChkBox41 from this screen's choices.
        ChkBox16 = Aachk1 + "," + Aachk2 + "," + Aachk3 + "," + Aachk4;
        // Thirteen elements: Achk1..Achk12 followed by gted2s, so the server sees twelve commas.
        ChkBox21 = Achk1 + "," + Achk2 + "," + Achk3 + "," + Achk4 + ","
                + Achk5 + "," + Achk6 + "," + Achk7 + "," + Achk8 + ","
                + Achk9 + "," + Achk10 + "," + Achk11 + "," + Achk12 + ","
                + gted2s;
        // Ten elements, Achk13..Achk22, with no trailing text field.
        ChkBox25 = Achk13 + "," + Achk14 + "," + Achk15 + "," + Achk16 + ","
                + Achk17 + "," + Achk18 + "," + Achk19 + "," + Achk20 + ","
                + Achk21 + "," + Achk22;
        // Five elements: Achk23..Achk26 and then gted3s.
        ChkBox29 = Achk23 + "," + Achk24 + "," + Achk25 + "," + Achk26 + ","
                + gted3s;
        // Fifteen elements: Achk27..Achk40 and then gted4s.
        ChkBox30 = Achk27 + "," + Achk28 + "," + Achk29 + "," + Achk30 + ","
                + Achk31 + "," + Achk32 + "," + Achk33 + "," + Achk34 + ","
                + Achk35 + "," + Achk36 + "," + Achk37 + "," + Achk38 + ","
                + Achk39 + "," + Achk40 + "," + gted4s;


    }


    /**
     * Takes a View, as a layout click handler does. It snapshots the checkboxes and text fields
     * into fields, builds ChkBox41, starts the upload when online and always opens ImageActivity.
     * It must run after onCreate, because it relies on the views and the joined lists set there.
     */
    public void gq4(View v) {

        // An unchecked box keeps the incoming extra, which may be null; unchecking a box therefore
        // does not clear a value that came from the previous screen.
        if (chk1.isChecked()) {
            Achk41 = tv1.getText().toString();
        }
        if (chk2.isChecked()) {
            Achk42 = tv2.getText().toString();
        }
        if (chk3.isChecked()) {
            Achk43 = tv3.getText().toString();
        }
        if (chk4.isChecked()) {
            Achk44 = tv4.getText().toString();
        }




        // Replaces the incoming ed*s values; from here on ed1s..ed3s go to the server as
        // which_part_cancer, since_when_you_have and when_it_was_diagnosed.
        ed1s = edit1.getText().toString();
        ed2s = edit2.getText().toString();
        ed3s = edit3.getText().toString();
        ed4s = edit4.getText().toString();
        // Built here, before the task starts, because doInBackground reads it. For example, with
        // chk1 and chk3 checked, the incoming Achk42 and Achk44 null and edit4 holding "x", the
        // result is tv1's text, "null", tv3's text, "null" and "x", joined by commas.
        ChkBox41 = Achk41 + "," + Achk42 + "," + Achk43 + "," + Achk44 + ","
                + ed4s;



        // The next screen receives only this screen's answers: r1..r10, Achk41..Achk44 and
        // ed1s..ed4s. None of the values passed in from earlier screens go with it.
        Intent i = new Intent(GeneralQuestion4.this, ImageActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("r1", r1);
        bundle.putString("r2", r2);
        bundle.putString("r3", r3);
        bundle.putString("r4", r4);
        bundle.putString("r5", r5);
        bundle.putString("r6", r6);
        bundle.putString("r7", r7);
        bundle.putString("r8", r8);
        bundle.putString("r9", r9);
        bundle.putString("r10", r10);


        bundle.putString("Achk41", Achk41);
        bundle.putString("Achk42", Achk42);
        bundle.putString("Achk43", Achk43);
        bundle.putString("Achk44", Achk44);

        bundle.putString("ed1s", ed1s);
        bundle.putString("ed2s", ed2s);
        bundle.putString("ed3s", ed3s);
        bundle.putString("ed4s", ed4s);
        i.putExtras(bundle);


        // Checks only whether an active network reports itself connected; it does not test whether
        // the server can be reached.
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            // execute returns at once. The task reads the activity's fields later on its worker
            // thread, so they must already hold the final answers.
            new SendHeadData().execute();

        } else {
            // When offline, nothing is uploaded and nothing is queued for later; the user only
            // sees this toast.
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();

        }

        // Runs in both branches, so ImageActivity opens whether or not an upload was started,
        // while the task's dialog and toasts still use this activity.
        startActivity(i);

    }

    /**
     * Posts every collected answer in one request. It reports the outcome only through the error
     * field and a toast, and gives nothing back to the caller.
     */
    private class SendHeadData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the activity and not cancelable, so it stays up until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(GeneralQuestion4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            try {
                // Runs on the UI thread inside onPreExecute, so it holds that thread for 1000 ms
                // before doInBackground starts.
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... arg) {

            // The pair names are the server's field names, and the order below is the order in
            // which they are sent.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The six joined lists; each is one comma-separated string, which may contain "null"
            // elements.
            params.add(new BasicNameValuePair("any_specific_complain", ChkBox16));
            params.add(new BasicNameValuePair("any_sideeffects_of_medicine",
                    ChkBox21));
            params.add(new BasicNameValuePair("where_injured", ChkBox25));
            params.add(new BasicNameValuePair("any_bad_habits", ChkBox29));
            params.add(new BasicNameValuePair("any_medical_illness", ChkBox30));
            params.add(new BasicNameValuePair("psychological_needs", ChkBox41));

            // Values from earlier screens, sent as they were received; a missing extra is passed
            // as a null value.
            params.add(new BasicNameValuePair("who_is_helping", gr1));
            params.add(new BasicNameValuePair("first_time_consulation", gr2));
            params.add(new BasicNameValuePair("any_other_specialist", gr3));
            params.add(new BasicNameValuePair("would_you_like_to_upload", gr4));
            params.add(new BasicNameValuePair("pain_side", gr5));
            params.add(new BasicNameValuePair("how_bad_pain", gr6));

            params.add(new BasicNameValuePair("loos_of_weight", rr1));
            params.add(new BasicNameValuePair("loos_of_appetite", rr2));
            params.add(new BasicNameValuePair("are_you_having_vomiting", rr3));
            params.add(new BasicNameValuePair("loos_of_convulsions", rr4));
            params.add(new BasicNameValuePair("weakness_or_numbness", rr5));
            params.add(new BasicNameValuePair("weakness_new_or_old", rr6));
            params.add(new BasicNameValuePair("able_to_control_urination", rr7));
            params.add(new BasicNameValuePair("bladder_bowel_new_or_old", rr8));
            params.add(new BasicNameValuePair("do_you_know_what_suffering_from", rr9));
            params.add(new BasicNameValuePair("is_your_pain_bad_enough", rr10));
            params.add(new BasicNameValuePair("do_you_think_your_pain", rr11));

            // gtr1..gtr6 carry the earlier screen's r1..r6, which is why different keys are needed
            // here.
            params.add(new BasicNameValuePair("patient_on_blood_thinner", gtr1));
            params.add(new BasicNameValuePair("easy_bruise", gtr2));
            params.add(new BasicNameValuePair("any_history_of_injury", gtr3));
            params.add(new BasicNameValuePair("were_you_unconcious", gtr4));
            params.add(new BasicNameValuePair("what_kind_of_treatment", gtr5));
            params.add(new BasicNameValuePair("was_your_recovery", gtr6));

            // This screen's answers; each holds a button label, typed detail text, or null when
            // its group was never answered.
            params.add(new BasicNameValuePair("did_you_undergo_chemotherapy", r1));
            params.add(new BasicNameValuePair("is_there_any_more_chemotherapy", r2));
            params.add(new BasicNameValuePair("did_you_undergo_radiotherapy", r3));
            params.add(new BasicNameValuePair("is_there_any_more_radiotherapy", r4));
            params.add(new BasicNameValuePair("did_you_undergo_surgery", r5));
            params.add(new BasicNameValuePair("would_you_like_to_upload_previous", r6));
            params.add(new BasicNameValuePair("are_you_suffering_from_any_psychological", r7));
            params.add(new BasicNameValuePair("are_you_suffering_from_any_personal", r8));
            params.add(new BasicNameValuePair("any_kind_of_medical_or_surgical_problem", r9));
            params.add(new BasicNameValuePair("any_kind_of_psychological", r10));


            // Referring doctor details from the extras.
            params.add(new BasicNameValuePair("referring_doctor_name", ged1s));
            params.add(new BasicNameValuePair("referring_doctor_contact", ged2s));

            // gted1s still holds the incoming ed1s, whereas ed1s itself now holds edit1's text, so
            // the two fields can differ.
            params.add(new BasicNameValuePair("what_are_the_present", gted1s));
            params.add(new BasicNameValuePair("which_part_cancer", ed1s));
            params.add(new BasicNameValuePair("since_when_you_have", ed2s));
            params.add(new BasicNameValuePair("when_it_was_diagnosed", ed3s));


            // Patient id taken from MainActivity in onCreate.
            params.add(new BasicNameValuePair("patient_id", general));


            // The code treats a null return from makeServiceCall as a failed request.
            ServiceHandler serviceClient = new ServiceHandler();
            String json = serviceClient.makeServiceCall(URL_NEW_PREDICTION, 2, params);

            // A null reply is logged and reported as an error.
            if (json != null) {
                try {
                    // A reply that is not a JSON object throws JSONException and is counted as an
                    // error.
                    JSONObject jsonObj = new JSONObject(json);
                    // getBoolean throws JSONException when the reply has no "error" key; that
                    // counts as an error.
                    error = jsonObj.getBoolean("error");
                    // The message is logged only when the server reports an error. If the reply
                    // lacks "message", getString throws and the catch keeps error true.
                    if (error == true) {
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure is treated the same as a server-reported error.
                    error = true;
                }
            } else {
                Log.e("JSON Data", "JSON data error!");
                error = true;
            }
            // The result is carried only in the error field, so nothing is returned.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A null or unreadable reply has set error, so only a reply of "error": false shows
            // the success toast.
            if (error == false) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Shown with the activity as context, even though ImageActivity may already be in
                // front.
                Toast.makeText(GeneralQuestion4.this, "Your Request has been submited", Toast.LENGTH_LONG).show();
            } else {
                // Shown for a server-reported error, a null reply or an unreadable reply alike;
                // the user cannot tell these cases apart.
                Toast.makeText(GeneralQuestion4.this, "Error", Toast.LENGTH_LONG).show();
            }
        }

    }

}
