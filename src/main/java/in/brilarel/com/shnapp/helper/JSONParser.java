package in.brilarel.com.shnapp.helper;

import android.util.Log;

import in.brilarel.com.shnapp.ServiceHandler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fetches a list from a server script. The URL already carries its query.
 */
public class JSONParser {

    /**
     * Makes a GET of the URL as given and returns the body, or "" when the call fails.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        // The params are not sent; the query must already be part of the URL. The method string
        // goes straight to setRequestMethod.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServiceHandler.serverUrl(url)).openConnection();
            connection.setRequestMethod(method);
            return ServiceHandler.readBody(connection);
        } catch (Exception e) {
            Log.e("JSONParser", "Call failed: " + url, e);
            // An error status ends here too, since readBody throws on it. Callers that parse JSON
            // then get an exception from "".
            return "";
        }
    }
}
