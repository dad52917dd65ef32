package in.brilarel.com.shnapp;

/**
 * Payment for a Palliative consultation. CancerOne hands it its answers, r1 among them, not a slot
 * time, so no time is shown; r1 is posted with the other answers.
 */
public class PalliativePaymentPage extends OnlinePayment {

    @Override
    String slotTime() {
        // Null keeps the Time line off the page and posts the time as empty.
        return null;
    }
}
