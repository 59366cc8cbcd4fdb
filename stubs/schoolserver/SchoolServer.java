/*
 * Stand-in for the school's web API, which cannot be had: a small HTTP server (JDK HttpServer and
 * Gson) that answers the calls the app makes from the data in school-data.json and serves the
 * placeholder images and files in files/. What the app changes (passwords, diary status, devices,
 * enquiries) is kept in memory only. It also stands in for the SMS gateway: the one-time passwords
 * it "sends" go to the outbox and are printed.
 * Run: java -cp <gson jar>:<classes> schoolserver.SchoolServer [port, default 8017] [data file].
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SchoolServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final Set<String> POST_ROUTES = new HashSet<>(Arrays.asList(
            "Gcm_Users/api_addupdate_gcmdata", "diaries/api_get_by_student", "enquiries/api_submit_enquiry",
            "Students/api_parents_login", "Students/api_change_password"));

    public JsonObject data;
    public List<String> outbox = new ArrayList<>();
    public List<Map<String, String>> enquiries = new ArrayList<>();
    public List<Map<String, String>> devices = new ArrayList<>();
    // one-time passwords sent and not yet used, by mobile; mobiles that passed the code check
    public Map<String, String> codes = new HashMap<>();
    public Set<String> verifiedMobiles = new HashSet<>();
    public File filesDir;
    public HttpServer server;
    public Random random = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8017;
        String dataFile = args.length > 1 ? args[1] : "stubs/schoolserver/school-data.json";
        start(port, dataFile);
        System.out.println("School server listening on http://localhost:" + port + "/ (data: " + dataFile + ")");
    }

    public static SchoolServer start(int port, String dataFile) throws IOException {
        SchoolServer s = new SchoolServer();
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            s.data = JsonParser.parseReader(in).getAsJsonObject();
        }
        s.filesDir = new File(new File(dataFile).getAbsoluteFile().getParentFile(), "files");
        s.server = HttpServer.create(new InetSocketAddress(port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    // Path segments "name:value", the query and a form body all give parameters; the other
    // segments, empty ones (doubled slashes) dropped, name the call.
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            List<String> route = new ArrayList<>();
            Map<String, String> p = new LinkedHashMap<>();
            // the raw target as sent: getPath() would read a leading "//events" as a host name
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            for (String seg : target[0].split("/")) {
                int colon = seg.indexOf(':');
                if (colon >= 0) p.put(decode(seg.substring(0, colon), false), decode(seg.substring(colon + 1), false));
                else if (!seg.isEmpty()) route.add(decode(seg, false));
            }
            readForm(target.length > 1 ? target[1] : null, p);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
            readForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
            String path = String.join("/", route);
            if (POST_ROUTES.contains(path) != ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "application/json", error("Method not allowed").toString());
                return;
            }
            JsonObject reply = answer(path, p);
            if (reply != null) {
                send(ex, 200, "application/json", GSON.toJson(reply));
            } else if (path.equals("forgot_password")) {
                send(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>Forgot password</title></head><body>"
                        + "<h1>Forgot password</h1><p>Open the app, choose Register and enter your mobile number: "
                        + "the school sends you a one-time password, and after it you set a new password. "
                        + "If your number is not registered, please contact the school office.</p></body></html>");
            } else if (path.equals("files/appupdatechecker_android.json")) {
                send(ex, 200, "application/json", GSON.toJson(data.get("app_update")));
            } else if (path.startsWith("files/") && !route.contains("..")
                    && new File(filesDir, path.substring(6)).isFile()) {
                File f = new File(filesDir, path.substring(6));
                sendBytes(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "application/json", error("Not found: " + path).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error("Server error: " + e).toString());
        }
    }

    public JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "Students/api_parents_login": return login(p);
            case "Students/api_register_parent": return registerParent(p);
            case "Students/api_code_verification": return verifyCode(p);
            case "Students/api_change_password": return changePassword(p);
            case "Gcm_Users/api_addupdate_gcmdata": return addDevice(p);
            case "Guardians/api_get_children": return children(p);
            case "NoticeBoards/api_getlist": return notices(p);
            case "NoticeBoards/api_homescreen": return ok("Success", wrap("School_banner", data.get("home_banners")));
            case "events/api_getlist": return events(p);
            case "Galleries/api_getlist": return galleries();
            case "GalleryContents/api_getlist": return galleryContents(p);
            case "SchoolFacilities/api_getlist": return ok("Success", wrap("SchoolFacility", data.get("school_facilities")));
            case "downloads/api_getlist": return ok("Success", wrap("Downloads", data.get("downloads")));
            case "Exams/api_get_exams": return exams(p);
            case "ExamScores/api_get_exam_score": return examScore(p);
            case "ExamScores/api_get_student_score": return studentScore(p);
            case "diaries/api_get_by_student": return diaries(p);
            case "diaries/api_update_status": return updateDiary(p);
            case "enquiries/api_submit_enquiry": return submitEnquiry(p);
            default: return null;
        }
    }

    // ---- parents: login, registration by one-time password, passwords, devices, children

    public JsonObject login(Map<String, String> p) {
        JsonObject parent = find("parents", "mobile_no", p.get("mobile_no"));
        if (parent == null || str(parent, "password").isEmpty() || !str(parent, "password").equals(p.get("password"))) {
            return ok("Wrong username or password!", null);
        }
        return ok("Success", wrap("Parents", parentOut(parent, true)));
    }

    public JsonObject registerParent(Map<String, String> p) {
        String mobile = p.get("mobile_no");
        if (find("parents", "mobile_no", mobile) == null) {
            return error("This mobile number is not registered with the school. Please contact the school office.");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        String text = "This is your first time password: " + code;
        outbox.add(text);
        System.out.println("SMS to " + mobile + ": " + text);
        return ok("Success", null);
    }

    public JsonObject verifyCode(Map<String, String> p) {
        String mobile = p.get("mobile_no");
        JsonObject parent = find("parents", "mobile_no", mobile);
        if (parent == null || p.get("code") == null || !p.get("code").equals(codes.get(mobile))) {
            return error("Invalid verification code");
        }
        codes.remove(mobile);
        verifiedMobiles.add(mobile);
        parent.addProperty("verified", "1");
        return ok("Success", wrap("Parents", parentOut(parent, false)));
    }

    // With old_password the old one must match; without it the mobile must have just passed the
    // code check (first password, or a forgotten one).
    public JsonObject changePassword(Map<String, String> p) {
        String mobile = p.get("mobile_no");
        JsonObject parent = find("parents", "mobile_no", mobile);
        String pwd = p.getOrDefault("pwd", "");
        if (parent == null) return error("This mobile number is not registered with the school.");
        if (pwd.isEmpty()) return error("Please enter a password");
        if (p.containsKey("old_password")) {
            if (!p.get("old_password").equals(str(parent, "password"))) return error("Old password is wrong");
        } else if (!verifiedMobiles.remove(mobile)) {
            return error("Please verify your mobile number first");
        }
        parent.addProperty("password", pwd);
        parent.addProperty("updated", LocalDateTime.now().format(STAMP));
        return ok("Password changed successfully", null);
    }

    public JsonObject addDevice(Map<String, String> p) {
        if (p.getOrDefault("gcm_reg_id", "").isEmpty() || p.getOrDefault("device_id", "").isEmpty()) {
            return error("device_id and gcm_reg_id are required");
        }
        devices.removeIf(d -> d.get("device_id").equals(p.get("device_id")));
        devices.add(p);
        return ok("Success", null);
    }

    public JsonObject children(Map<String, String> p) {
        JsonObject parent = find("parents", "id", p.get("guardian_id"));
        if (parent == null) return error("Guardian not found");
        return ok("Success", wrap("Parents", parentOut(parent, true)));
    }

    public JsonObject parentOut(JsonObject parent, boolean withChildren) {
        JsonObject out = parent.deepCopy();
        out.remove("password");
        if (withChildren) out.add("children", select("students", "guardian_id", str(parent, "id")));
        return out;
    }

    // ---- lists

    public JsonObject notices(Map<String, String> p) {
        String isPrivate = p.get("is_private");
        if (!"0".equals(isPrivate) && !"1".equals(isPrivate)) return error("is_private must be 0 or 1");
        JsonArray list = select("notices", "is_private", isPrivate);
        return ok("Success", wrap("Notices", sorted(list, "created", true)));
    }

    // events starting between from_date and to_date (dd-MM-yyyy), both days included
    public JsonObject events(Map<String, String> p) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(p.get("from_date"), DAY);
            to = LocalDate.parse(p.get("to_date"), DAY);
        } catch (Exception e) {
            return error("from_date and to_date must be dd-MM-yyyy");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            LocalDate start = LocalDate.parse(str(e.getAsJsonObject(), "start_date").substring(0, 10));
            if (!start.isBefore(from) && !start.isAfter(to)) list.add(e);
        }
        return ok("Success", wrap("Event", sorted(list, "start_date", false)));
    }

    public JsonObject galleries() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("galleries")) {
            JsonObject album = e.getAsJsonObject().deepCopy();
            album.remove("image_videos");
            list.add(album);
        }
        return ok("Success", wrap("Gallery_album", list));
    }

    public JsonObject galleryContents(Map<String, String> p) {
        JsonObject album = find("galleries", "id", p.get("gallery_id"));
        if (album == null) return error("Gallery not found");
        return ok("Success", wrap("Gallery_album_details", album));
    }

    // ---- exams and scores (an exam is held for a whole standard, all its divisions)

    public JsonObject exams(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : select("exams", "standard_id", p.get("standard_id"))) {
            JsonObject exam = e.getAsJsonObject().deepCopy();
            exam.remove("subjects");
            exam.addProperty("division_id", p.get("division_id"));
            list.add(exam);
        }
        return ok("Success", wrap("Exams", list));
    }

    public JsonObject examScore(Map<String, String> p) {
        JsonObject exam = find("exams", "id", p.get("exam_id"));
        JsonObject student = find("students", "id", p.get("student_id"));
        JsonObject score = exam == null || student == null ? null : score(str(exam, "id"), str(student, "id"));
        if (score == null) return error("Exam result is not available");
        JsonArray subjects = new JsonArray();
        double obtained = 0, total = 0;
        for (JsonElement e : exam.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonElement marks = score.getAsJsonObject("marks").get(str(s, "subject_id"));
            if (marks == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("subject_id", str(s, "subject_id"));
            row.addProperty("Subject_name", str(find("subjects", "id", str(s, "subject_id")), "name"));
            row.addProperty("total_marks", str(s, "total_marks"));
            row.addProperty("obtained_marks", number(marks.getAsDouble()));
            subjects.add(row);
            obtained += marks.getAsDouble();
            total += Double.parseDouble(str(s, "total_marks"));
        }
        double percentage = 100 * obtained / total;
        JsonObject result = new JsonObject();
        result.addProperty("percentage", String.format(Locale.ROOT, "%.2f", percentage));
        result.addProperty("grade", grade(percentage));
        result.addProperty("remarks", str(score, "remarks"));
        JsonObject scores = new JsonObject();
        scores.addProperty("exam_id", str(exam, "id"));
        scores.addProperty("exam_name", str(exam, "name"));
        scores.addProperty("student_id", str(student, "id"));
        scores.addProperty("standard_id", str(student, "standard_id"));
        scores.addProperty("division_id", str(student, "division_id"));
        scores.add("Result", result);
        scores.add("Subject_Scores", subjects);
        return ok("Success", wrap("ExamScores", scores));
    }

    // per subject, the student's exams of the standard with the highest marks in the standard
    // (class) and in the division, from all students' scores
    public JsonObject studentScore(Map<String, String> p) {
        JsonObject student = find("students", "id", p.get("student_id"));
        if (student == null) return error("Student not found");
        String divisionId = p.get("division_id");
        JsonArray subjects = new JsonArray();
        for (JsonElement subjectElement : data.getAsJsonArray("subjects")) {
            JsonObject subject = subjectElement.getAsJsonObject();
            String subjectId = str(subject, "id");
            JsonArray exams = new JsonArray();
            for (JsonElement examElement : select("exams", "standard_id", p.get("standard_id"))) {
                JsonObject exam = examElement.getAsJsonObject();
                JsonObject own = score(str(exam, "id"), str(student, "id"));
                JsonObject paper = null;
                for (JsonElement e : exam.getAsJsonArray("subjects")) {
                    if (str(e.getAsJsonObject(), "subject_id").equals(subjectId)) paper = e.getAsJsonObject();
                }
                if (own == null || paper == null || !own.getAsJsonObject("marks").has(subjectId)) continue;
                double inClass = 0, inDivision = 0;
                for (JsonElement e : select("scores", "exam_id", str(exam, "id"))) {
                    JsonObject other = e.getAsJsonObject();
                    if (!other.getAsJsonObject("marks").has(subjectId)) continue;
                    double m = other.getAsJsonObject("marks").get(subjectId).getAsDouble();
                    inClass = Math.max(inClass, m);
                    if (str(find("students", "id", str(other, "student_id")), "division_id").equals(divisionId)) {
                        inDivision = Math.max(inDivision, m);
                    }
                }
                double marks = own.getAsJsonObject("marks").get(subjectId).getAsDouble();
                double percentage = 100 * marks / Double.parseDouble(str(paper, "total_marks"));
                JsonObject scores = new JsonObject();
                scores.addProperty("subject_id", subjectId);
                scores.addProperty("Subject_name", str(subject, "name"));
                scores.addProperty("total_marks", str(paper, "total_marks"));
                scores.addProperty("obtained_marks", number(marks));
                scores.addProperty("percentage", String.format(Locale.ROOT, "%.2f", percentage));
                scores.addProperty("grade", grade(percentage));
                scores.addProperty("HigestInClass", number(inClass));
                scores.addProperty("HighestInDivision", number(inDivision));
                JsonObject row = new JsonObject();
                row.addProperty("exam_id", str(exam, "id"));
                row.addProperty("exam_name", str(exam, "name"));
                row.addProperty("exam_shortname", str(exam, "short_name"));
                row.addProperty("examType_id", str(exam, "exam_type_id"));
                row.addProperty("examType_name", str(exam, "exam_type"));
                row.addProperty("exam_markingSystem", str(exam, "marking_system"));
                row.addProperty("isResultPublished", str(exam, "is_result_published"));
                row.addProperty("startdate", str(exam, "start_date"));
                row.addProperty("enddate", str(exam, "end_date"));
                row.addProperty("standard_id", str(student, "standard_id"));
                row.addProperty("standard_name", str(student, "standard"));
                row.addProperty("division_id", str(student, "division_id"));
                row.addProperty("division_name", str(student, "division"));
                row.addProperty("total_marks", str(paper, "total_marks"));
                row.addProperty("passing_marks", str(paper, "passing_marks"));
                row.add("Subject_Scores", scores);
                exams.add(row);
            }
            if (exams.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("subject_id", subjectId);
            row.addProperty("subject_name", str(subject, "name"));
            row.add("Exams", exams);
            subjects.add(row);
        }
        return ok("Success", wrap("Subjects", subjects));
    }

    public JsonObject score(String examId, String studentId) {
        for (JsonElement e : select("scores", "exam_id", examId)) {
            if (str(e.getAsJsonObject(), "student_id").equals(studentId)) return e.getAsJsonObject();
        }
        return null;
    }

    public static String grade(double percentage) {
        double[] floors = {90, 80, 70, 60, 50, 40, 33};
        String[] grades = {"A1", "A2", "B1", "B2", "C1", "C2", "D"};
        for (int i = 0; i < floors.length; i++) if (percentage >= floors[i]) return grades[i];
        return "E";
    }

    // ---- daily diary

    // the student's entries created in the month of currentDate (yyyy-MM-dd)
    public JsonObject diaries(Map<String, String> p) {
        JsonObject student = find("students", "id", p.get("student_id"));
        YearMonth month;
        try {
            month = YearMonth.from(LocalDate.parse(p.get("currentDate")));
        } catch (Exception e) {
            return error("currentDate must be yyyy-MM-dd");
        }
        if (student == null) return error("Student not found");
        JsonArray list = new JsonArray();
        for (JsonElement e : select("diaries", "student_id", str(student, "id"))) {
            if (!YearMonth.from(LocalDate.parse(str(e.getAsJsonObject(), "created"), DAY)).equals(month)) continue;
            JsonObject entry = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"first_name", "middle_name", "last_name", "standard", "division"}) {
                entry.addProperty(key, str(student, key));
            }
            list.add(entry);
        }
        list = sorted(list, "created", false);
        return ok("Success", wrap("Diary", list));
    }

    public JsonObject updateDiary(Map<String, String> p) {
        JsonObject entry = find("diaries", "id", p.get("id"));
        String status = p.get("status");
        if (entry == null) return error("Diary entry not found");
        if (!"yes".equals(status) && !"no".equals(status)) return error("status must be yes or no");
        entry.addProperty("is_completed", status);
        entry.addProperty("completed_date", status.equals("yes") ? LocalDate.now().format(DAY) : "");
        entry.addProperty("modified", LocalDateTime.now().format(STAMP));
        JsonArray list = new JsonArray();
        list.add(entry);
        return ok("Status updated", wrap("Diary", list));
    }

    public JsonObject submitEnquiry(Map<String, String> p) {
        if (p.getOrDefault("name", "").trim().isEmpty() || p.getOrDefault("mobile", "").trim().isEmpty()) {
            return error("Name and contact number are required");
        }
        enquiries.add(p);
        System.out.println("Enquiry: " + p);
        return ok("Enquiry submitted", null);
    }

    // ---- helpers

    public JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonArray select(String array, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) list.add(e);
        }
        return list;
    }

    // dates sort as text here: yyyy-MM-dd stamps as they are, dd-MM-yyyy days turned round first
    public static JsonArray sorted(JsonArray list, String key, boolean newestFirst) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        Comparator<JsonElement> order = Comparator.comparing(e -> {
            String v = str(e.getAsJsonObject(), key);
            return v.matches("\\d\\d-\\d\\d-\\d{4}") ? v.substring(6) + v.substring(3, 5) + v.substring(0, 2) : v;
        });
        items.sort(newestFirst ? order.reversed() : order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    public static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    public static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    public static JsonObject ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("api_version", "1.0");
        o.addProperty("status", "ok");
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("api_version", "1.0");
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    public static void readForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
    }

    // "+" is a space in a form or query, itself in a path; a stray "%" is taken as it is
    public static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".json")) return "application/json";
        return "text/plain";
    }

    public static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        sendBytes(ex, code, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a client must not reuse one into a server stopped and started again
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
