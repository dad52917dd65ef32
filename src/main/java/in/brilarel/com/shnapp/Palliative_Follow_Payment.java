package in.brilarel.com.shnapp;

/**
 * Payment for a Palliative follow-up: the online-call payment page, showing the case type it is handed.
 */
public class Palliative_Follow_Payment extends OnlinePayment {
}
