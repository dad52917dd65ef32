package in.brilarel.com.shnapp;

import android.os.Bundle;

/**
 * Payment for a Palliative consultation. CancerOne hands it its answers under r1, not a slot
 * time, so no time is shown or posted.
 */
public class PalliativePaymentPage extends OnlinePayment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().removeExtra("r1");
        super.onCreate(savedInstanceState);
    }
}
