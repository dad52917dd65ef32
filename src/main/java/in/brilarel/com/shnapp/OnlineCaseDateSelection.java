package in.brilarel.com.shnapp;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Date choice for one kind of case's online call, as the online-call date screen works: the
 * server answers the date's weekday and that kind's Tuesday, Thursday or Saturday slot screen
 * opens with the date and whatever this screen was handed; other days are not available. Each
 * kind names only its three slot screens.
 */
public abstract class OnlineCaseDateSelection extends AppCompatActivity implements View.OnClickListener {

    /**
     * The slot screens this kind of case opens for each of the three call days.
     */
    private final Class<?> tuesday, thursday, saturday;
    EditText txtDate;
    private String URL_DATE_TO_DAY = "https://www.clinic-backend.example/doctor/oc_date_to_day.php";

    protected OnlineCaseDateSelection(Class<?> tuesday, Class<?> thursday, Class<?> saturday) {
        this.tuesday = tuesday;
        this.thursday = thursday;
        this.saturday = saturday;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_appointment_oc);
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
                            // The picker counts months from 0, hence the +1. Day 5 of month index
                            // 2 reads "5-3-" followed by the year, with no zero padding.
                            txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // One second before now, so today stays selectable and past days do not.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else if (txtDate.getText().toString().length() == 0) {
            txtDate.setError("Please Select Date First");
        } else {
            // There is one entry per weekday. Positions 1, 3 and 5 hold the Tuesday, Thursday and
            // Saturday screens, and null marks a day with no online calls. The intent is passed on
            // so that its extras reach the slot screen.
            new DayScreenTask(this, URL_DATE_TO_DAY, txtDate.getText().toString(),
                    new Class<?>[] {null, tuesday, null, thursday, null, saturday, null}, getIntent()).execute();
        }
    }
}
