package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts form fields to a server script and returns the reply body.
 */
public class ServiceHandler {

    /**
     * When the system property clinic.server is set (for example http://127.0.0.1:8080), the
     * scheme and host of every URL are replaced by it; otherwise the URL is used as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("clinic.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The path starts at the first slash after "://" and is kept. A URL without a path gets
        // "/" after the server.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * Makes the call. Method 2 is a form-encoded POST; a null value is posted as empty.
     * Returns the body, or null when the call fails.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // The '&' goes only between pairs, never before the first one.
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                // Names and values are both encoded, so an '&' or '=' inside a value cannot split
                // a field. Spaces become '+'.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            // Any other method sends no body, so the connection makes HttpURLConnection's default
            // GET.
            if (method == 2) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // An error status makes getInputStream throw, so it also ends in a null return.
            return readBody(connection);
        } catch (Exception e) {
            // The URL as the caller gave it is logged, before any server rewrite.
            Log.e("ServiceHandler", "Call failed: " + url, e);
            return null;
        }
    }

    /** Adds the extras a screen was handed to the fields it posts, each under its own name. */
    public static void addExtras(List<NameValuePair> params, Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                // getString gives null for an extra that is not a String, and such a value is then
                // posted as empty.
                params.add(new BasicNameValuePair(key, extras.getString(key)));
            }
        }
    }

    public static String readBody(HttpURLConnection connection) throws java.io.IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the stream reports its end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the server declares.
        return body.toString("UTF-8");
    }
}
