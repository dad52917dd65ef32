package in.brilarel.com.shnapp;

/**
 * Payment for a Head Pain consultation: the online-call payment page, showing the case type it is handed.
 */
public class HeadachePaymentPage extends OnlinePayment {
}
