package in.brilarel.com.shnapp;

import android.os.Bundle;

/**
 * Wednesday's hospital appointment: the same slots and booking as Tuesday's, under Wednesday's
 * heading.
 */
public class WednesdayAppointments extends TuesdayAppointment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which prepares sh1. Only the heading differs from Tuesday's
        // screen.
        sh1.setText("Wednesday hospital appointment");
    }
}
