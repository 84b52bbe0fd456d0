// Replacement of the school portal server, for tests and local runs: the endpoints of the screens missing from the app
// (login, reset password, version check, inbox, teachers, homework, exams, results, payments, notices, holidays, events,
// leave, gallery, feedback, parent details, transport, teacher routine, books, subjects, marks). Conventions for the
// screen writers: every request also carries the database triple; list replies are a top-level JSON array whose keys are
// the parameter names of the Models class constructor the rows feed (extra keys may follow); single replies are objects.
package schoolserver;

import com.google.gson.*;
import java.util.*;
import static schoolserver.AppEndpoints.msg;
import static schoolserver.Data.arr;
import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class ScreenEndpoints {
    private final Data d;
    private final AppEndpoints app;

    ScreenEndpoints(SchoolServer srv, Data d, AppEndpoints app) {
        this.d = d;
        this.app = app;
        srv.on("login.php", this::login);
        srv.on("reset_password.php", this::resetPassword);
        srv.on("app_version.php", r -> o("version", s(d.school(), "app_version")));
        srv.on("message_inbox.php", this::inbox);
        srv.on("teachers.php", this::teachers);
        srv.on("homework.php", this::homework);
        srv.on("exams.php", this::exams);
        srv.on("results.php", this::results);
        srv.on("fee_payments.php", this::feePayments);
        srv.on("other_payments.php", this::otherPayments);
        srv.on("notices.php", this::notices);
        srv.on("holidays.php", r -> list("holidays", "holly_title", "title", "holly_desc", "desc", "holly_s_date", "start", "holly_e_date", "end"));
        srv.on("events.php", r -> list("events", "event_title", "title", "desc", "desc", "s_date", "start", "e_date", "end"));
        srv.on("leaves.php", this::leaves);
        srv.on("gallery.php", r -> list("gallery", "title", "title", "image", "image"));
        srv.on("feedback.php", this::feedback);
        srv.on("parent_detail.php", this::parentDetail);
        srv.on("transport.php", r -> list("drivers", "id", "id", "driver_name", "name", "driver_number", "number",
                "vehical_number", "vehicle_number", "no_of_vehicals", "vehicles", "route_name", "route", "imageId", "image"));
        srv.on("teacher_routine.php", this::teacherRoutine);
        srv.on("books.php", r -> list("books", "ISBN", "ISBN", "book_name", "book_name", "author_name", "author_name", "quentity", "quantity"));
        srv.on("subjects.php", this::subjects);
        srv.on("marks.php", this::marks);
    }

    /** Every row of a table, renamed: pairs of (reply key, data key). */
    private JsonArray list(String table, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : d.rows(table)) {
            JsonObject x = new JsonObject();
            for (int i = 0; i < keys.length; i += 2) x.addProperty(keys[i], s(row, keys[i + 1]));
            out.add(x);
        }
        return out;
    }

    private JsonObject user(SchoolServer.Req r) { return d.user(r.p("user_id")); }

    /** user_name (login name or e-mail), password -> {status:"success", message, id, display_name, user_role
     *  (student|parent|teacher|administrator), user_image, cover_image} or {status:"error", message}. */
    private Object login(SchoolServer.Req r) {
        if (r.p("user_name").isEmpty() || r.p("password").isEmpty())
            return o("status", "error", "message", "Please enter user name and password");
        for (JsonObject u : d.rows("users"))
            if ((s(u, "login").equalsIgnoreCase(r.p("user_name")) || s(u, "email").equalsIgnoreCase(r.p("user_name")))
                    && s(u, "password").equals(r.params.get("password")))
                return o("status", "success", "message", "Login successfully", "id", s(u, "id"), "display_name", s(u, "display_name"),
                        "user_role", s(u, "role"), "user_image", s(u, "image"), "cover_image", s(d.school(), "background"));
        return o("status", "error", "message", "Invalid user name or password");
    }

    /** user_id, old_password, new_password -> {status, message}; the old password then fails at login. */
    private Object resetPassword(SchoolServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return o("status", "error", "message", "Unknown user");
        if (!s(u, "password").equals(r.params.get("old_password"))) return o("status", "error", "message", "Old password is wrong");
        if (r.p("new_password").isEmpty()) return o("status", "error", "message", "Please enter a new password");
        u.addProperty("password", r.params.get("new_password"));
        return o("status", "success", "message", "Password changed successfully");
    }

    /** user_id -> [{sender_name, subject, message_body, date, User_role (sender's role), sender_id}] newest first. */
    private Object inbox(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : d.where("messages", "to", r.p("user_id"))) {
            JsonObject from = d.user(s(m, "from"));
            out.add(0, o("sender_name", s(from, "display_name"), "subject", s(m, "subject"), "message_body", s(m, "body"),
                    "date", s(m, "date"), "User_role", d.role(from), "sender_id", s(m, "from")));
        }
        return arr(out);
    }

    /** user_id (student, or parent: the children's) -> [{display_name, user_email, imageId, user_id, sub_name, class_name}]
     *  the teachers of the student's class; any other user: every teacher. */
    private Object teachers(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = user(r);
        if (u == null || d.childrenOf(u).isEmpty()) {
            for (JsonObject t : d.where("users", "role", "teacher")) out.add(teacher(t, "", ""));
        } else for (String c : d.classIdsOf(u))
            for (Map.Entry<String, List<String>> t : d.teachersOf(c).entrySet())
                out.add(teacher(d.user(t.getKey()), String.join(", ", t.getValue()), d.className(c)));
        return arr(out);
    }

    private JsonObject teacher(JsonObject t, String subjects, String cls) {
        return o("display_name", s(t, "display_name"), "user_email", s(t, "email"), "imageId", s(t, "image"),
                "user_id", s(t, "id"), "sub_name", subjects, "class_name", cls);
    }

    /** user_id -> [{sender_home__name (teacher), subject_home_name, homework_desc, homework_Edate, photo_url (image, .pdf
     *  or ""), class_name}]: a student's/parent's children's classes; a teacher's own homework. */
    private Object homework(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = user(r);
        if (u == null) return arr(out);
        List<String> classes = d.classIdsOf(u);
        for (JsonObject h : d.rows("homework")) {
            JsonObject sub = d.subject(s(h, "sub_id"));
            boolean mine = d.role(u).equals("teacher") ? s(sub, "teacher_id").equals(s(u, "id")) : classes.contains(s(h, "class_id"));
            if (mine) out.add(o("sender_home__name", d.name(s(sub, "teacher_id")), "subject_home_name", s(sub, "sub_name"),
                    "homework_desc", s(h, "desc"), "homework_Edate", s(h, "end_date"), "photo_url", s(h, "file"),
                    "class_name", d.className(s(h, "class_id"))));
        }
        return arr(out);
    }

    /** -> [{exm_name, exm_date, exm_comm, cre_date, mod_date, exm_cent_id (exam centre), exam_id, pass_mark, max_marks}]. */
    private Object exams(SchoolServer.Req r) {
        return list("exams", "exm_name", "exam_name", "exm_date", "exam_date", "exm_comm", "comment", "cre_date", "created",
                "mod_date", "modified", "exm_cent_id", "centre", "exam_id", "exam_id", "pass_mark", "pass_mark", "max_marks", "max_marks");
    }

    /** user_id (a student; a parent: all children) -> [{exam_id, exam_name, sub_name, marks, pass_mark, result (Pass|Fail),
     *  student_name}] sorted by exam, then subject. */
    private Object results(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = user(r);
        if (u == null) return arr(out);
        for (JsonObject st : d.childrenOf(u))
            for (JsonObject m : d.where("marks", "student_id", s(st, "id"))) {
                JsonObject ex = d.find("exams", "exam_id", s(m, "exam_id"));
                int pass = d.passMark(s(m, "exam_id"));
                out.add(o("exam_id", s(m, "exam_id"), "exam_name", s(ex, "exam_name"), "sub_name", s(d.subject(s(m, "sub_id")), "sub_name"),
                        "marks", s(m, "marks"), "pass_mark", String.valueOf(pass),
                        "result", Integer.parseInt(s(m, "marks")) < pass ? "Fail" : "Pass", "student_name", s(st, "display_name"),
                        "sub_id", s(m, "sub_id")));
            }
        out.sort((a, b) -> (s(a, "exam_id") + "/" + s(a, "sub_id")).compareTo(s(b, "exam_id") + "/" + s(b, "sub_id")));
        return arr(out);
    }

    /** The payments (fee_payments / other_payments rows) of a user's children, with the child's name, class, section. */
    private List<JsonObject> payments(SchoolServer.Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.childrenOf(user(r)))
            for (JsonObject p : d.where(table, "student_id", s(st, "id"))) {
                JsonObject x = p.deepCopy();
                x.addProperty("s_name", s(st, "display_name"));
                x.addProperty("cls_name", d.className(s(st, "class_id")));
                x.addProperty("cls_section", d.sectionName(s(st, "section_id")));
                out.add(x);
            }
        return out;
    }

    /** user_id (student or parent) -> [{s_name, cls_name, cls_section, pay_title, desc, amount, pay_status (Paid|Unpaid),
     *  date, pay_res_id (the bill / receipt number)}]. */
    private Object feePayments(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : payments(r, "fee_payments"))
            out.add(o("s_name", s(p, "s_name"), "cls_name", s(p, "cls_name"), "cls_section", s(p, "cls_section"),
                    "pay_title", s(p, "title"), "desc", s(p, "desc"), "amount", s(p, "amount"), "pay_status", s(p, "status"),
                    "date", s(p, "date"), "pay_res_id", s(p, "id")));
        return arr(out);
    }

    /** user_id (student or parent) -> [{fee_type, fee_amount, due_amount, start_year, end_year, s_name, cls_name,
     *  cls_section, pay_status (Paid | Partially paid | Unpaid, from the due amount)}]. */
    private Object otherPayments(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : payments(r, "other_payments")) {
            String due = s(p, "due_amount");
            out.add(o("fee_type", s(p, "fee_type"), "fee_amount", s(p, "fee_amount"), "due_amount", due,
                    "start_year", s(p, "start_year"), "end_year", s(p, "end_year"), "s_name", s(p, "s_name"),
                    "cls_name", s(p, "cls_name"), "cls_section", s(p, "cls_section"),
                    "pay_status", Integer.parseInt(due) == 0 ? "Paid" : due.equals(s(p, "fee_amount")) ? "Unpaid" : "Partially paid"));
        }
        return arr(out);
    }

    /** user_id -> [{not_title, not_comm, not_for (all|student|parent|teacher), not_s_date, not_e_date}]: notices for all
     *  and for the user's role (no/unknown user_id: every notice). */
    private Object notices(SchoolServer.Req r) {
        JsonObject u = user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : d.rows("notices"))
            if (u == null || d.role(u).equals("administrator") || s(n, "for").equals("all") || s(n, "for").equals(d.role(u)))
                out.add(o("not_title", s(n, "title"), "not_comm", s(n, "comment"), "not_for", s(n, "for"),
                        "not_s_date", s(n, "start"), "not_e_date", s(n, "end")));
        return arr(out);
    }

    /** user_id -> [{student_name, roll_id, classs, section, leave_reason, leave_desc, from_date, to_date, student_id}]: a
     *  student's own leave, a parent's children's, a teacher's classes' students'. */
    private Object leaves(SchoolServer.Req r) {
        JsonObject u = user(r);
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return arr(out);
        List<JsonObject> kids = d.childrenOf(u);
        List<String> classes = d.classIdsOf(u);
        for (JsonObject l : d.rows("leaves")) {
            JsonObject st = d.user(s(l, "student_id"));
            if (d.role(u).equals("teacher") || d.role(u).equals("administrator") ? classes.contains(s(st, "class_id")) : kids.contains(st))
                out.add(o("student_name", s(st, "display_name"), "roll_id", s(st, "roll_id"), "classs", d.className(s(st, "class_id")),
                        "section", d.sectionName(s(st, "section_id")), "leave_reason", s(l, "reason"), "leave_desc", s(l, "desc"),
                        "from_date", s(l, "from"), "to_date", s(l, "to"), "student_id", s(st, "id")));
        }
        return arr(out);
    }

    /** user_id -> [{fd_id, fd_title, fd_desc, answer (this user's stored answer or "")}]. Answers: answer_feedback.php. */
    private Object feedback(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : d.rows("feedback")) {
            String ans = "";
            for (JsonObject a : d.where("feedback_answers", "feed_id", s(f, "id")))
                if (s(a, "user_id").equals(r.p("user_id"))) ans = s(a, "answer");
            out.add(o("fd_id", s(f, "id"), "fd_title", s(f, "title"), "fd_desc", s(f, "desc"), "answer", ans));
        }
        return arr(out);
    }

    /** user_id (a child) -> {user_id, display_name, user_email, phone, address, city, state} of the parent, or {message}. */
    private Object parentDetail(SchoolServer.Req r) {
        JsonObject p = d.user(s(user(r), "parent_id"));
        if (p == null) return msg("No parent details found");
        return o("user_id", s(p, "id"), "display_name", s(p, "display_name"), "user_email", s(p, "email"), "phone", s(p, "phone"),
                "address", s(p, "address"), "city", s(p, "city"), "state", s(p, "state"));
    }

    /** user_id (a teacher; a student or parent gets their class periods) -> [{sub_name, display_name, class_name,
     *  class_section, start_time, end_time, week_day ("1"=Monday .. "6"=Saturday), weekday, class_id}] by day and time. */
    private Object teacherRoutine(SchoolServer.Req r) { return arr(app.periodsOf(user(r))); }

    /** user_id -> [{sub_name, sub_cls_name, sub_id, teacher_name}]: a teacher's subjects, a student's/parent's children's
     *  classes' subjects; no user: all. */
    private Object subjects(SchoolServer.Req r) {
        JsonObject u = user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : d.rows("subjects")) {
            boolean mine = u == null || (d.role(u).equals("teacher") ? s(x, "teacher_id").equals(s(u, "id")) : d.classIdsOf(u).contains(s(x, "class_id")));
            if (mine) out.add(o("sub_name", s(x, "sub_name"), "sub_cls_name", d.className(s(x, "class_id")), "sub_id", s(x, "sub_id"),
                    "teacher_name", d.name(s(x, "teacher_id"))));
        }
        return arr(out);
    }

    /** exam_id, class_id, section_id (or section; "" -> all sections) -> [{display_name, sub_name, marks, roll_id, user_id,
     *  result (Pass|Fail)}] by section, roll, subject. */
    private Object marks(SchoolServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        int pass = d.passMark(r.p("exam_id"));
        for (JsonObject st : d.studentsOf(r.p("class_id"), r.has("section_id") ? r.p("section_id") : r.p("section")))
            for (JsonObject m : d.where("marks", "student_id", s(st, "id")))
                if (s(m, "exam_id").equals(r.p("exam_id")))
                    out.add(o("display_name", s(st, "display_name"), "sub_name", s(d.subject(s(m, "sub_id")), "sub_name"),
                            "marks", s(m, "marks"), "roll_id", s(st, "roll_id"), "user_id", s(st, "id"),
                            "result", Integer.parseInt(s(m, "marks")) < pass ? "Fail" : "Pass"));
        return arr(out);
    }
}
