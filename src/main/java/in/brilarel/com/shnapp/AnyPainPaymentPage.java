package in.brilarel.com.shnapp;

/**
 * Payment for an Any Pain consultation: the online-call payment page, showing the case type it is handed.
 */
public class AnyPainPaymentPage extends OnlinePayment {
}
