package in.brilarel.com.shnapp;

/**
 * Payment for a Head Pain follow-up: the online-call payment page, showing the case type it is handed.
 */
public class Head_Follow_Payment extends OnlinePayment {
}
