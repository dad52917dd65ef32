package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The hospital tab of RescheduleAppointmentList: the patient's hospital appointments, listed as My
 * account lists them. A tap asks for the new date; the server answers its weekday and that day's
 * reschedule screen opens for the appointment. Mondays and Sundays have none.
 */
public class HospitalTabListReschedule extends MyAccount_HospitalAppointments {

    String hos_app_id, date, chk;
    private ProgressDialog pDialog;
    private String URL_DATE_TO_DAY = "http://www.clinic-backend.example/doctor/date_to_day.php";

    @Override
    protected void onListItemClick(ListView l, View v, int position, long rowId) {
        hos_app_id = hospitalcallList.get(position).get("srno");
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        new DateToDay().execute();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    private class DateToDay extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HospitalTabListReschedule.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("patient_id", id));
            String response = new ServiceHandler().makeServiceCall(URL_DATE_TO_DAY, 2, params);
            chk = response == null ? "" : response.replace("\n", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            Class<?>[] days = {TuesdayReschedule.class, WednesdayReschedule.class, ThursdayReschedule.class,
                    FridayReschedule.class, SaturdayReschedule.class};
            int day = "23456".indexOf(chk);
            if (chk.length() == 1 && day >= 0) {
                Intent i = new Intent(HospitalTabListReschedule.this, days[day]);
                Bundle b = new Bundle();
                b.putString("date", date);
                i.putExtras(b);
                i.putExtra("hos_app_id", hos_app_id);
                startActivity(i);
            } else if (chk.equals("0")) {
                Toast.makeText(HospitalTabListReschedule.this,
                        "Doctor is not available please select another date", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(HospitalTabListReschedule.this, "Sorry Not Available", Toast.LENGTH_LONG).show();
            }
        }
    }
}
