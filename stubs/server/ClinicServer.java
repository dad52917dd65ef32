// Stand-in for the clinic's server scripts (/doctor/<name>.php), which can't be had here. Plain JDK:
// run alone with `java stubs/server/ClinicServer.java 8080`, or start it in-process on a free port
// with new ClinicServer(0). It keeps its data in memory, computed from what the app posts.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClinicServer {

    /** Registered patients by user name, each with the fields that registered it. */
    public final Map<String, Map<String, String>> patients = new LinkedHashMap<>();
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        ClinicServer server = new ClinicServer(Integer.parseInt(args[0]));
        System.out.println("Clinic stand-in server at " + server.url());
    }

    public ClinicServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        String reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
        byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The reply of one script to its parameters, or null for a script it doesn't serve. */
    public synchronized String answer(String script, Map<String, String> p) {
        switch (script) {
            case "chk_user.php": {
                Map<String, String> patient = patients.get(p.get("username"));
                return patient != null && patient.get("password").equals(p.get("password")) ? "success" : "failure";
            }
            case "patient.php":
                return register(p);
            case "get_name.php": {
                Map<String, String> patient = patients.get(p.get("patient_id"));
                return patient == null ? "" : patient.get("name");
            }
            case "forgot_password.php":
                for (Map<String, String> patient : patients.values()) {
                    if (!patient.get("email").isEmpty() && patient.get("email").equalsIgnoreCase(p.get("email"))) {
                        return "1";
                    }
                }
                return "0";
            default:
                return null;
        }
    }

    private String register(Map<String, String> p) {
        String user = p.getOrDefault("user_name", "");
        if (user.isEmpty() || patients.containsKey(user)) {
            return json(true, user.isEmpty() ? "User name required" : "User name already taken");
        }
        Map<String, String> patient = new LinkedHashMap<>(p);
        patient.put("name", p.getOrDefault("Patient_Name", ""));
        patient.put("email", p.getOrDefault("Email", ""));
        patients.put(user, patient);
        return json(false, "Registered");
    }

    private static String json(boolean error, String message) {
        return "{\"error\":" + error + ",\"message\":\"" + message + "\"}";
    }
}
