// Replacement of the school portal server, for tests and local runs: the endpoints the app's existing code calls
// (shapes and key spellings as its callers read them, see shared/notes/api.md E1-E26).
package schoolserver;

import com.google.gson.*;
import java.time.*;
import java.util.*;
import static schoolserver.Data.arr;
import static schoolserver.Data.o;
import static schoolserver.Data.s;
import static schoolserver.Data.v;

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
        srv.on("class_routine.php", this::classRoutine); // also served as student/... and parent/...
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

    static String today() { return LocalDate.now().toString(); }

    /** school_name (the app sends "dsc"; matches the school's code or part of its name) -> [{ID, school_name, site_url, database_*}]. */
    private Object selectSchool(SchoolServer.Req r) {
        JsonObject sc = d.school();
        String q = r.p("school_name").toLowerCase();
        JsonArray out = new JsonArray();
        if (s(sc, "code").equalsIgnoreCase(q) || s(sc, "school_name").toLowerCase().contains(q))
            out.add(o("ID", s(sc, "ID"), "school_name", s(sc, "school_name"), "site_url", s(sc, "site_url"),
                    "database_name", s(sc, "database_name"), "database_user", s(sc, "database_user"), "database_pass", s(sc, "database_pass")));
        return out;
    }

    /** user_id, fcm_id -> {message}; the token is kept per user (data "tokens"). */
    private Object tokenUpdate(SchoolServer.Req r) {
        if (d.user(r.p("user_id")) == null) return msg("Unknown user");
        d.root.getAsJsonObject("tokens").addProperty(r.p("user_id"), r.p("fcm_id"));
        return msg("Token updated");
    }

    /** login_id -> {message}; recorded in "logouts", and the user's push token is dropped. */
    private Object logout(SchoolServer.Req r) {
        if (d.user(r.p("login_id")) == null) return msg("Unknown user");
        d.add("logouts", o("user_id", r.p("login_id"), "time", LocalDateTime.now().withNano(0).toString()));
        d.root.getAsJsonObject("tokens").remove(r.p("login_id"));
        return msg("Logout successfully");
    }

    /** -> {SchoolInfo:[{smgt_school_name, smgt_staring_year, ..., student, Teacher, smgt_school_logo, ...}]}, counts computed. */
    private Object mySchool(SchoolServer.Req r) {
        JsonObject sc = d.school();
        return o("SchoolInfo", one(o("smgt_school_name", s(sc, "school_name"),
                "smgt_staring_year", s(sc, "starting_year"), "smgt_school_address", s(sc, "address"),
                "smgt_contact_number", s(sc, "contact"), "smgt_email", s(sc, "email"),
                "student", String.valueOf(d.students().size()), "Teacher", String.valueOf(d.where("users", "role", "teacher").size()),
                "smgt_school_logo", s(sc, "logo"), "smgt_school_background_image", s(sc, "background"))));
    }

    /** ID -> {first:[{Address, user_email, Phone, City, State, section_name, class_name, roll_id, ...}]}; school
     *  fields are JSON null for non-students (the screen then hides those rows). */
    private Object profileView(SchoolServer.Req r) {
        JsonObject u = d.user(r.p("ID"));
        if (u == null) return msg("User not found");
        boolean st = d.role(u).equals("student");
        JsonObject sec = d.section(s(u, "section_id"));
        return o("first", one(o("Address", s(u, "address"), "user_email", s(u, "email"),
                "Phone", s(u, "phone"), "City", s(u, "city"), "State", s(u, "state"),
                "section_name", sec == null ? null : s(sec, "section_name"), "class_name", st ? d.className(s(u, "class_id")) : null,
                "roll_id", v(u, "roll_id"), "academic_year", st ? s(d.school(), "academic_year") : null,
                "birth_date", v(u, "birth_date"), "gender", v(u, "gender"), "blood_group", v(u, "blood_group"),
                "aadhar_card", v(u, "aadhar_card"), "gr_number", v(u, "gr_number"))));
    }

    /** ID, address, email, phone, city, state -> {five:["..."]}; the values show in later profile views. */
    private Object profileUpdate(SchoolServer.Req r) {
        JsonObject u = d.user(r.p("ID"));
        if (u == null) return o("five", one(new JsonPrimitive("User not found")));
        for (String k : new String[]{"address", "email", "phone", "city", "state"}) if (r.has(k)) u.addProperty(k, r.p(k));
        return o("five", one(new JsonPrimitive("Profile updated successfully")));
    }

    /** user_id (parent) -> {studentdata:[{user_id, display_name, roll_id, class_name, section_name, user_email, user_image}]}. */
    private Object childList(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : d.where("users", "parent_id", r.p("user_id")))
            out.add(o("user_id", s(c, "id"), "display_name", s(c, "display_name"), "roll_id", s(c, "roll_id"),
                    "class_name", d.className(s(c, "class_id")), "section_name", d.sectionName(s(c, "section_id")),
                    "user_email", s(c, "email"), "user_image", s(c, "image")));
        return o("studentdata", arr(out));
    }

    /** A user's periods: a student's class and section, a parent's children's, a teacher's own lessons. */
    List<JsonObject> periodsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return out;
        List<JsonObject> kids = d.childrenOf(u);
        for (JsonObject p : d.timetable()) {
            boolean mine = d.role(u).equals("teacher") && s(p, "teacher_id").equals(s(u, "id"));
            for (JsonObject k : kids)
                mine |= s(k, "class_id").equals(s(p, "class_id")) && s(k, "section_id").equals(s(p, "section_id"));
            if (mine) out.add(p);
        }
        return out;
    }

    /** user_id -> {"Class Routline":[{weekday (Monday..Saturday), display_name (teacher), class_name, class_id, sub_name,
     *  start_time, end_time, class_section, week_day "1".."6"}]}, by day and time. */
    private Object classRoutine(SchoolServer.Req r) { return o("Class Routline", arr(periodsOf(d.user(r.p("user_id"))))); }

    /** user_id -> [{status, attendence_date}] all the user's records by date (yyyy-MM-dd; Present/Absent/Late). */
    private Object attendanceFilter(SchoolServer.Req r) {
        List<JsonObject> l = d.where("attendance", "user_id", r.p("user_id"));
        l.sort((a, b) -> s(a, "date").compareTo(s(b, "date")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : l) out.add(o("status", s(a, "status"), "attendence_date", s(a, "date")));
        return arr(out);
    }

    /** user_id, stardate ("yyyy/M/1"; empty: this month) -> {"Total Day", Present, Absent, Late} counts of that month. */
    private Object attendanceTotals(SchoolServer.Req r) {
        YearMonth m = YearMonth.now();
        String[] parts = r.p("stardate").split("[/-]");
        try {
            if (parts.length >= 2) m = YearMonth.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (RuntimeException ignored) { /* lenient: keep this month */ }
        int total = 0, present = 0, absent = 0, late = 0;
        for (JsonObject a : d.where("attendance", "user_id", r.p("user_id"))) {
            if (!s(a, "date").startsWith(m.toString())) continue;
            total++;
            String st = s(a, "status");
            if (st.equalsIgnoreCase("Absent")) absent++;
            else if (st.equalsIgnoreCase("Late")) late++;
            else present++;
        }
        return o("Total Day", total, "Present", present, "Absent", absent, "Late", late);
    }

    /** user_id -> [{display_name (receiver), subject, message_body, "date(date)"}] oldest first (the app reverses). */
    private Object messageSent(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : d.where("messages", "from", r.p("user_id")))
            out.add(o("display_name", d.name(s(m, "to")), "subject", s(m, "subject"), "message_body", s(m, "body"),
                    "date(date)", s(m, "date"), "receiver_id", s(m, "to")));
        return arr(out);
    }

    /** user_id -> {firstqurey:[{class_name, class_id}]}: a student's class, a parent's children's, a teacher's classes. */
    private Object composeClasses(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = d.user(r.p("user_id"));
        if (u != null) for (String c : d.classIdsOf(u)) out.add(o("class_name", d.className(c), "class_id", c));
        return o("firstqurey", arr(out));
    }

    /** class (id; "" -> none) -> {thirdqurey:[{display_name, user_id}]} the teachers of that class's subjects. */
    private Object classTeachers(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> t : d.teachersOf(r.p("class")).entrySet())
            out.add(o("display_name", d.name(t.getKey()), "user_id", t.getKey(), "sub_name", String.join(", ", t.getValue())));
        return o("thirdqurey", arr(out));
    }

    /** Parents of the students of a class. */
    private List<JsonObject> parentsOf(String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.studentsOf(classId, "")) {
            JsonObject p = d.user(s(st, "parent_id"));
            if (p != null && !out.contains(p)) out.add(p);
        }
        return out;
    }

    /** class (id; "" -> none) -> {thirdqurey:[{display_name, user_id}]} the parents of that class's students. */
    private Object classParents(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : parentsOf(r.p("class"))) out.add(o("display_name", s(p, "display_name"), "user_id", s(p, "id")));
        return o("thirdqurey", arr(out));
    }

    /** Stores one message; it then shows in the receiver's inbox and the sender's sent list. */
    private boolean store(SchoolServer.Req r, String to) {
        if (d.user(r.p("post_author")) == null || d.user(to) == null) return false;
        d.add("messages", o("id", d.nextId("messages"), "from", r.p("post_author"), "to", to,
                "subject", r.p("post_title"), "body", r.params.getOrDefault("post_content", ""), "date", today()));
        return true;
    }

    /** post_author, post_title, post_content, receiver (user id) -> {message}. */
    private Object messageSend(SchoolServer.Req r) {
        if (r.p("post_title").isEmpty() || r.p("post_content").isEmpty()) return msg("Subject and message are required");
        return msg(store(r, r.p("receiver")) ? "Message sent successfully" : "Unknown sender or receiver");
    }

    /** post_author, post_title, post_content, class (id), receiver (parent id or "All": every parent of the class) -> {message}. */
    private Object teacherMessageSend(SchoolServer.Req r) {
        if (r.p("post_title").isEmpty() || r.p("post_content").isEmpty()) return msg("Subject and message are required");
        List<String> to = new ArrayList<>();
        if (r.p("receiver").isEmpty() || r.p("receiver").equalsIgnoreCase("All")) {
            for (JsonObject p : parentsOf(r.p("class"))) to.add(s(p, "id"));
        } else to.add(r.p("receiver"));
        int n = 0;
        for (String t : to) if (store(r, t)) n++;
        return msg(n == 0 ? "No parent to send to" : "Message sent to " + n + " parent(s)");
    }

    /** Students (optionally class_id, section_id / section) -> {firstqurey:[{meta_value (photo)}], secondqurey:[{ID,
     *  display_name, roll_id}], thirdqurey:[{class_name, user_email, class_section}]}, parallel arrays, no JSON escapes
     *  (the app strips backslashes). Serves member_list.php, student_list.php and student_filter.php. */
    private Object memberList(SchoolServer.Req r) {
        JsonArray a = new JsonArray(), b = new JsonArray(), c = new JsonArray();
        String sec = r.has("section_id") ? r.p("section_id") : r.p("section");
        List<JsonObject> sts = new ArrayList<>();
        for (JsonObject k : d.rows("classes"))
            if (r.p("class_id").isEmpty() || r.p("class_id").equals(s(k, "class_id"))) sts.addAll(d.studentsOf(s(k, "class_id"), sec));
        for (JsonObject u : sts) {
            a.add(o("meta_value", plain(s(u, "image"))));
            b.add(o("ID", s(u, "id"), "display_name", plain(s(u, "display_name")), "roll_id", s(u, "roll_id")));
            c.add(o("class_name", d.className(s(u, "class_id")), "user_email", plain(s(u, "email")),
                    "class_section", d.sectionName(s(u, "section_id"))));
        }
        return o("firstqurey", a, "secondqurey", b, "thirdqurey", c);
    }

    /** Text that Gson writes without escapes: no quote, backslash or control character. */
    static String plain(String x) { return x.replaceAll("[\"\\\\\\p{Cntrl}\u2028\u2029]", ""); }

    /** class_id -> {exam:[{exam_id, exam_name}], class:[{class_id, class_name}], section:[{id, section_name}],
     *  subject:[{sub_id, sub_name}]}; section and subject are the class's ([] for class_id ""). */
    private Object manageMarks(SchoolServer.Req r) {
        List<JsonObject> ex = new ArrayList<>(), cl = new ArrayList<>(), sub = new ArrayList<>();
        for (JsonObject e : d.rows("exams")) ex.add(o("exam_id", s(e, "exam_id"), "exam_name", s(e, "exam_name")));
        for (JsonObject c : d.rows("classes")) cl.add(o("class_id", s(c, "class_id"), "class_name", s(c, "class_name")));
        for (JsonObject x : d.where("subjects", "class_id", r.p("class_id"))) sub.add(o("sub_id", s(x, "sub_id"), "sub_name", s(x, "sub_name")));
        JsonObject c = d.cls(r.p("class_id"));
        return o("exam", arr(ex), "class", arr(cl), "section", c == null ? new JsonArray() : c.getAsJsonArray("sections"), "subject", arr(sub));
    }

    /** class_name (the class id), section (section id) -> {student_data:[{roll_id, display_name, user_id, status}]}
     *  (status: today's, "" if not taken). */
    private Object viewTakeAttendance(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : d.studentsOf(r.p("class_name"), r.p("section"))) {
            JsonObject a = attendance(s(u, "id"), today());
            out.add(o("roll_id", s(u, "roll_id"), "display_name", s(u, "display_name"), "user_id", s(u, "id"), "status", s(a, "status")));
        }
        return o("student_data", arr(out));
    }

    private JsonObject attendance(String userId, String date) {
        for (JsonObject a : d.where("attendance", "user_id", userId)) if (s(a, "date").equals(date)) return a;
        return null;
    }

    /** class_name (class id), status and stuser (parallel comma lists, the last entry per student wins; Present/Absent/Late
     *  or p/a/l, any case), attend_by, optional date (default today) -> {message}. Students not in the class are skipped. */
    private Object takeAttendance(SchoolServer.Req r) {
        String[] st = r.p("status").split(","), us = r.p("stuser").split(",");
        Map<String, String> last = new LinkedHashMap<>();
        List<String> sts = new ArrayList<>(), uss = new ArrayList<>();
        for (String x : st) if (!x.trim().isEmpty()) sts.add(x.trim());
        for (String x : us) if (!x.trim().isEmpty()) uss.add(x.trim());
        for (int i = 0; i < Math.min(sts.size(), uss.size()); i++) last.put(uss.get(i), sts.get(i));
        String date = r.p("date").isEmpty() ? today() : r.p("date");
        int n = 0;
        for (Map.Entry<String, String> e : last.entrySet()) {
            JsonObject u = d.user(e.getKey());
            String status = status(e.getValue());
            if (u == null || status == null || !s(u, "class_id").equals(r.p("class_name"))) continue;
            JsonObject a = attendance(e.getKey(), date);
            if (a == null) d.add("attendance", a = o("user_id", e.getKey(), "date", date));
            a.addProperty("status", status);
            a.addProperty("attend_by", r.p("attend_by"));
            n++;
        }
        return msg(n == 0 ? "No attendance to save" : "Attendance saved for " + n + " student(s)");
    }

    static String status(String text) {
        switch (text.toLowerCase()) {
            case "p": case "present": return "Present";
            case "a": case "absent": return "Absent";
            case "l": case "late": return "Late";
            default: return null;
        }
    }

    /** exam_id, class_id ("" -> all classes) -> {studentfail_data:[{"count(student_id)", sub_name}]}: per subject name,
     *  the students below the exam's pass mark (subjects with marks in that exam, count may be "0"). */
    private Object studentFailReport(SchoolServer.Req r) {
        Map<String, Integer> fails = new LinkedHashMap<>();
        int pass = d.passMark(r.p("exam_id"));
        for (JsonObject m : d.where("marks", "exam_id", r.p("exam_id"))) {
            JsonObject sub = d.subject(s(m, "sub_id"));
            if (!r.p("class_id").isEmpty() && !s(sub, "class_id").equals(r.p("class_id"))) continue;
            fails.merge(s(sub, "sub_name"), Integer.parseInt(s(m, "marks")) < pass ? 1 : 0, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : fails.entrySet())
            out.add(o("count(student_id)", String.valueOf(e.getValue()), "sub_name", e.getKey()));
        return o("studentfail_data", arr(out));
    }

    /** (never requested by the present code) exam_id ("" -> all exams) -> {teacher_performance:[{teacher_id,
     *  display_name, pass, fail}]}: marks of each teacher's subjects at or above / below the pass mark. */
    private Object teacherPerformance(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : d.where("users", "role", "teacher")) {
            int pass = 0, fail = 0;
            for (JsonObject m : d.rows("marks")) {
                if (!r.p("exam_id").isEmpty() && !s(m, "exam_id").equals(r.p("exam_id"))) continue;
                if (!s(d.subject(s(m, "sub_id")), "teacher_id").equals(s(t, "id"))) continue;
                if (Integer.parseInt(s(m, "marks")) < d.passMark(s(m, "exam_id"))) fail++; else pass++;
            }
            out.add(o("teacher_id", s(t, "id"), "display_name", s(t, "display_name"), "pass", String.valueOf(pass), "fail", String.valueOf(fail)));
        }
        return o("teacher_performance", arr(out));
    }

    /** driver_id -> [{latitude, longitude}] ([] for an unknown driver). */
    private Object getLocation(SchoolServer.Req r) {
        JsonArray out = new JsonArray();
        JsonObject dr = d.find("drivers", "id", r.p("driver_id"));
        if (dr != null) out.add(o("latitude", s(dr, "latitude"), "longitude", s(dr, "longitude")));
        return out;
    }

    /** feed_id, student_id (any user id), feedback_ans -> {message}; kept in feedback_answers, one per user and question. */
    private Object answerFeedback(SchoolServer.Req r) {
        if (d.find("feedback", "id", r.p("feed_id")) == null || d.user(r.p("student_id")) == null) return msg("Unknown feedback or user");
        if (r.p("feedback_ans").isEmpty()) return msg("Please choose an answer");
        JsonArray all = d.root.getAsJsonArray("feedback_answers");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (s(a, "feed_id").equals(r.p("feed_id")) && s(a, "user_id").equals(r.p("student_id"))) all.remove(i);
        }
        d.add("feedback_answers", o("feed_id", r.p("feed_id"), "user_id", r.p("student_id"), "answer", r.p("feedback_ans"), "date", today()));
        return msg("Thank you for your feedback");
    }

    static JsonElement one(JsonElement e) { JsonArray a = new JsonArray(); a.add(e); return a; }
}
