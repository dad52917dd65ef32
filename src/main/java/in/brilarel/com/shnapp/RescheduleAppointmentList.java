/*
 * Shows the patient's appointments for rescheduling in two tabs, hospital visits and online calls.
 * Each tab embeds its own activity through an Intent, and both receive the patient id read once
 * from MainActivity.
 */
package in.brilarel.com.shnapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class RescheduleAppointmentList extends TabActivity {
    private static final String HOSPITAL_APPOINTMENT = "HOSPITAL APPOINTMENT";
    private static final String ONLINE_CALL_APPOINTMENT = "ONLINE \nAPPOINTMENT";
    String pat_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reschedule_appointment_list);
        // Read once at creation, so both tab intents carry the same id.
        pat_id = MainActivity.patientid();

        TabHost tabHost = getTabHost();

        // Tab for hospital appointments
        TabHost.TabSpec inboxSpec = tabHost.newTabSpec(HOSPITAL_APPOINTMENT);
        // setting Title and Icon for the Tab
        inboxSpec.setIndicator(HOSPITAL_APPOINTMENT,getResources().getDrawable(R.drawable.icon_inbox));
        // setContent with an Intent runs HospitalTabListReschedule inside the tab, and "pat_id" is
        // the key it reads.
        Intent inboxIntent = new Intent(this, HospitalTabListReschedule.class);
        inboxIntent.putExtra("pat_id",pat_id);
        inboxSpec.setContent(inboxIntent);

        // Tab for online appointments
        TabHost.TabSpec outboxSpec = tabHost.newTabSpec(ONLINE_CALL_APPOINTMENT);
        outboxSpec.setIndicator(ONLINE_CALL_APPOINTMENT,getResources().getDrawable(R.drawable.icon_outbox));
        Intent outboxIntent = new Intent(this, OnlineTabListReschedule.class);
        outboxIntent.putExtra("pat_id",pat_id);
        outboxSpec.setContent(outboxIntent);

        // adding all TabSpec to TabHost
        tabHost.addTab(inboxSpec);
        // Tabs appear in the order they are added, so the hospital tab comes first and is shown
        // first.
        tabHost.addTab(outboxSpec);
    }
}
