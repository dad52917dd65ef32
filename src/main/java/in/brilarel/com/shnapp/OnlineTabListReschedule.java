package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.Calendar;

/**
 * The online tab of RescheduleAppointmentList: the patient's online calls, listed as My account
 * lists them. A tap asks for the new date and opens that date's free slots for the call.
 */
public class OnlineTabListReschedule extends MyAccount_OnlineCall {

    @Override
    protected void onListItemClick(ListView l, View v, int position, long rowId) {
        // The tapped call's srno is handed on as hos_app_id. It is final so that the date listener
        // can read it.
        final String hos_app_id = onlinecallList.get(position).get("srno");
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The reschedule screen opens only once a date is set; cancelling the
                        // picker opens nothing.
                        Intent i = new Intent(OnlineTabListReschedule.this, OnlineAppointmentReschedule.class);
                        Bundle b = new Bundle();
                        // Same day-month-year form as the date screens, with the month moved from
                        // 0-based to 1-based.
                        b.putString("date", dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        b.putString("hos_app_id", hos_app_id);
                        i.putExtras(b);
                        startActivity(i);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // One second before now, so today can still be chosen but no past day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
