package in.brilarel.com.shnapp;

/**
 * Payment for a Spine Pain follow-up: the online-call payment page, showing the case type it is handed.
 */
public class Spine_Follow_Payment extends OnlinePayment {
}
