package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Date choice for one kind of case's online call, as the online-call date screen works: the
 * server answers the date's weekday and that kind's Tuesday, Thursday or Saturday slot screen
 * opens with the date and whatever this screen was handed; other days are not available. Each
 * kind names only its three slot screens.
 */
public abstract class OnlineCaseDateSelection extends AppCompatActivity implements View.OnClickListener {

    private final Class<?> tuesday, thursday, saturday;
    EditText txtDate;
    String appoint, date, chk;
    private ProgressDialog pDialog;
    private String URL_DATE_TO_DAY = "http://www.clinic-backend.example/doctor/oc_date_to_day.php";

    protected OnlineCaseDateSelection(Class<?> tuesday, Class<?> thursday, Class<?> saturday) {
        this.tuesday = tuesday;
        this.thursday = thursday;
        this.saturday = saturday;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_appointment_oc);
        appoint = MainActivity.patientid();
        txtDate = (EditText) findViewById(R.id.in_date);
        findViewById(R.id.btn_date).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_date) {
            Calendar c = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else if (txtDate.getText().toString().length() == 0) {
            txtDate.setError("Please Select Date First");
        } else {
            date = txtDate.getText().toString();
            new DateToDay().execute();
        }
    }

    private class DateToDay extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OnlineCaseDateSelection.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("patient_id", appoint));
            String response = new ServiceHandler().makeServiceCall(URL_DATE_TO_DAY, 2, params);
            chk = response == null ? "" : response.replace("\n", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            Class<?> day = chk.equals("2") ? tuesday : chk.equals("4") ? thursday : chk.equals("6") ? saturday : null;
            if (day != null) {
                Intent i = new Intent(OnlineCaseDateSelection.this, day);
                i.putExtras(getIntent());
                i.putExtra("date", date);
                startActivity(i);
            } else if (chk.equals("0")) {
                Toast.makeText(OnlineCaseDateSelection.this,
                        "Doctor is not available please select another date", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(OnlineCaseDateSelection.this, "Sorry Not Available", Toast.LENGTH_LONG).show();
            }
        }
    }
}
