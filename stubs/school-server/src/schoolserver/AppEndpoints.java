// Replacement of the school portal server, for tests and local runs: the endpoints the app's existing code calls,
// with the shapes and key spellings its callers read.
package schoolserver;

import com.google.gson.*;
import java.time.*;
import java.util.*;
import schoolserver.SchoolServer.Req;

import static schoolserver.Data.*;

final class AppEndpoints {
    private final Data d;

    AppEndpoints(SchoolServer srv, Data d) {
        this.d = d;
        srv.on("select_school.php", this::selectSchool);
        srv.on("token_update.php", this::tokenUpdate);
        srv.on("logout.php", this::logout);
        srv.on("my_school.php", this::mySchool);
        srv.on("profile_view.php", this::profileView);
        srv.on("profile_update.php", this::profileUpdate);
        srv.on("child_list.php", this::childList);
        srv.on("class_routine.php", r -> o("Class Routline", arr(periodsOf(d.user(r.p("user_id")))))); // also student/, parent/
        srv.on("attendance_filter.php", this::attendanceFilter);
        srv.on("attendance_totals.php", this::attendanceTotals);
        srv.on("message_sent.php", this::messageSent);
        srv.on("student_compose_classes.php", this::composeClasses);
        srv.on("teacher_compose_classes.php", this::composeClasses);
        srv.on("class_teachers.php", this::classTeachers);
        srv.on("class_parents.php", this::classParents);
        srv.on("message_send.php", this::messageSend);
        srv.on("teacher_message_send.php", this::teacherMessageSend);
        srv.on("member_list.php", this::memberList);
        srv.on("student_list.php", this::memberList);
        srv.on("student_filter.php", this::memberList);
        srv.on("manage_marks.php", this::manageMarks);
        srv.on("view_take_attendance.php", this::viewTakeAttendance);
        srv.on("take_attendance.php", this::takeAttendance);
        srv.on("student_fail_report.php", this::studentFailReport);
        srv.on("teacher_performance_report.php", this::teacherPerformance);
        srv.on("get_location.php", this::getLocation);
        srv.on("answer_feedback.php", this::answerFeedback);
    }

    static JsonObject msg(String text) { return o("message", text); }

    static JsonArray one(JsonElement e) { return arr(Collections.singletonList(e)); }

    static String today() { return LocalDate.now().toString(); }

    /** school_name (the app sends "dsc": the school's code, or part of its name) -> [{ID, school_name, site_url, database_*}]. */
    private JsonElement selectSchool(Req r) {
        JsonObject sc = d.school();
        String q = r.p("school_name").toLowerCase();
        boolean hit = s(sc, "code").equals(q) || s(sc, "school_name").toLowerCase().contains(q);
        return hit ? one(o("ID", s(sc, "ID"), "school_name", s(sc, "school_name"), "site_url", s(sc, "site_url"),
                "database_name", s(sc, "database_name"), "database_user", s(sc, "database_user"), "database_pass", s(sc, "database_pass")))
                : new JsonArray();
    }

    /** user_id, fcm_id -> {message}; kept in "tokens" per user. */
    private JsonElement tokenUpdate(Req r) {
        if (d.user(r.p("user_id")) == null) return msg("Unknown user");
        d.root.getAsJsonObject("tokens").addProperty(r.p("user_id"), r.p("fcm_id"));
        return msg("Token updated");
    }

    /** login_id -> {message}; recorded in "logouts", the user's push token dropped. */
    private JsonElement logout(Req r) {
        if (d.user(r.p("login_id")) == null) return msg("Unknown user");
        d.add("logouts", o("user_id", r.p("login_id"), "time", LocalDateTime.now().withNano(0).toString()));
        d.root.getAsJsonObject("tokens").remove(r.p("login_id"));
        return msg("Logout successfully");
    }

    /** -> {SchoolInfo:[{smgt_school_name, smgt_staring_year, ..., student, Teacher (counted), smgt_school_logo, ...}]}. */
    private JsonElement mySchool(Req r) {
        JsonObject sc = d.school();
        return o("SchoolInfo", one(o("smgt_school_name", s(sc, "school_name"), "smgt_staring_year", s(sc, "starting_year"),
                "smgt_school_address", s(sc, "address"), "smgt_contact_number", s(sc, "contact"), "smgt_email", s(sc, "email"),
                "student", String.valueOf(d.students().size()), "Teacher", String.valueOf(d.where("users", "role", "teacher").size()),
                "smgt_school_logo", s(sc, "logo"), "smgt_school_background_image", s(sc, "background"))));
    }

    /** ID -> {first:[{Address, user_email, Phone, City, State, section_name, class_name, roll_id, academic_year, birth_date,
     *  gender, blood_group, aadhar_card, gr_number}]}; what a user lacks (a teacher's class...) is JSON null. */
    private JsonElement profileView(Req r) {
        JsonObject u = d.user(r.p("ID"));
        if (u == null) return msg("User not found");
        boolean st = role(u).equals("student");
        JsonObject x = o("Address", s(u, "address"), "user_email", s(u, "email"), "Phone", s(u, "phone"), "City", s(u, "city"),
                "State", s(u, "state"), "section_name", st ? d.sectionName(s(u, "section_id")) : null,
                "class_name", st ? d.className(s(u, "class_id")) : null, "roll_id", null,
                "academic_year", st ? s(d.school(), "academic_year") : null);
        for (String k : new String[]{"roll_id", "birth_date", "gender", "blood_group", "aadhar_card", "gr_number"})
            x.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        return o("first", one(x));
    }

    /** ID, address, email, phone, city, state -> {five:["Profile updated successfully"]}; shown by later profile views. */
    private JsonElement profileUpdate(Req r) {
        JsonObject u = d.user(r.p("ID"));
        if (u == null) return o("five", one(new JsonPrimitive("User not found")));
        for (String k : new String[]{"address", "email", "phone", "city", "state"}) if (r.has(k)) u.addProperty(k, r.p(k));
        return o("five", one(new JsonPrimitive("Profile updated successfully")));
    }

    /** user_id (parent) -> {studentdata:[{user_id, display_name, roll_id, class_name, section_name, user_email, user_image}]}. */
    private JsonElement childList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : d.where("users", "parent_id", r.p("user_id")))
            out.add(o("user_id", s(c, "id"), "display_name", s(c, "display_name"), "roll_id", s(c, "roll_id"),
                    "class_name", d.className(s(c, "class_id")), "section_name", d.sectionName(s(c, "section_id")),
                    "user_email", s(c, "email"), "user_image", s(c, "image")));
        return o("studentdata", out);
    }

    /** A user's periods (class_routine.php: {"Class Routline":[...]}, teacher_routine.php: [...]): a student's class and
     *  section, a parent's children's, a teacher's own lessons. Rows: weekday (Monday..Saturday), week_day ("1".."6"),
     *  display_name (teacher), class_name, class_id, class_section, sub_name, start_time, end_time (+ ids). */
    List<JsonObject> periodsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : d.timetable()) {
            boolean mine = role(u).equals("teacher") && s(p, "teacher_id").equals(s(u, "id"));
            for (JsonObject k : d.childrenOf(u))
                mine |= s(k, "class_id").equals(s(p, "class_id")) && s(k, "section_id").equals(s(p, "section_id"));
            if (mine) out.add(p);
        }
        return out;
    }

    /** user_id -> [{status (Present|Absent|Late), attendence_date (yyyy-MM-dd)}], all the user's records by date. */
    private JsonElement attendanceFilter(Req r) {
        List<JsonObject> l = d.where("attendance", "user_id", r.p("user_id"));
        l.sort(Comparator.comparing(a -> s(a, "date")));
        JsonArray out = new JsonArray();
        for (JsonObject a : l) out.add(o("status", s(a, "status"), "attendence_date", s(a, "date")));
        return out;
    }

    /** user_id, stardate ("yyyy/M/1"; "" or bad: this month) -> {"Total Day", Present, Absent, Late} of that month. */
    private JsonElement attendanceTotals(Req r) {
        YearMonth m = YearMonth.now();
        String[] ymd = r.p("stardate").split("/");
        try {
            if (ymd.length >= 2) m = YearMonth.of(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()));
        } catch (RuntimeException lenient) { /* this month */ }
        Map<String, Integer> n = new HashMap<>();
        int total = 0;
        for (JsonObject a : d.where("attendance", "user_id", r.p("user_id")))
            if (s(a, "date").startsWith(m.toString())) { total++; n.merge(s(a, "status"), 1, Integer::sum); }
        return o("Total Day", total, "Present", n.getOrDefault("Present", 0), "Absent", n.getOrDefault("Absent", 0), "Late", n.getOrDefault("Late", 0));
    }

    /** user_id -> [{display_name (the receiver), subject, message_body, "date(date)", receiver_id}] oldest first. */
    private JsonElement messageSent(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : d.where("messages", "from", r.p("user_id")))
            out.add(o("display_name", d.name(s(m, "to")), "subject", s(m, "subject"), "message_body", s(m, "body"),
                    "date(date)", s(m, "date"), "receiver_id", s(m, "to")));
        return out;
    }

    /** user_id -> {firstqurey:[{class_name, class_id}]}: a student's class, a parent's children's, a teacher's classes. */
    private JsonElement composeClasses(Req r) {
        JsonArray out = new JsonArray();
        for (String c : d.classIdsOf(d.user(r.p("user_id")))) out.add(o("class_name", d.className(c), "class_id", c));
        return o("firstqurey", out);
    }

    /** class (id, "" -> none) -> {thirdqurey:[{display_name, user_id, sub_name}]}: the teachers of the class. */
    private JsonElement classTeachers(Req r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String>> t : d.teachersOf(r.p("class")).entrySet())
            out.add(o("display_name", d.name(t.getKey()), "user_id", t.getKey(), "sub_name", String.join(", ", t.getValue())));
        return o("thirdqurey", out);
    }

    private Set<JsonObject> parentsOf(String classId) {
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject st : d.studentsOf(classId, "")) if (d.user(s(st, "parent_id")) != null) out.add(d.user(s(st, "parent_id")));
        return out;
    }

    /** class (id, "" -> none) -> {thirdqurey:[{display_name, user_id}]}: the parents of the class's students. */
    private JsonElement classParents(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : parentsOf(r.p("class"))) out.add(o("display_name", s(p, "display_name"), "user_id", s(p, "id")));
        return o("thirdqurey", out);
    }

    /** Stores a message (post_author, post_title, post_content) to a user: it shows in his inbox and the sender's sent list. */
    private boolean store(Req r, String to) {
        if (d.user(r.p("post_author")) == null || d.user(to) == null) return false;
        d.add("messages", o("id", String.valueOf(d.rows("messages").size() + 1), "from", r.p("post_author"), "to", to,
                "subject", r.p("post_title"), "body", r.p("post_content"), "date", today()));
        return true;
    }

    /** post_author, post_title, post_content, receiver (user id) -> {message}. */
    private JsonElement messageSend(Req r) {
        if (r.p("post_title").isEmpty() || r.p("post_content").isEmpty()) return msg("Subject and message are required");
        return msg(store(r, r.p("receiver")) ? "Message sent successfully" : "Unknown sender or receiver");
    }

    /** post_author, post_title, post_content, class, receiver (parent id, or "All": every parent of the class) -> {message}. */
    private JsonElement teacherMessageSend(Req r) {
        if (r.p("post_title").isEmpty() || r.p("post_content").isEmpty()) return msg("Subject and message are required");
        List<String> to = new ArrayList<>();
        if (r.p("receiver").isEmpty() || r.p("receiver").equalsIgnoreCase("All")) for (JsonObject p : parentsOf(r.p("class"))) to.add(s(p, "id"));
        else to.add(r.p("receiver"));
        int n = 0;
        for (String t : to) if (store(r, t)) n++;
        return msg(n == 0 ? "No parent to send to" : "Message sent to " + n + " parent(s)");
    }

    /** Text that Gson writes without any escape: no quote, backslash or control character. */
    static String plain(String x) { return x.replaceAll("[\"\\\\\\p{Cntrl}\u2028\u2029]", ""); }

    /** [class_id, section_id (or section)] -> {firstqurey:[{meta_value (photo)}], secondqurey:[{ID, display_name, roll_id}],
     *  thirdqurey:[{class_name, user_email, class_section}]}: students, parallel arrays, free of JSON escapes (the app strips
     *  backslashes). member_list.php, student_list.php and student_filter.php. */
    private JsonElement memberList(Req r) {
        JsonArray a = new JsonArray(), b = new JsonArray(), c = new JsonArray();
        for (JsonObject u : d.students()) {
            if (!r.p("class_id").isEmpty() && !s(u, "class_id").equals(r.p("class_id"))) continue;
            if (!(r.has("section_id") ? r.p("section_id") : r.p("section")).matches("|" + s(u, "section_id"))) continue;
            a.add(o("meta_value", plain(s(u, "image"))));
            b.add(o("ID", s(u, "id"), "display_name", plain(s(u, "display_name")), "roll_id", s(u, "roll_id")));
            c.add(o("class_name", d.className(s(u, "class_id")), "user_email", plain(s(u, "email")), "class_section", d.sectionName(s(u, "section_id"))));
        }
        return o("firstqurey", a, "secondqurey", b, "thirdqurey", c);
    }

    /** class_id -> {exam:[{exam_id, exam_name}], class:[{class_id, class_name}], section:[{id, section_name}], subject:[{sub_id,
     *  sub_name}]}: all exams and classes; the class's sections and subjects ([] for class_id ""). */
    private JsonElement manageMarks(Req r) {
        JsonArray ex = new JsonArray(), cl = new JsonArray(), sub = new JsonArray(), sec = new JsonArray();
        for (JsonObject e : d.rows("exams")) ex.add(o("exam_id", s(e, "exam_id"), "exam_name", s(e, "exam_name")));
        for (JsonObject c : d.rows("classes")) {
            cl.add(o("class_id", s(c, "class_id"), "class_name", s(c, "class_name")));
            if (s(c, "class_id").equals(r.p("class_id"))) sec = c.getAsJsonArray("sections");
        }
        for (JsonObject x : d.where("subjects", "class_id", r.p("class_id"))) sub.add(o("sub_id", s(x, "sub_id"), "sub_name", s(x, "sub_name")));
        return o("exam", ex, "class", cl, "section", sec, "subject", sub);
    }

    private JsonObject attendance(String userId, String date) {
        for (JsonObject a : d.where("attendance", "user_id", userId)) if (s(a, "date").equals(date)) return a;
        return null;
    }

    /** class_name (the class id), section (id) -> {student_data:[{roll_id, display_name, user_id, status (today's or "")}]}. */
    private JsonElement viewTakeAttendance(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : d.studentsOf(r.p("class_name"), r.p("section")))
            out.add(o("roll_id", s(u, "roll_id"), "display_name", s(u, "display_name"), "user_id", s(u, "id"),
                    "status", s(attendance(s(u, "id"), today()), "status")));
        return o("student_data", out);
    }

    /** class_name (class id), status and stuser (parallel comma lists, last entry per student wins; Present/Absent/Late or
     *  p/a/l, any case), attend_by, [date, default today] -> {message}. Students not in that class are skipped. */
    private JsonElement takeAttendance(Req r) {
        List<String> st = new ArrayList<>(Arrays.asList(r.p("status").split("\\s*,\\s*"))), us = new ArrayList<>(Arrays.asList(r.p("stuser").split("\\s*,\\s*")));
        st.removeIf(String::isEmpty);
        us.removeIf(String::isEmpty);
        Map<String, String> last = new LinkedHashMap<>();
        for (int i = 0; i < Math.min(st.size(), us.size()); i++) last.put(us.get(i), st.get(i));
        String date = r.p("date").isEmpty() ? today() : r.p("date");
        int n = 0;
        for (Map.Entry<String, String> e : last.entrySet()) {
            String status = null;
            for (String w : new String[]{"Present", "Absent", "Late"})
                if (e.getValue().equalsIgnoreCase(w) || e.getValue().equalsIgnoreCase(w.substring(0, 1))) status = w;
            if (status == null || !s(d.user(e.getKey()), "class_id").equals(r.p("class_name"))) continue;
            JsonObject a = attendance(e.getKey(), date);
            if (a == null) d.add("attendance", a = o("user_id", e.getKey(), "date", date));
            a.addProperty("status", status);
            a.addProperty("attend_by", r.p("attend_by"));
            n++;
        }
        return msg(n == 0 ? "No attendance to save" : "Attendance saved for " + n + " student(s)");
    }

    /** exam_id, class_id ("" -> all) -> {studentfail_data:[{"count(student_id)", sub_name}]}: per subject with marks in that
     *  exam, how many students are below the pass mark ("0" too). */
    private JsonElement studentFailReport(Req r) {
        Map<String, Integer> fails = new LinkedHashMap<>();
        for (JsonObject m : d.where("marks", "exam_id", r.p("exam_id"))) {
            JsonObject sub = d.subject(s(m, "sub_id"));
            if (r.p("class_id").isEmpty() || s(sub, "class_id").equals(r.p("class_id"))) fails.merge(s(sub, "sub_name"), d.fails(m) ? 1 : 0, Integer::sum);
        }
        JsonArray out = new JsonArray();
        fails.forEach((k, v) -> out.add(o("count(student_id)", String.valueOf(v), "sub_name", k)));
        return o("studentfail_data", out);
    }

    /** [exam_id] -> {teacher_performance:[{teacher_id, display_name, pass, fail}]}:
     *  marks in each teacher's subjects at or above / below the pass mark. */
    private JsonElement teacherPerformance(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : d.where("users", "role", "teacher")) {
            int pass = 0, fail = 0;
            for (JsonObject m : d.rows("marks"))
                if (r.p("exam_id").matches("|" + s(m, "exam_id")) && s(d.subject(s(m, "sub_id")), "teacher_id").equals(s(t, "id"))) {
                    if (d.fails(m)) fail++; else pass++;
                }
            out.add(o("teacher_id", s(t, "id"), "display_name", s(t, "display_name"), "pass", String.valueOf(pass), "fail", String.valueOf(fail)));
        }
        return o("teacher_performance", out);
    }

    /** driver_id -> [{latitude, longitude}] ([] for an unknown driver). */
    private JsonElement getLocation(Req r) {
        JsonObject dr = d.find("drivers", "id", r.p("driver_id"));
        return dr == null ? new JsonArray() : one(o("latitude", s(dr, "latitude"), "longitude", s(dr, "longitude")));
    }

    /** feed_id, student_id (any user), feedback_ans -> {message}; kept in feedback_answers, one per user and question. */
    private JsonElement answerFeedback(Req r) {
        if (d.find("feedback", "id", r.p("feed_id")) == null || d.user(r.p("student_id")) == null) return msg("Unknown feedback or user");
        if (r.p("feedback_ans").isEmpty()) return msg("Please choose an answer");
        JsonObject a = null;
        for (JsonObject x : d.where("feedback_answers", "user_id", r.p("student_id"))) if (s(x, "feed_id").equals(r.p("feed_id"))) a = x;
        if (a == null) d.add("feedback_answers", a = o("feed_id", r.p("feed_id"), "user_id", r.p("student_id")));
        a.addProperty("answer", r.p("feedback_ans"));
        a.addProperty("date", today());
        return msg("Thank you for your feedback");
    }
}
