package in.brilarel.com.shnapp;

/**
 * Payment for a Spine Pain consultation: the online-call payment page, showing the case type it is handed.
 */
public class SpinePaymentPage extends OnlinePayment {
}
