/*
 * Opens each screen of the student's dashboard as the seeded student and checks the rows the
 * server sends, plus follow-ups: the homework PDF viewer, the fee bill dialog, another payment's
 * bill screen, the gallery images and a feedback answer the server keeps. tile signs in and opens
 * the screen. rows waits for the exact row count with at least one row laid out. text draws a row
 * through the adapter to read one of its views. Screens started by a click are opened from the
 * Intent they started, so they get its extras.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The student's dashboard screens, each opened with its Home_Page tile's Intent as the seeded student (Aarav, class 5 A). */
public class StudentScreensTest extends SchoolTestBase {

    /** Opens a screen with the Intent its Home_Page tile starts, as the seeded student. */
    private static Activity tile(Class<? extends Activity> screen) {
        // The screens load for whoever is signed in, so the sign-in comes before the screen is
        // built.
        signIn(STUDENT, "Aarav Mehta", "student");
        return open(new Intent(context(), screen));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test instead of surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The list once the server's reply has arrived and been laid out. */
    private static AbsListView rows(Activity screen, int count) {
        AbsListView list = screen.findViewById(R.id.list);
        // Both conditions are needed: the exact count shows the reply has arrived, and a laid-out
        // child lets tests click rows through getChildAt.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static String text(AbsListView list, int position, int id) {
        // A fresh row from getView can be read even if that position is not on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void teachersOfTheStudentsClass() {
        AbsListView list = rows(tile(TeacherActivity.class), 2);
        assertEquals("Ravi Sharma", text(list, 0, R.id.tname_result));
        assertEquals("neha.patel@dscpublicschool.example", text(list, 1, R.id.temail_result));
    }

    @Test
    public void homeworkOfTheStudentsClassAndItsPdf() {
        Activity screen = tile(HomeworkActivity.class);
        AbsListView list = rows(screen, 2);
        assertEquals("Maths", text(list, 0, R.id.subject_home_name));
        assertEquals("Worksheet on festivals.", text(list, 1, R.id.homework_desc));

        // The click goes to the laid-out second row's button, whose listener opens the homework's
        // file.
        list.getChildAt(1).findViewById(R.id.image_fatch).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer gets the site's base URL followed by the homework's relative file path.
        assertEquals(SITE + "files/worksheet.pdf", viewer.getDataString());
    }

    @Test
    public void exams() {
        AbsListView list = rows(tile(ExamActivity.class), 3);
        assertEquals("Half Yearly Exam", text(list, 1, R.id.e_name_result));
        assertEquals("Science Block", text(list, 2, R.id.e_CID_result));
    }

    @Test
    public void resultsOfTheStudent() {
        AbsListView list = rows(tile(ChildViewResultActivity.class), 6);
        assertEquals("Unit Test 1", text(list, 0, R.id.student_exam_name));
        assertEquals("English", text(list, 1, R.id.student_subject_name));
        // Position 3 is the fourth result row, whose marks read "84".
        assertEquals("84", text(list, 3, R.id.student_marks));
    }

    @Test
    public void resultsOfTheChildWhenAParentOpensThem() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        context().getSharedPreferences("ChildId", 0).edit().putString("user_id", STUDENT_IN_OTHER_CLASS).commit();
        // As a parent, the result screen reads the child from "ChildId" instead of the signed-in
        // account, so it shows the second child's marks.
        AbsListView list = rows(open(new Intent(context(), ChildViewResultActivity.class)), 6);
        assertEquals("Hindi", text(list, 2, R.id.student_subject_name));
        assertEquals("88", text(list, 0, R.id.student_marks));
    }

    @Test
    public void feePaymentsAndTheBillOfTheTappedOne() {
        AbsListView list = rows(tile(PaymentActivity.class), 2);
        assertEquals("Paid", text(list, 0, R.id.payment_status));
        assertEquals("Tuition fee Q2", text(list, 1, R.id.pay_title));

        // Tapping the second payment's bill button shows an AlertDialog built from that row: its
        // title is the bill number and its message lists the fields one per line.
        list.getAdapter().getView(1, null, list).findViewById(R.id.view_bill_full).performClick();
        ShadowAlertDialog bill = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Bill No. 102", bill.getTitle().toString());
        // contains, not equals, so the message may carry more lines around these three.
        assertTrue(bill.getMessage().toString().contains("Amount: 4500\nStatus: Unpaid\nDate: 2024-07-05"));
    }

    @Test
    public void otherPaymentsAndEachRowsOwnBill() {
        Activity screen = tile(OtherPaymentActivity.class);
        AbsListView list = rows(screen, 2);
        assertEquals("Transport fee", text(list, 0, R.id.type_of_fees));
        assertEquals("2000", text(list, 0, R.id.due_amount_result));

        list.getChildAt(1).findViewById(R.id.view_bill_full).performClick();
        // The bill screen is opened from the Intent the second row started, so it shows that row's
        // payment, not the first one's.
        Activity bill = open(shadowOf(screen).getNextStartedActivity());
        // The exact text: each field on its own line, in this order.
        assertEquals("Student: Aarav Mehta\nClass: 5\nSection: A\nFee type: Library fee\nAmount: 500\nDue amount: 0\n"
                + "Status: Paid\nStart year: 2024\nEnd year: 2025", ((TextView) bill.findViewById(R.id.bill)).getText().toString());
    }

    @Test
    public void noticesForAllAndForStudents() {
        AbsListView list = rows(tile(NoticeBoardActivity.class), 2);
        assertEquals("Annual day", text(list, 0, R.id.notice_tit));
        assertEquals("student", text(list, 1, R.id.not4Result));
    }

    @Test
    public void holidays() {
        AbsListView list = rows(tile(HolidaysActivity.class), 3);
        assertEquals("Uttarayan", text(list, 1, R.id.holiday_name));
        assertEquals("2024-11-10", text(list, 2, R.id.holiday_Edate));
    }

    @Test
    public void events() {
        AbsListView list = rows(tile(EventsActivity.class), 2);
        assertEquals("Sports day", text(list, 0, R.id.event_name));
        assertEquals("2025-01-28", text(list, 1, R.id.Sdate));
    }

    @Test
    public void leaveOfTheStudent() {
        AbsListView list = rows(tile(LeaveActivity.class), 1);
        assertEquals("Aarav Mehta", text(list, 0, R.id.student_leave));
        assertEquals("Fever and cold", text(list, 0, R.id.leave_desc));
    }

    @Test
    public void galleryShowsTheSchoolsImages() {
        AbsListView grid = rows(tile(GalleryActivity.class), 3);
        // The gallery's R.id.list is a GridView, which rows accepts because it returns an
        // AbsListView.
        assertTrue(grid instanceof GridView);
        // The image is set some time after the row is laid out, so its drawable is awaited.
        waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void feedbackAnswerIsKeptByTheServer() throws Exception {
        AbsListView list = rows(tile(FeedbackActivity.class), 2);
        assertEquals("Canteen", text(list, 0, R.id.fd_title));

        list.getChildAt(1).findViewById(R.id.fb_ans).performClick();
        // The answer popup is taken from the application's shadow, which records the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.fb_yes).performClick();
        waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own record is read back, and this exact JSON fragment, key order included,
        // must appear for the second question with the answer "Yes".
        assertTrue(post("feedback.php", "user_id=" + STUDENT).contains("\"fd_id\":\"2\",\"fd_title\":\"Transport\","
                + "\"fd_desc\":\"Does the school bus arrive on time?\",\"answer\":\"Yes\""));
    }

}
