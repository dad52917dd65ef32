package in.brilarel.com.shnapp;

/**
 * Payment for an Any Pain follow-up: the online-call payment page, showing the case type it is handed.
 */
public class Anypain_Follow_Payment extends OnlinePayment {
}
