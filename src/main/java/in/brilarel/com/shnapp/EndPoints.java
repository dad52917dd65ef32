/*
 * Collects, as shared constants, the server endpoints for registering a device, fetching
 * registered devices, and sending a push to one or several devices.
 */
package in.brilarel.com.shnapp;

public class EndPoints {
	public static final String URL_REGISTER_DEVICE = "https://www.healthdesk.example/firebase/RegisterDevice.php";
	public static final String URL_FETCH_DEVICES = "https://www.healthdesk.example/firebase/GetRegisteredDevices.php";
	public static final String URL_SEND_SINGLE_PUSH = "https://www.healthdesk.example/firebase/sendSinglePush.php";
	public static final String URL_SEND_MULTIPLE_PUSH = "https://www.healthdesk.example/firebase/sendMultiplePush.php";
}
