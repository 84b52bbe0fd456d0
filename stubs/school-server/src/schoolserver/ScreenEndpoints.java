// Replacement of the school portal server, for tests and local runs: the endpoints of the app's other screens.
// Every request carries the database triple too; list replies are a top-level JSON array whose keys
// are the constructor parameter names of the Models class the rows feed (extra keys may follow); single replies are objects.
package schoolserver;

import com.google.gson.*;
import java.util.*;
import schoolserver.SchoolServer.Req;

import static schoolserver.AppEndpoints.msg;
import static schoolserver.Data.*;

final class ScreenEndpoints {
    private final Data d;

    ScreenEndpoints(SchoolServer srv, Data d, AppEndpoints app) {
        this.d = d;
        srv.on("login.php", this::login);
        srv.on("reset_password.php", this::resetPassword);
        // -> {version}: the latest published app version
        srv.on("app_version.php", r -> o("version", s(d.school(), "app_version")));
        srv.on("message_inbox.php", this::inbox);
        srv.on("teachers.php", this::teachers);
        srv.on("homework.php", this::homework);
        // -> [{exm_name, exm_date, exm_comm, cre_date, mod_date, exm_cent_id (the centre), exam_id, pass_mark, max_marks}]
        srv.on("exams.php", r -> list("exams", "exm_name", "exam_name", "exm_date", "exam_date", "exm_comm", "comment", "cre_date", "created",
                "mod_date", "modified", "exm_cent_id", "centre", "exam_id", "exam_id", "pass_mark", "pass_mark", "max_marks", "max_marks"));
        srv.on("results.php", this::results);
        srv.on("fee_payments.php", this::feePayments);
        srv.on("other_payments.php", this::otherPayments);
        srv.on("notices.php", this::notices);
        // -> [{holly_title, holly_desc, holly_s_date, holly_e_date}]
        srv.on("holidays.php", r -> list("holidays", "holly_title", "title", "holly_desc", "desc", "holly_s_date", "start", "holly_e_date", "end"));
        // -> [{event_title, desc, s_date, e_date}]
        srv.on("events.php", r -> list("events", "event_title", "title", "desc", "desc", "s_date", "start", "e_date", "end"));
        srv.on("leaves.php", this::leaves);
        // -> [{title, image (URL)}]
        srv.on("gallery.php", r -> list("gallery", "title", "title", "image", "image"));
        srv.on("feedback.php", this::feedback);
        srv.on("parent_detail.php", this::parentDetail);
        // -> [{id (sent back as driver_id to get_location.php), driver_name, driver_number, vehical_number, no_of_vehicals, route_name, imageId}]
        srv.on("transport.php", r -> list("drivers", "id", "id", "driver_name", "name", "driver_number", "number",
                "vehical_number", "vehicle_number", "no_of_vehicals", "vehicles", "route_name", "route", "imageId", "image"));
        // user_id (a teacher; a student or parent gets the class's periods) -> [{sub_name, display_name (teacher), class_name,
        //   class_section, start_time, end_time, week_day ("1" = Monday .. "6"), weekday (Monday..), class_id}] by day, time
        srv.on("teacher_routine.php", r -> arr(app.periodsOf(d.user(r.p("user_id")))));
        // -> [{ISBN, book_name, author_name, quentity}]
        srv.on("books.php", r -> list("books", "ISBN", "ISBN", "book_name", "book_name", "author_name", "author_name", "quentity", "quantity"));
        srv.on("subjects.php", this::subjects);
        srv.on("marks.php", this::marks);
    }

    /** Every row of a table, renamed by pairs of (reply key, data key). */
    private JsonArray list(String table, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : d.rows(table)) {
            JsonObject x = new JsonObject();
            for (int i = 0; i < keys.length; i += 2) x.addProperty(keys[i], s(row, keys[i + 1]));
            out.add(x);
        }
        return out;
    }

    private static JsonObject error(String text) { return o("status", "error", "message", text); }

    /** user_name (login or e-mail), password -> {status:"success", message, id, display_name, user_role (student|parent|
     *  teacher|administrator), user_image, cover_image} or {status:"error", message}. */
    private JsonElement login(Req r) {
        if (r.p("user_name").isEmpty() || r.p("password").isEmpty()) return error("Please enter user name and password");
        for (JsonObject u : d.rows("users"))
            if ((s(u, "login").equalsIgnoreCase(r.p("user_name")) || s(u, "email").equalsIgnoreCase(r.p("user_name"))) && s(u, "password").equals(r.p("password")))
                return o("status", "success", "message", "Login successfully", "id", s(u, "id"), "display_name", s(u, "display_name"),
                        "user_role", s(u, "role"), "user_image", s(u, "image"), "cover_image", s(d.school(), "background"));
        return error("Invalid user name or password");
    }

    /** user_id, old_password, new_password -> {status (success|error), message}; the old password then fails at login. */
    private JsonElement resetPassword(Req r) {
        JsonObject u = d.user(r.p("user_id"));
        if (u == null) return error("Unknown user");
        if (!s(u, "password").equals(r.p("old_password"))) return error("Old password is wrong");
        if (r.p("new_password").isEmpty()) return error("Please enter a new password");
        u.addProperty("password", r.p("new_password"));
        return o("status", "success", "message", "Password changed successfully");
    }

    /** user_id -> [{sender_name, subject, message_body, date, User_role (the sender's), sender_id}] newest first. */
    private JsonElement inbox(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : d.where("messages", "to", r.p("user_id")))
            out.add(0, o("sender_name", d.name(s(m, "from")), "subject", s(m, "subject"), "message_body", s(m, "body"),
                    "date", s(m, "date"), "User_role", role(d.user(s(m, "from"))), "sender_id", s(m, "from")));
        return arr(out);
    }

    private JsonObject teacher(String id, String subjects, String cls) {
        JsonObject t = d.user(id);
        return o("display_name", s(t, "display_name"), "user_email", s(t, "email"), "imageId", s(t, "image"), "user_id", id,
                "sub_name", subjects, "class_name", cls);
    }

    /** user_id (student; parent: the children's) -> [{display_name, user_email, imageId, user_id, sub_name, class_name}]:
     *  the teachers of the class; other users: every teacher. */
    private JsonElement teachers(Req r) {
        JsonArray out = new JsonArray();
        JsonObject u = d.user(r.p("user_id"));
        if (d.childrenOf(u).isEmpty()) for (JsonObject t : d.where("users", "role", "teacher")) out.add(teacher(s(t, "id"), "", ""));
        else for (String c : d.classIdsOf(u))
            d.teachersOf(c).forEach((t, subs) -> out.add(teacher(t, String.join(", ", subs), d.className(c))));
        return out;
    }

    /** user_id -> [{sender_home__name (teacher), subject_home_name, homework_desc, homework_Edate, photo_url (image URL, .pdf
     *  URL or ""), class_name}]: for a student or parent the class's (children's) homework, for a teacher his own. */
    private JsonElement homework(Req r) {
        JsonArray out = new JsonArray();
        JsonObject u = d.user(r.p("user_id"));
        for (JsonObject h : d.rows("homework")) {
            JsonObject sub = d.subject(s(h, "sub_id"));
            if (role(u).equals("teacher") ? s(sub, "teacher_id").equals(s(u, "id")) : d.classIdsOf(u).contains(s(h, "class_id")))
                out.add(o("sender_home__name", d.name(s(sub, "teacher_id")), "subject_home_name", s(sub, "sub_name"), "homework_desc", s(h, "desc"),
                        "homework_Edate", s(h, "end_date"), "photo_url", s(h, "file"), "class_name", d.className(s(h, "class_id"))));
        }
        return out;
    }

    /** user_id (student; parent: all children) -> [{exam_id, exam_name, sub_name, marks, result (Pass|Fail), student_name}]
     *  by exam, then subject. */
    private JsonElement results(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.childrenOf(d.user(r.p("user_id"))))
            for (JsonObject m : d.where("marks", "student_id", s(st, "id")))
                out.add(o("exam_id", s(m, "exam_id"), "exam_name", s(d.find("exams", "exam_id", s(m, "exam_id")), "exam_name"),
                        "sub_name", s(d.subject(s(m, "sub_id")), "sub_name"), "marks", s(m, "marks"), "result", d.fails(m) ? "Fail" : "Pass",
                        "student_name", s(st, "display_name")));
        out.sort(Comparator.comparing(x -> s(x, "exam_id")));
        return arr(out);
    }

    /** A table's rows for a user's children (student: himself), with s_name, cls_name, cls_section of the child added. */
    private List<JsonObject> ofChildren(Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.childrenOf(d.user(r.p("user_id"))))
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
     *  date, pay_res_id (the bill number)}]. */
    private JsonElement feePayments(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : ofChildren(r, "fee_payments"))
            out.add(o("s_name", s(p, "s_name"), "cls_name", s(p, "cls_name"), "cls_section", s(p, "cls_section"), "pay_title", s(p, "title"),
                    "desc", s(p, "desc"), "amount", s(p, "amount"), "pay_status", s(p, "status"), "date", s(p, "date"), "pay_res_id", s(p, "id")));
        return out;
    }

    /** user_id (student or parent) -> [{fee_type, fee_amount, due_amount, start_year, end_year, s_name, cls_name, cls_section,
     *  pay_status (Paid | Partially paid | Unpaid, from the due amount)}]. */
    private JsonElement otherPayments(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : ofChildren(r, "other_payments")) {
            String due = s(p, "due_amount");
            out.add(o("fee_type", s(p, "fee_type"), "fee_amount", s(p, "fee_amount"), "due_amount", due, "start_year", s(p, "start_year"),
                    "end_year", s(p, "end_year"), "s_name", s(p, "s_name"), "cls_name", s(p, "cls_name"), "cls_section", s(p, "cls_section"),
                    "pay_status", n(p, "due_amount") == 0 ? "Paid" : due.equals(s(p, "fee_amount")) ? "Unpaid" : "Partially paid"));
        }
        return out;
    }

    /** user_id -> [{not_title, not_comm, not_for (all|student|parent|teacher), not_s_date, not_e_date}]: for all and for the
     *  user's role (administrator or no user: every notice). */
    private JsonElement notices(Req r) {
        String role = role(d.user(r.p("user_id")));
        JsonArray out = new JsonArray();
        for (JsonObject x : d.rows("notices"))
            if (role.matches("|administrator|" + s(x, "for")) || s(x, "for").equals("all"))
                out.add(o("not_title", s(x, "title"), "not_comm", s(x, "comment"), "not_for", s(x, "for"), "not_s_date", s(x, "start"), "not_e_date", s(x, "end")));
        return out;
    }

    /** user_id -> [{student_name, roll_id, classs, section, leave_reason, leave_desc, from_date, to_date, student_id}]: a
     *  student's own leave, a parent's children's, the leave of a teacher's classes' students. */
    private JsonElement leaves(Req r) {
        JsonObject u = d.user(r.p("user_id"));
        boolean staff = role(u).matches("teacher|administrator");
        JsonArray out = new JsonArray();
        for (JsonObject l : d.rows("leaves")) {
            JsonObject st = d.user(s(l, "student_id"));
            if (staff ? d.classIdsOf(u).contains(s(st, "class_id")) : d.childrenOf(u).contains(st))
                out.add(o("student_name", s(st, "display_name"), "roll_id", s(st, "roll_id"), "classs", d.className(s(st, "class_id")),
                        "section", d.sectionName(s(st, "section_id")), "leave_reason", s(l, "reason"), "leave_desc", s(l, "desc"),
                        "from_date", s(l, "from"), "to_date", s(l, "to"), "student_id", s(st, "id")));
        }
        return out;
    }

    /** user_id -> [{fd_id, fd_title, fd_desc, answer (this user's answer, from answer_feedback.php, or "")}]. */
    private JsonElement feedback(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : d.rows("feedback")) {
            String ans = "";
            for (JsonObject a : d.where("feedback_answers", "feed_id", s(f, "id"))) if (s(a, "user_id").equals(r.p("user_id"))) ans = s(a, "answer");
            out.add(o("fd_id", s(f, "id"), "fd_title", s(f, "title"), "fd_desc", s(f, "desc"), "answer", ans));
        }
        return out;
    }

    /** user_id (a child) -> {user_id, display_name, user_email, phone, address, city, state} of the parent, or {message}. */
    private JsonElement parentDetail(Req r) {
        JsonObject p = d.user(s(d.user(r.p("user_id")), "parent_id"));
        return p == null ? msg("No parent details found") : o("user_id", s(p, "id"), "display_name", s(p, "display_name"),
                "user_email", s(p, "email"), "phone", s(p, "phone"), "address", s(p, "address"), "city", s(p, "city"), "state", s(p, "state"));
    }

    /** user_id -> [{sub_name, sub_cls_name, sub_id, teacher_name}]: a teacher's subjects, a student's (parent's children's)
     *  class's subjects; no user: all. */
    private JsonElement subjects(Req r) {
        JsonObject u = d.user(r.p("user_id"));
        JsonArray out = new JsonArray();
        for (JsonObject x : d.rows("subjects"))
            if (u == null || (role(u).equals("teacher") ? s(x, "teacher_id").equals(s(u, "id")) : d.classIdsOf(u).contains(s(x, "class_id"))))
                out.add(o("sub_name", s(x, "sub_name"), "sub_cls_name", d.className(s(x, "class_id")), "sub_id", s(x, "sub_id"),
                        "teacher_name", d.name(s(x, "teacher_id"))));
        return out;
    }

    /** exam_id, class_id, section_id (or section; "" -> all) -> [{display_name, sub_name, marks, roll_id, user_id, result
     *  (Pass|Fail)}] by section, roll, subject. */
    private JsonElement marks(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject st : d.studentsOf(r.p("class_id"), r.has("section_id") ? r.p("section_id") : r.p("section")))
            for (JsonObject m : d.where("marks", "student_id", s(st, "id")))
                if (s(m, "exam_id").equals(r.p("exam_id")))
                    out.add(o("display_name", s(st, "display_name"), "sub_name", s(d.subject(s(m, "sub_id")), "sub_name"), "marks", s(m, "marks"),
                            "roll_id", s(st, "roll_id"), "user_id", s(st, "id"), "result", d.fails(m) ? "Fail" : "Pass"));
        return out;
    }
}
