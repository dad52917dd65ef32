/*
 * Holds the login endpoint, the request parameter names and the success marker it uses, plus the
 * shared-preferences file name and the keys for the stored login state.
 */
package in.brilarel.com.shnapp;

public class Config {
    //URL of the login check script
    public static final String LOGIN_URL = "https://www.clinic-server.example/doctor/chk_user.php";

    public static final String KEY_EMAIL = "username";
    public static final String LOGIN_SUCCESS = "success";
    public static final String KEY_PASSWORD = "password";



    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String EMAIL_SHARED_PREF = "email";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

}
