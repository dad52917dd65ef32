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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClinicServer {

    /** Registered patients by user name, each with the fields that registered it. */
    public final Map<String, Map<String, String>> patients = new LinkedHashMap<>();
    /** Hospital appointments and online calls: srno, patient, kind, app_date, app_time, booked_date. */
    public final List<Map<String, String>> appointments = new ArrayList<>();
    /** Payments made: srno, patient, amount, paid_for, date, and the other fields posted with them. */
    public final List<Map<String, String>> payments = new ArrayList<>();
    /** The patients' cases: srno, caseid, patient, patientname, casetype, status. */
    public final List<Map<String, String>> cases = new ArrayList<>();
    /** Uploaded pictures: patient, image_name, image (base64), and the answers posted with them. */
    public final List<Map<String, String>> pictures = new ArrayList<>();
    /** Messages to the doctor about a case: album_id, case_type, patient_id, message. */
    public final List<Map<String, String>> messages = new ArrayList<>();
    /** What only the doctor's side writes, from the data file beside this one: kind, then fields. */
    final List<Map<String, String>> records = new ArrayList<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");
    private int serial;
    private boolean paying;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        ClinicServer server = new ClinicServer(Integer.parseInt(args[0]));
        System.out.println("Clinic stand-in server at " + server.url());
    }

    public ClinicServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/clinic-data.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                Map<String, String> record = new LinkedHashMap<>();
                parse(line, record);
                if (record.get("kind").equals("patient")) {
                    register(record);
                } else if (record.get("kind").equals("case")) {
                    cases.add(record);
                } else {
                    records.add(record);
                }
            }
        }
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

    /** Whether the payment scripts answer paid; only a test's own call sets it. */
    public synchronized void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** The reply of one script to its parameters, or null for a script it doesn't serve. */
    public synchronized String answer(String script, Map<String, String> p) {
        String id = p.getOrDefault("id", p.get("patient_id"));
        switch (script) {
            case "chk_user.php": {
                Map<String, String> patient = patients.get(p.get("username"));
                return patient != null && patient.get("password").equals(p.get("password")) ? "success" : "failure";
            }
            case "patient.php":
                return register(p);
            case "get_name.php": {
                Map<String, String> patient = patients.get(p.get("patient_id"));
                return patient == null ? "" : patient.get("user");
            }
            case "forgot_password.php":
                for (Map<String, String> patient : patients.values()) {
                    if (!patient.get("email").isEmpty() && patient.get("email").equalsIgnoreCase(p.get("email"))) {
                        return "1";
                    }
                }
                return "0";
            case "date_to_day.php":
            case "oc_date_to_day.php":
                try {
                    LocalDate date = LocalDate.parse(p.getOrDefault("date", ""), DAY);
                    return find("away", "date", date.format(DAY)) != null ? "0" : String.valueOf(date.getDayOfWeek().getValue());
                } catch (DateTimeException e) {
                    return "Invalid date";
                }
            case "online_payment.php": {
                if (!paying) {
                    return "0";
                }
                Map<String, String> payment = new LinkedHashMap<>(p);
                payment.put("srno", String.valueOf(++serial));
                payment.put("patient", id);
                payment.put("amount", find("fee", null, null).get("amount"));
                payment.put("date", LocalDate.now().format(DAY));
                payments.add(payment);
                return "1";
            }
            case "book_appointment.php":
                return book("hospital", p.get("hospital_name"), p.get("date"), id, null);
            case "online_call_booking.php":
                return book("online", p.get("time"), p.get("date"), id, null);
            case "oc_book_check.php":
                return book("online", p.get("time"), p.get("date"), id, p.get("case_type"));
            case "update_book_appointment_for_hospital.php":
                return move("hospital", p.get("hos_app_id"), id, p.get("date"), p.get("hospital_name"));
            case "update_book_appointment_for_online.php":
                return move("online", p.get("hos_app_id"), id, p.get("date"), p.get("time"));
            case "j_online_schedules.php": {
                List<Map<String, String>> free = new ArrayList<>();
                for (Map<String, String> slot : all("online_slot", null, null)) {
                    if (holder("online", p.get("date"), slot.get("time")) == null) {
                        free.add(slot);
                    }
                }
                return array(free, "id", "time");
            }
            case "cancel_appointment.php":
                return appointments.remove(appointment(p.get("kind"), p.get("hos_app_id"), id)) ? "1" : "No such appointment";
            case "new_case.php":
                return openCase(id, "Any Pain", p);
            case "general_question.php":
                return openCase(id, "Palliative", p);
            case "headache_question.php": {
                Map<String, String> picture = new LinkedHashMap<>(p);
                picture.put("patient", id);
                pictures.add(picture);
                return json(false, "Uploaded");
            }
            case "getImages.php": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> picture : mine(pictures, id)) {
                    Map<String, String> row = new LinkedHashMap<>(picture);
                    row.put("name", picture.get("image_name"));
                    rows.add(row);
                }
                return array(rows, "name", "image");
            }
            case "case_list.php":
                return array(mine(cases, id), "srno", "caseid", "patientname", "casetype", "status");
            case "close_case.php":
                for (Map<String, String> c : cases) {
                    if (c.get("caseid").equals(p.get("id"))) {
                        c.put("status", "Closed");
                    }
                }
                return "[]";
            case "headache_intervention_summary.php": {
                Map<String, String> summary = find("summary", "album_id", p.getOrDefault("album_id", ""));
                return array(summary == null ? List.of() : List.of(summary), "spine_intervention", "peripheral_intervention",
                        "trigger_point_injection", "stellate_ganglion", "sympathetic_ganglion", "celiac_plexus",
                        "splanchnic_nerve", "superior_hypogastric", "ganglion_impar", "intrathecal_implantable", "spinal_cord",
                        "other_referral", "physiotherapy_holistic", "exercises", "psychological_holistic", "dietary", "yoga",
                        "followdate");
            }
            case "prescription_list.php":
                return array(all("prescription", "album_id", p.get("album_id")), "presc_id", "srno", "medication");
            case "headache_prescription.php":
            case "spine_prescription.php":
                return array(all("prescription", "presc_id", p.get("presc_id")), "medication", "dose", "route", "howmany",
                        "sideffects", "notes");
            case "followup_list.php":
                return array(all("followup", "album_id", p.getOrDefault("album_id", "")),
                        "followup_id", "srno", "date");
            case "followup_summary.php":
                return array(all("followup", "followup_id", p.get("album_id")), "follow_up_summary", "investigation",
                        "impression");
            case "sendSinglePush.php": {
                if (p.getOrDefault("message", "").isBlank()) {
                    return json(true, "Empty message");
                }
                messages.add(new LinkedHashMap<>(p));
                return json(false, "Sent");
            }
            case "my_account.php": {
                int open = 0;
                for (Map<String, String> c : mine(cases, id)) {
                    open += c.get("status").equals("Open") ? 1 : 0;
                }
                return array(List.of(Map.of("totalcases", String.valueOf(mine(cases, id).size()),
                        "opencases", String.valueOf(open), "appointment", String.valueOf(mine(appointments, id).size()),
                        "paymenthistory", String.valueOf(mine(payments, id).size()))),
                        "totalcases", "opencases", "appointment", "paymenthistory");
            }
            case "hospital_appointment_list.php":
            case "online_appointment_list.php": {
                String kind = script.startsWith("hospital") ? "hospital" : "online";
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> a : mine(appointments, id)) {
                    if (a.get("kind").equals(kind)) {
                        rows.add(a);
                    }
                }
                return array(rows, "srno", "app_date", "app_time", "booked_date");
            }
            case "payment_history_list.php":
                return array(mine(payments, id), "srno", "amount", "paid_for", "date");
            case "profile_summary.php": {
                Map<String, String> patient = patients.get(id);
                return patient == null ? "[]" : array(List.of(patient), "user", "sex", "age", "number", "email", "mstatus",
                        "occupation", "address", "city", "country", "pincode", "relativename", "relativecontact", "relation");
            }
            case "update_user_info.php": {
                Map<String, String> patient = patients.get(id);
                if (patient == null) {
                    return json(true, "No such patient");
                }
                String[][] fields = {{"number", "phoneno"}, {"email", "emails"}, {"mstatus", "maritals"},
                        {"occupation", "occupations"}, {"address", "addresss"}, {"city", "citys"},
                        {"country", "countrys"}, {"pincode", "pincodes"}};
                for (String[] field : fields) {
                    patient.put(field[0], p.getOrDefault(field[1], ""));
                }
                return json(false, "Updated");
            }
            case "family_member_list.php": {
                Map<String, String> master = patients.get(id);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> member : patients.values()) {
                    if (master != null && !master.get("number").isEmpty()
                            && master.get("number").equals(member.get("master_account_number"))) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("srno", String.valueOf(rows.size() + 1));
                        row.put("family_member_name", member.get("user"));
                        row.put("user_name", member.get("user_name"));
                        row.put("user_pass", member.get("password"));
                        rows.add(row);
                    }
                }
                return array(rows, "srno", "family_member_name", "user_name", "user_pass");
            }
            default:
                return null;
        }
    }

    /** Books a slot on a date: "1" when nobody holds it, else the reason. */
    private String book(String kind, String time, String date, String patient, String caseType) {
        if (holder(kind, date, time) != null) {
            return "Already booked";
        }
        Map<String, String> appointment = new LinkedHashMap<>();
        appointment.put("srno", String.valueOf(++serial));
        appointment.put("patient", patient);
        appointment.put("kind", kind);
        appointment.put("app_date", date);
        appointment.put("app_time", time);
        appointment.put("booked_date", LocalDate.now().format(DAY));
        if (caseType != null) {
            appointment.put("case_type", caseType);
        }
        appointments.add(appointment);
        return "1";
    }

    /** Opens a case of that type for the patient with the posted answers, numbered as the album id. */
    private String openCase(String patient, String caseType, Map<String, String> p) {
        if (!patients.containsKey(patient)) {
            return json(true, "No such patient");
        }
        Map<String, String> c = new LinkedHashMap<>(p);
        c.put("srno", String.valueOf(++serial));
        c.put("caseid", c.get("srno"));
        c.put("patient", patient);
        c.put("patientname", patients.get(patient).get("user"));
        c.put("casetype", caseType);
        c.put("status", "Open");
        cases.add(c);
        return json(false, "Case opened");
    }

    /** The appointment that holds a slot, or null when it is free. */
    private Map<String, String> holder(String kind, String date, String time) {
        for (Map<String, String> a : appointments) {
            if (a.get("kind").equals(kind) && a.get("app_date").equals(date) && a.get("app_time").equals(time)) {
                return a;
            }
        }
        return null;
    }

    /** The patient's appointment of a kind with that number, or null. */
    private Map<String, String> appointment(String kind, String srno, String patient) {
        for (Map<String, String> a : mine(appointments, patient)) {
            if (a.get("kind").equals(kind) && a.get("srno").equals(srno)) {
                return a;
            }
        }
        return null;
    }

    /** Moves the patient's appointment to a slot: "1" when the slot was free, else the reason. */
    private String move(String kind, String srno, String patient, String date, String time) {
        Map<String, String> appointment = appointment(kind, srno, patient);
        if (appointment == null) {
            return "No such appointment";
        }
        if (holder(kind, date, time) != null) {
            return "Already booked";
        }
        appointment.put("app_date", date);
        appointment.put("app_time", time);
        return "1";
    }

    /** The first data-file record of a kind, with the field equal to value when a field is given. */
    private Map<String, String> find(String kind, String field, String value) {
        List<Map<String, String>> all = all(kind, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The data-file records of a kind, with the field equal to value when a field is given. */
    private List<Map<String, String>> all(String kind, String field, String value) {
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> record : records) {
            if (record.get("kind").equals(kind) && (field == null || value.equals(record.get(field)))) {
                all.add(record);
            }
        }
        return all;
    }

    /** The rows of one patient. */
    private static List<Map<String, String>> mine(List<Map<String, String>> rows, String patient) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get("patient").equals(patient)) {
                mine.add(row);
            }
        }
        return mine;
    }

    private static String array(List<Map<String, String>> rows, String... keys) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length; i++) {
                out.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(row.getOrDefault(keys[i], "")));
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private String register(Map<String, String> p) {
        String user = p.getOrDefault("user_name", "");
        if (user.isEmpty() || patients.containsKey(user)) {
            return json(true, user.isEmpty() ? "User name required" : "User name already taken");
        }
        // SignUp and SignUp2 post one scheme of field names, RegisterActivity another.
        Map<String, String> patient = new LinkedHashMap<>(p);
        String name = pick(p, "Patient_Name", "uname");
        String last = p.getOrDefault("last_name", "");
        patient.put("user", last.isEmpty() ? name : name + " " + last);
        String[][] fields = {{"sex", "Sex", "sex"}, {"age", "Age", "uage"}, {"number", "Phone_No", "uphone"},
                {"email", "Email", "uemail"}, {"mstatus", "Maritial", "maritial"},
                {"occupation", "Occupation", "uoccupation"}, {"address", "Address", "uaddress"},
                {"city", "City", "ucity"}, {"country", "Country", "ucountry"}, {"pincode", "Pincode", "upin_code"},
                {"relativename", "Relativename", "relativename"}, {"relativecontact", "Relativecontact", "urelarive_contact"},
                {"relation", "Relation", "urelation"}};
        for (String[] field : fields) {
            patient.put(field[0], pick(p, field[1], field[2]));
        }
        patients.put(user, patient);
        return json(false, "Registered");
    }

    private static String pick(Map<String, String> p, String name, String otherName) {
        return p.getOrDefault(name, p.getOrDefault(otherName, ""));
    }

    private static String json(boolean error, String message) {
        return "{\"error\":" + error + ",\"message\":\"" + message + "\"}";
    }
}
