/*
 * An Android activity that shows a patient's home dashboard. On creation it takes the patient id
 * from MainActivity and the username and password from the launching intent's extras. If a network
 * is connected, a background task posts them, and the text reply is shown as a welcome greeting. A
 * hidden panel of image buttons opens with a circular animation from an options menu item and
 * closes on a second press, on any touch, or when one of its buttons opens another screen; the
 * fields hidden and mPressed track that state. Two language buttons change the locale, re-inflate
 * the layout and repeat the setup from onCreate, so every view field is bound again and the
 * greeting is fetched again.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements View.OnClickListener so the six panel image buttons can share one handler, onClick,
 * which switches on the clicked view's id.
 */
public class UserPanel extends AppCompatActivity implements View.OnClickListener {


    /**
     * Buttons inside the reveal panel. They are found again after every setContentView, because a
     * new layout replaces the old view objects.
     */
    ImageButton ib_howtouse, ib_contactus, ib_faq, ib_logout,ib_myaccount,ib_profile;
    /**
     * username and password come from the launching intent's extras and id from
     * MainActivity.patientid(). All three are sent as POST parameters by SendUserInfoData.
     */
    String  lan_id,Uname, username, password,id;

    /**
     * Dashboard views hidden while the reveal panel is open and made visible again whenever it
     * closes.
     */
    TextView uname, open_cases, cases, prvs_cases, previous;
    /**
     * Keeps the last non-null server reply, the same text used for the greeting.
     */
    String mnu;

    private ProgressDialog pDialog;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute. AsyncTask runs
     * onPostExecute on the main thread only after doInBackground returns, so the read sees the
     * finished value.
     */
    private String response;
    private String URL_NEW_PREDICTION = "https://www.clinic-portal.example/doctor/get_name.php";

    MenuItem item;
    LinearLayout mRevealView;
    /**
     * hidden is true while the panel is invisible, and mPressed is true once a reveal has started.
     * Every close path resets both together, so mPressed equals !hidden outside
     * onOptionsItemSelected.
     */
    boolean hidden = true;
    boolean mPressed=false;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is set sends the task to the background.
     */
    boolean doubleBackToExitPressedOnce=false;
    private Button btn_en, btn_hn;
    /**
     * The running reveal animator is kept so that the next menu press can check isRunning and
     * reverse it.
     */
    SupportAnimator mAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_panel);

        // Read before the request starts, because doInBackground sends id as the patient_id
        // parameter.
        id = MainActivity.patientid();

        lan_id = MainActivity.patientid();
        uname = (TextView) findViewById(R.id.uname);
        open_cases = (TextView) findViewById(R.id.open_cases);
        cases = (TextView) findViewById(R.id.cases);
        prvs_cases = (TextView) findViewById(R.id.prvs_cases);
        previous = (TextView) findViewById(R.id.previous);

        btn_en = (Button) findViewById(R.id.btn_en);
        btn_hn = (Button) findViewById(R.id.btn_hn);



        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. In that case only a toast
        // is shown, no request is made, and uname keeps its layout text.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            // Runs asynchronously. The dialog appears in onPreExecute and the greeting is written
            // into uname in onPostExecute.
            new SendUserInfoData().execute();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }


        Intent i = getIntent();

        // The launching intent must carry extras; getExtras returns null when there are none, and
        // the getString calls below would then throw.
        Bundle bundle = i.getExtras();

        username = bundle.getString("username");
        password = bundle.getString("password");

        mRevealView = (LinearLayout) findViewById(R.id.reveal_items);
        // The panel starts invisible, which matches the initial values hidden = true and mPressed
        // = false.
        mRevealView.setVisibility(View.INVISIBLE);

        ib_howtouse = (ImageButton) findViewById(R.id.howtouse);
        ib_contactus = (ImageButton) findViewById(R.id.contactus);
        ib_faq = (ImageButton) findViewById(R.id.faq);
        ib_logout = (ImageButton) findViewById(R.id.logout);
        ib_myaccount = (ImageButton)findViewById(R.id.myaccount);
        ib_profile = (ImageButton)findViewById(R.id.profile);

        // All six panel buttons go to onClick below, which tells them apart by view id.
        ib_howtouse.setOnClickListener(this);
        ib_contactus.setOnClickListener(this);
        ib_faq.setOnClickListener(this);
        ib_logout.setOnClickListener(this);
        ib_myaccount.setOnClickListener(this);
        ib_profile.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaccount:
                Intent account = new Intent(UserPanel.this, MyAccount.class);
                // MyAccount receives the patient id under the key patient_id; Userprofile below
                // uses the same key.
                account.putExtra("patient_id",id);
                startActivity(account);
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;


            case R.id.profile:
                Intent in1=new Intent(UserPanel.this,Userprofile.class);
                in1.putExtra("patient_id",id);
                startActivity(in1);
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;



            case R.id.howtouse:
                // WelcomeActivity, ContactUs and Faq are started with no extras, unlike the
                // account and profile screens.
                Intent intent1 = new Intent(UserPanel.this, WelcomeActivity.class);
                startActivity(intent1);
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;

            case R.id.contactus:
                Intent contact = new Intent(UserPanel.this, ContactUs.class);
                startActivity(contact);
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;

            case R.id.faq:
                Intent faq = new Intent(UserPanel.this, Faq.class);
                startActivity(faq);
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;

            case R.id.logout:
                // The dialog is only shown here, and the Yes listener runs later. The
                // panel-closing steps after show() therefore run at once, whatever answer is
                // given.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Are you sure you want to logout?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(UserPanel.this, MainActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the
                                // task, the activities above it, including this one, are finished
                                // instead of a new copy being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                        });

                // The No listener is empty because dialog buttons dismiss the dialog by default.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // Closes the panel while the confirmation dialog is on screen, so the dashboard is
                // visible behind it.
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;
                break;
        }
    }

    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);

        } else {


            this.doubleBackToExitPressedOnce = true;
            LayoutInflater inflater = getLayoutInflater();
            // Inflates the custom exit toast layout, using the custom_toast_layout view of the
            // current screen as the parent for layout parameters.
            View toastLayout = inflater.inflate(R.layout.exit_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();

            // A Handler created on the main thread posts to the main looper, so the reset runs on
            // the same thread that reads the flag in onBackPressed.
            new Handler().postDelayed(new Runnable() {


                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * A POST request in three stages: a blocking dialog on the main thread, the network call on a
     * worker thread, then dismissal and the greeting on the main thread. The reply is carried in
     * the response field, not as the task result.
     */
    private class SendUserInfoData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(UserPanel.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight; only onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            // Building post parameters
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("patient_id", id));

            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();
            // makeServiceCall is given the URL, the integer argument 2 and the parameter list. A
            // null reply is only logged here; onPostExecute turns it into a toast.
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            if (response == null) {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // Returns null because the result type is Void; the data travels through the response
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (response != null) {
                mnu = response;
                // Html.fromHtml renders any markup in the reply. For example, a reply of
                // "<b>Asha</b>" shows "Welcome  Asha" with the name in bold.
                uname.setText(Html.fromHtml("Welcome  " + response));
            } else {
                Toast.makeText(UserPanel.this, "Nothing", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Has the public void name(View) signature that android:onClick layout handlers use. It resets
     * the panel state before starting ViewReport, so the dashboard is shown on return.
     */
    public void health_tips(View v) {
        Intent i = new Intent(UserPanel.this, ViewReport.class);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }

    public void start_checking(View v) {
        // Starts HealthTips; the name of the handler does not decide the screen, only this intent
        // does.
        Intent i = new Intent(UserPanel.this, HealthTips.class);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }

    public void logout(View v) {

    }

    public void uoload_report(View v) {
        // Starts ChooseAppointment with no extras after resetting the panel state.
        Intent i = new Intent(UserPanel.this, ChooseAppointment.class);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }


    public void set_appointment(View v) {
        // Starts Counselling with no extras after resetting the panel state.
        Intent i = new Intent(UserPanel.this, Counselling.class);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }

    public void open_cases(View v) {
        Intent i = new Intent(UserPanel.this, ViewCasesSelection.class);
        // The only handler here that forwards username and password; ViewCasesSelection also gets
        // the patient id under patient_id.
        i.putExtra("username", username);
        i.putExtra("password", password);
        i.putExtra("patient_id",id);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }

    public void profile(View v) {
        // Starts NewCase with no extras after resetting the panel state.
        Intent i = new Intent(UserPanel.this, NewCase.class);
        mRevealView.setVisibility(View.INVISIBLE);
        uname.setVisibility(View.VISIBLE);
        open_cases.setVisibility(View.VISIBLE);
        cases.setVisibility(View.VISIBLE);
        prvs_cases.setVisibility(View.VISIBLE);
        previous.setVisibility(View.VISIBLE);
        hidden= true;
        mPressed=false;
        startActivity(i);
    }


    private boolean isTouch=false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int eventaction = event.getAction();

        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                // finger touches the screen
                isTouch=true;
                // Down, move and up events all run the same reset. Dragging therefore keeps the
                // panel closed, and hidden and mPressed end up true and false for the next menu
                // press.
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;

                break;

            case MotionEvent.ACTION_MOVE:
                // finger moves on the screen
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;


                break;

            case MotionEvent.ACTION_UP:
                // finger leaves the screen
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                btn_en.setVisibility(View.VISIBLE);
                btn_hn.setVisibility(View.VISIBLE);
                hidden= true;
                mPressed=false;


                break;
        }


        return true;
    }

    // Switches the UI language to English and rebuilds the screen
    public void btn_en(View v)
    {
        String languageToLoad  = "en";
        // A locale built from a language code alone, with no country.
        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault changes the default for the whole process, not only for this activity.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources so that the setContentView below inflates strings
        // for the new locale. Views already on screen keep their old text, which is why the whole
        // layout is inflated again.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Replaces the whole view tree. Every field below must be found again, and every listener
        // set again, or they would still refer to the old, detached views.
        setContentView(R.layout.user_panel);
        id = MainActivity.patientid();

        uname = (TextView) findViewById(R.id.uname);
        open_cases = (TextView) findViewById(R.id.open_cases);
        cases = (TextView) findViewById(R.id.cases);
        prvs_cases = (TextView) findViewById(R.id.prvs_cases);
        previous = (TextView) findViewById(R.id.previous);

        btn_en = (Button) findViewById(R.id.btn_en);
        btn_hn = (Button) findViewById(R.id.btn_hn);



        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            // Repeats the greeting request, because the new uname view holds only the layout's
            // default text.
            new SendUserInfoData().execute();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }


        Intent i = getIntent();

        Bundle bundle = i.getExtras();

        // Re-read from the same launching intent, so the values match those read in onCreate.
        username = bundle.getString("username");
        password = bundle.getString("password");

        mRevealView = (LinearLayout) findViewById(R.id.reveal_items);
        mRevealView.setVisibility(View.INVISIBLE);

        ib_howtouse = (ImageButton) findViewById(R.id.howtouse);
        ib_contactus = (ImageButton) findViewById(R.id.contactus);
        ib_faq = (ImageButton) findViewById(R.id.faq);
        ib_logout = (ImageButton) findViewById(R.id.logout);
        ib_myaccount = (ImageButton)findViewById(R.id.myaccount);
        ib_profile = (ImageButton)findViewById(R.id.profile);

        ib_howtouse.setOnClickListener(this);
        ib_contactus.setOnClickListener(this);
        ib_faq.setOnClickListener(this);
        ib_logout.setOnClickListener(this);
        ib_myaccount.setOnClickListener(this);
        ib_profile.setOnClickListener(this);



    }

    // Switches the UI language to Hindi and rebuilds the screen
    public void btn_hn(View v)
    {
        String languageToLoad  = "hi";
        // Same rebuild as btn_en but with the Hindi code "hi"; the steps after setContentView must
        // stay in step with onCreate.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.user_panel);
        id = MainActivity.patientid();
        uname = (TextView) findViewById(R.id.uname);
        open_cases = (TextView) findViewById(R.id.open_cases);
        cases = (TextView) findViewById(R.id.cases);
        prvs_cases = (TextView) findViewById(R.id.prvs_cases);
        previous = (TextView) findViewById(R.id.previous);

        btn_en = (Button) findViewById(R.id.btn_en);
        btn_hn = (Button) findViewById(R.id.btn_hn);



        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            new SendUserInfoData().execute();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }


        Intent i = getIntent();

        Bundle bundle = i.getExtras();

        username = bundle.getString("username");
        password = bundle.getString("password");

        mRevealView = (LinearLayout) findViewById(R.id.reveal_items);
        mRevealView.setVisibility(View.INVISIBLE);

        ib_howtouse = (ImageButton) findViewById(R.id.howtouse);
        ib_contactus = (ImageButton) findViewById(R.id.contactus);
        ib_faq = (ImageButton) findViewById(R.id.faq);
        ib_logout = (ImageButton) findViewById(R.id.logout);
        ib_myaccount = (ImageButton)findViewById(R.id.myaccount);
        ib_profile = (ImageButton)findViewById(R.id.profile);

        ib_howtouse.setOnClickListener(this);
        ib_contactus.setOnClickListener(this);
        ib_faq.setOnClickListener(this);
        ib_logout.setOnClickListener(this);
        ib_myaccount.setOnClickListener(this);
        ib_profile.setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the action_attachment item, which opens and closes the
        // reveal panel.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    /**
     * The first press of action_attachment starts a 400 ms circular reveal and hides the dashboard
     * views. A later press, once that animation has finished, plays it in reverse and restores the
     * views when it ends. A press while either animation is running is consumed but does nothing.
     */
    public boolean onOptionsItemSelected(MenuItem item){

        boolean consumed ;
        if(item.getItemId() == R.id.action_attachment) {

            if (!mPressed) {
                    mPressed = true;
                    // cx is the sum of left and right, not their midpoint. For example, left 0 and
                    // right 720 give cx 720, the right edge of the panel.
                    int cx = (mRevealView.getLeft() + mRevealView.getRight());
                    int cy = mRevealView.getTop();
                    // The end radius is the larger side. For example, a 720 x 400 panel gives 720,
                    // which with the centre at its top edge does not quite reach the far corner.
                    int endradius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());
                    mAnimator = ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, endradius);
                    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mAnimator.setDuration(400);


                    // Because hidden and mPressed are always reset together, hidden is true
                    // whenever mPressed was false, so this branch runs on every opening press.
                    if (hidden) {
                        mRevealView.setVisibility(View.VISIBLE);
                        uname.setVisibility(View.INVISIBLE);
                        open_cases.setVisibility(View.INVISIBLE);
                        cases.setVisibility(View.INVISIBLE);
                        prvs_cases.setVisibility(View.INVISIBLE);
                        previous.setVisibility(View.INVISIBLE);
                        btn_en.setVisibility(View.INVISIBLE);
                        btn_hn.setVisibility(View.INVISIBLE);
                        mAnimator.start();
                        hidden = false;


                    }
                }
                else
                    {
                         // reverse() returns a new animator that is stored in place of the old
                         // one, so the next isRunning check looks at the reverse animation. If the
                         // opening animation is still running, this press is ignored.
                         if(mAnimator != null && !mAnimator.isRunning()){
                            mAnimator = mAnimator.reverse();

                                // A new listener is added to each reverse animator. Only
                                // onAnimationEnd acts: it hides the panel, shows the dashboard,
                                // and resets hidden and mPressed so the next press opens again.
                                mAnimator.addListener(new SupportAnimator.AnimatorListener(){
                            @Override
                            public void onAnimationStart() {

                                     }

                    @Override
                    public void onAnimationEnd() {
                        mRevealView.setVisibility(View.INVISIBLE);
                        uname.setVisibility(View.VISIBLE);
                        open_cases.setVisibility(View.VISIBLE);
                        cases.setVisibility(View.VISIBLE);
                        prvs_cases.setVisibility(View.VISIBLE);
                        previous.setVisibility(View.VISIBLE);
                        btn_en.setVisibility(View.VISIBLE);
                        btn_hn.setVisibility(View.VISIBLE);
                        hidden = true;
                        mPressed=false;

                    }

                    @Override
                    public void onAnimationCancel() {
                          }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                mAnimator.start();
            }

        }

           // The attachment item is reported as handled even when a press is ignored because an
           // animation is running.
           consumed = true;
        }
        else{
            // Any other menu item is left to the superclass, which returns false for items it does
            // not handle.
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }
}
