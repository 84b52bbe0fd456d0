/*
 * Holds process-wide state shared by the screens: one lazily created Volley request queue, the
 * chosen school's base url, and mutable attendance values. It also holds the endpoint names. Each
 * request url is built as local + name, so local must already be set from the SchoolID preferences
 * before a request is made.
 */
package com.welsarix.dscpublicschool;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Comman_file {

    /**
     * Created on first use and kept for the life of the process.
     */
    private static RequestQueue queue;

    // the app's one request queue: each new queue starts threads that are never stopped
    public static synchronized RequestQueue queue(Context context) {
        // Built from the application context, so the cached queue does not keep alive whichever
        // activity or fragment first asked for it.
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    // base url of the chosen school (its site_url), set by every screen from the SchoolID prefs
    public static String local = "";

    // attendance sheet: comma lists of the chosen statuses and of the student ids
    public static String stetus = "";
    /**
     * Mutable statics like the ones above; any screen can read or overwrite them.
     */
    public static String User_id = "";
    public static String feed_id = "";
    public static int arraysize = 0;

    /**
     * File names only, with no host and no leading slash. Since concatenation inserts no
     * separator, local must end with "/" for local + SELECT_SCHOOL to form a valid path.
     */
    public static final String SELECT_SCHOOL = "select_school.php";
    public static final String LOGIN = "login.php";
    public static final String LOG_OUT = "logout.php";
    public static final String TOKENUPDATE = "token_update.php";
    public static final String APP_VERSION = "app_version.php";
    public static final String RESET_PASSWORD = "reset_password.php";
    public static final String MY_SCHOOL_URL = "my_school.php";
    public static final String PROFILE_VIEW = "profile_view.php";
    public static final String PROFILE_UPDATE = "profile_update.php";
    public static final String CHILD_URL = "child_list.php";
    public static final String PARENT_DETAIL_URL = "parent_detail.php";
    public static final String studentroal = "student/";
    public static final String parentsroal = "parent/";
    public static final String STUDENT_CLASS_ROUTINE = "class_routine.php";
    public static final String TEACHER_ROUTINE_URL = "teacher_routine.php";
    public static final String FILTER_ATTENDANCE_URL = "attendance_filter.php";
    public static final String FILTER_ATTENDANCE_URL1 = "attendance_totals.php";
    public static final String INBOX_URL = "message_inbox.php";
    public static final String MESSAGE_SENT_URL = "message_sent.php";
    public static final String STUDENT_MESSAGE_NEW_COMPOSE_URL = "student_compose_classes.php";
    public static final String MESSAGE_NEW_COMPOSE1_URL = "class_teachers.php";
    public static final String MESSAGE_SEND_URL = "message_send.php";
    public static final String TEACHER_MESSAGE_NEW_COMPOSE_URL = "teacher_compose_classes.php";
    public static final String MESSAGE_NEW_COMPOSE_URL = "class_parents.php";
    public static final String NEW_MESSAGE_SEND_URL = "teacher_message_send.php";
    public static final String MEMBER_LIST_URL = "member_list.php";
    public static final String STUDENT_URL = "student_list.php";
    public static final String STUDENT_FILTER_URL = "student_filter.php";
    public static final String MANAGE_MARKS = "manage_marks.php";
    public static final String MARKS_URL = "marks.php";
    public static final String VIEW_TAKE_ATTENDANCE = "view_take_attendance.php";
    public static final String TAKE_ATTENDANCE = "take_attendance.php";
    public static final String STUDENT_FAIL_REPORT = "student_fail_report.php";
    public static final String TEACHER_PERFORMANCE_REPORT = "teacher_performance_report.php";
    public static final String TRANSPORT_URL = "transport.php";
    public static final String GETLOCATION = "get_location.php";
    public static final String BOOK_LIST_URL = "books.php";
    public static final String SUBJECT_LIST_URL = "subjects.php";
    public static final String ANSFEEDBACK = "answer_feedback.php";
    public static final String TEACHER_URL = "teachers.php";
    public static final String HOMEWORK_URL = "homework.php";
    public static final String EXAM_URL = "exams.php";
    public static final String RESULT_URL = "results.php";
    public static final String PAYMENT_URL = "fee_payments.php";
    public static final String OTHER_PAYMENT_URL = "other_payments.php";
    public static final String NOTICE_URL = "notices.php";
    public static final String HOLIDAY_URL = "holidays.php";
    public static final String EVENT_URL = "events.php";
    public static final String LEAVE_URL = "leaves.php";
    public static final String GALLERY_URL = "gallery.php";
    public static final String FEEDBACK_URL = "feedback.php";
}
