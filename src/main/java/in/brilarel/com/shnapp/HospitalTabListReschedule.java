package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.Calendar;

/**
 * The hospital tab of RescheduleAppointmentList: the patient's hospital appointments, listed as My
 * account lists them. A tap asks for the new date; the server answers its weekday and that day's
 * reschedule screen opens for the appointment. Mondays and Sundays have none.
 */
public class HospitalTabListReschedule extends MyAccount_HospitalAppointments {

    String hos_app_id;
    /**
     * The server answers the weekday of the date it is given, as DayScreenTask reads it.
     */
    private String URL_DATE_TO_DAY = "https://www.clinic-backend.example/doctor/date_to_day.php";

    @Override
    protected void onListItemClick(ListView l, View v, int position, long rowId) {
        // The srno of the tapped row is the appointment id carried to the reschedule screen.
        hos_app_id = hospitalcallList.get(position).get("srno");
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The month from the picker is zero-based, and nothing is padded. Day 5 of
                        // month index 2 becomes "5-3-" plus the year.
                        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        // One entry per weekday, Monday first. Monday and Sunday are null, so
                        // picking those days shows "Sorry Not Available".
                        Class<?>[] days = {null, TuesdayReschedule.class, WednesdayReschedule.class,
                                ThursdayReschedule.class, FridayReschedule.class, SaturdayReschedule.class, null};
                        new DayScreenTask(HospitalTabListReschedule.this, URL_DATE_TO_DAY, date, days,
                                new Intent().putExtra("hos_app_id", hos_app_id)).execute();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // One second before now, so today can still be picked but no earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
