/*
 * Runs the teacher's jobs from the screens the dashboard opens: taking attendance and reading it
 * back from the server, the subject-wise date picker, composing to a class's parents, the class
 * and section student list, the four report pages, the plain list screens, and how these behave
 * offline. The spinners fill from server replies that can land late and refill them, so every
 * choice goes through choose. Several tests reach private fragment fields by reflection through
 * field, and read the static Comman_file fields the attendance sheet writes. Server state is
 * checked afterwards with post, reading back what the app saved.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.welsarix.dscpublicschool.Adapters.AttendanceListAdapterByMspatel;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Fragments.AddMultipleSubjectMarksFragment;
import com.welsarix.dscpublicschool.Fragments.AttendanceFragment;
import com.welsarix.dscpublicschool.Fragments.MemberListFragment;
import com.welsarix.dscpublicschool.Models.Model;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's jobs, each started at the host activity the teacher dashboard opens. */
public class TeacherScreensTest extends SchoolTestBase {

    /**
     * Runs before every test, so each one starts signed in as the seeded teacher.
     */
    @Before
    public void signInTeacher() {
        signIn(TEACHER, "Ravi Sharma", "teacher");
    }

    /**
     * setup() creates, starts and resumes the screen with an explicit Intent for it.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(context(), screen)).setup().get();
    }

    /** Chooses an item of a spinner once the server has filled it (and late replies have refilled it). */
    private static void choose(Spinner spinner, int position) {
        // The adapter must hold more than position items; choose(cls, 1) needs two.
        waitFor(() -> spinner.getAdapter().getCount() > position);
        // A 300 ms wall-clock pause lets a late reply refill the spinner before the choice, so the
        // refill does not undo it.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        spinner.setSelection(position);
        // The choice counts only once the spinner reports it as selected.
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }


    @Test
    public void takenAttendanceShowsInTheStudentsCalendar() throws Exception {
        TeacherAttendanceActivity a = open(TeacherAttendanceActivity.class);
        Spinner cls = a.findViewById(R.id.selectClass), sec = a.findViewById(R.id.selectSection);
        // The class spinner must have its two classes before anything is clicked.
        waitFor(() -> cls.getAdapter().getCount() == 2);
        a.findViewById(R.id.viewTakeAttendance).performClick();
        // Nothing is chosen yet, so viewing the sheet only warns.
        assertEquals("Please select class / section ", ShadowToast.getTextOfLatestToast());

        choose(cls, 1);
        choose(sec, 0);  // class 6 A
        // After the class changes, viewing gives the same warning as with nothing chosen.
        choose(cls, 0);  // another class drops the section chosen for class 6
        a.findViewById(R.id.viewTakeAttendance).performClick();
        assertEquals("Please select class / section ", ShadowToast.getTextOfLatestToast());

        choose(sec, 1);  // class 5 B: Meera Joshi
        a.findViewById(R.id.viewTakeAttendance).performClick();
        ListView sheet = a.findViewById(R.id.attendanceListCurrent);
        // The 5 B sheet has a single row.
        waitFor(() -> sheet.getChildCount() == 1);
        ((RadioButton) sheet.getChildAt(0).findViewById(R.id.radio_late)).performClick();  // not saved: the sheet is re-viewed

        choose(sec, 0);  // class 5 A: Aarav Mehta, Kabir Shah
        a.findViewById(R.id.viewTakeAttendance).performClick();
        // The first row's name is checked as well as the count, so the earlier one-row sheet
        // cannot pass for the new one.
        waitFor(() -> sheet.getChildCount() == 2 && "Aarav Mehta".equals(((TextView) sheet.getChildAt(0).findViewById(R.id.student_result)).getText().toString()));
        // The date field shows today in ISO form, yyyy-MM-dd, which is what LocalDate.toString
        // gives.
        String today = LocalDate.now().toString();
        assertEquals(today, ((TextView) a.findViewById(R.id.attend_date_result)).getText().toString());
        ((RadioButton) sheet.getChildAt(0).findViewById(R.id.radio_absent)).performClick();
        a.findViewById(R.id.takeAttendance).performClick();
        // The toast text must match exactly.
        waitFor(() -> "Attendance saved for 1 student(s)".equals(ShadowToast.getTextOfLatestToast()));
        // AttendanceFragment is a framework android.app.Fragment, so it is found through
        // getFragmentManager, not the support manager.
        List<android.app.Fragment> taking = a.getFragmentManager().getFragments();
        threadEnds((Dialog) field(taking, AttendanceFragment.class, "progressDoalog"), (Handler) field(taking, AttendanceFragment.class, "handle"), 200);

        // The saved status for today must be in the marked student's attendance on the server.
        assertTrue(post("attendance_filter.php", "user_id=" + STUDENT).contains("{\"status\":\"Absent\",\"attendence_date\":\"" + today + "\"}"));
        // The record for user_id 24 must not gain an entry for today.
        assertTrue(!post("attendance_filter.php", "user_id=24").contains(today));
    }

    @Test
    public void subjectWiseAttendanceDatePickerWritesTheDate() {
        TeacherAttendanceActivity a = open(TeacherAttendanceActivity.class);
        // The subject-wise view exists only after its tab is clicked, hence the wait for the date
        // field.
        a.findViewById(R.id.subjectWiseTab).performClick();
        waitFor(() -> a.findViewById(R.id.SWcurrentDate) != null);
        EditText date = a.findViewById(R.id.SWcurrentDate);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 0 is January: 15 January 2025.
        picker.updateDate(2025, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks the OK click posted, so the field is written
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The field is written as dd/MM/yy, so 15 January 2025 reads "15/01/25".
        assertEquals("15/01/25", date.getText().toString());
    }

    @Test
    public void composeSendsToTheParentsOfAClass() throws Exception {
        MessagesActivity messages = open(MessagesActivity.class);
        messages.findViewById(R.id.composeMsg).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        // The compose button on the messages screen starts the teacher's compose screen.
        assertEquals(ComposeMessageTeacherActivity.class.getName(), next.getComponent().getClassName());

        ComposeMessageTeacherActivity a = Robolectric.buildActivity(ComposeMessageTeacherActivity.class, next).setup().get();
        choose(a.findViewById(R.id.select_clasT), 0);
        EditText subject = a.findViewById(R.id.textSubjectT), body = a.findViewById(R.id.textMessageT);
        subject.setText("Picnic");
        a.findViewById(R.id.send_btnT).performClick();
        // With a subject but no message, the send sets an error on the message field.
        assertNotNull(body.getError());

        body.setText("The class picnic is on Friday.");
        a.findViewById(R.id.send_btnT).performClick();
        // The count in the toast must match exactly.
        waitFor(() -> "Message sent to 2 parent(s)".equals(ShadowToast.getTextOfLatestToast()));
        threadEnds(a.progressDoalog, a.handle, 200);
        // The message must now be in the server inbox for user_id 32.
        assertTrue(post("message_inbox.php", "user_id=32").contains("The class picnic is on Friday."));
    }

    @Test
    public void studentsOfAClassAndSection() {
        StudentActivity a = open(StudentActivity.class);
        choose(a.findViewById(R.id.classSpinnerS), 0);
        choose(a.findViewById(R.id.sectionSpinnerS), 1);
        // Changing the class drops the section chosen for the other class.
        choose(a.findViewById(R.id.classSpinnerS), 1);  // another class: the section chosen for class 5 is dropped
        a.findViewById(R.id.submitStudent).performClick();
        // Submit starts the detail screen, which is built below from that same Intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), next.getComponent().getClassName());

        StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class, next).setup().get();
        ListView list = detail.findViewById(R.id.list);
        // The class and section finally chosen have one student.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Diya Mehta", ((TextView) list.getChildAt(0).findViewById(R.id.student_name)).getText().toString());
    }

    @Test
    public void reportsPages() throws Exception {
        TeacherReportsActivity a = open(TeacherReportsActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);

        // marks: Go without an exam finds nothing, then the marks of Unit Test 1, class 5 A
        choose(a.findViewById(R.id.spinnerSlctExam1), 0);
        // The marks page's Go is tried first without a choice from spinnerSlctExam, and the
        // server's empty answer gives the "No data" toast.
        choose(a.findViewById(R.id.spinnerSlctSec), 0);
        a.findViewById(R.id.multipleSubjectGo).performClick();
        waitFor(() -> "No data available !!".equals(ShadowToast.getTextOfLatestToast()));
        // With spinnerSlctExam chosen too, Go loads the marks list.
        choose(a.findViewById(R.id.spinnerSlctExam), 0);
        a.findViewById(R.id.multipleSubjectGo).performClick();
        ListView marks = a.findViewById(R.id.marksList);
        waitFor(() -> marks.getAdapter() != null && marks.getAdapter().getCount() > 0);
        assertEquals("Aarav Mehta", ((TextView) marks.getChildAt(0).findViewById(R.id.student)).getText().toString());
        // The pager's pages are support fragments, so the marks fragment is found through the
        // support manager.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        threadEnds((Dialog) field(pages, AddMultipleSubjectMarksFragment.class, "progressDoalog"), (Handler) field(pages, AddMultipleSubjectMarksFragment.class, "handle"), 200);

        // student-fail chart
        pager.setCurrentItem(1);
        // Page 1, the student-fail chart, needs its own exam and class choices before submit.
        choose(a.findViewById(R.id.selectExamSFR), 0);
        choose(a.findViewById(R.id.selectClassSFR), 0);
        a.findViewById(R.id.submitStudent).performClick();
        BarChart fail = a.findViewById(R.id.student_fail_graph);
        // The chart has no data until the reply arrives, then its first data set holds at least
        // one entry.
        waitFor(() -> fail.getData() != null && fail.getData().getDataSets().get(0).getEntryCount() > 0);

        // teacher performance: pass and fail bars per teacher
        pager.setCurrentItem(2);
        // The teacher performance chart loads by itself once its page is current.
        waitFor(() -> ((BarChart) a.findViewById(R.id.teacher_performance_report)).getData() != null);
        BarChart perf = a.findViewById(R.id.teacher_performance_report);
        // Two data sets, pass and fail, with the seeded teacher as the first x value.
        assertEquals(2, perf.getData().getDataSets().size());
        assertEquals("Ravi Sharma", perf.getData().getXVals().get(0));

        // member list
        pager.setCurrentItem(3);
        // Page 3's member list holds four members.
        waitFor(() -> ((ListView) a.findViewById(R.id.member_list)).getAdapter().getCount() == 4);
    }

    /** The first row of a list screen opened as the dashboard opens it, once the server's rows are shown. */
    private static android.view.View firstRow(Class<? extends android.app.Activity> screen, int rows) {
        // firstRow opens the screen, waits for the exact row count with at least one row laid out,
        // and returns the first laid-out row.
        ListView list = open(screen).findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == rows && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownRoutine() {
        // The routine list has 40 rows, and the first is a Monday for the seeded teacher.
        android.view.View row = firstRow(TeacherRoutineActivity.class, 40);
        assertEquals("Monday", text(row, R.id.weekDay));
        assertEquals("Ravi Sharma", text(row, R.id.teacher_name));
    }

    @Test
    public void libraryBooks() {
        assertEquals("Malgudi Days", text(firstRow(BookListActivity.class, 3), R.id.bookName));
    }

    @Test
    public void ownSubjects() {
        android.view.View row = firstRow(SubjectListActivity.class, 3);
        assertEquals("Maths", text(row, R.id.subject_name));
        assertEquals("5", text(row, R.id.subject_class_name));
    }

    @Test
    public void leaveApplicationsOfTheTeachersClasses() {
        assertEquals("Aarav Mehta", text(firstRow(LeaveActivity.class, 3), R.id.student_leave));
    }

    // on the teacher's compose too: a send the server never got keeps the message and says so
    @Test
    public void aFailedSendKeepsTheMessage() throws Exception {
        ComposeMessageTeacherActivity a = open(ComposeMessageTeacherActivity.class);
        choose(a.findViewById(R.id.select_clasT), 0);
        // The recipient spinner must hold more than one item before the send.
        waitFor(() -> ((Spinner) a.findViewById(R.id.msg_toT)).getAdapter().getCount() > 1);
        EditText body = a.findViewById(R.id.textMessageT);
        ((EditText) a.findViewById(R.id.textSubjectT)).setText("Picnic");
        body.setText("The class picnic is on Friday.");
        // Inside offline the send cannot reach the server; the exact failure toast is awaited
        // there.
        offline(() -> {
            a.findViewById(R.id.send_btnT).performClick();
            waitFor(() -> "Message not send!!!!!".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The message text is left in place after the failed send.
        assertEquals("The class picnic is on Friday.", body.getText().toString());
        // The progress dialog is closed after the failure.
        assertFalse(a.progressDoalog.isShowing());
    }

    @Test
    public void aChangedChoiceReplacesTheStudentsStatusAndARebuiltRowShowsIt() {
        TeacherAttendanceActivity a = open(TeacherAttendanceActivity.class);
        choose(a.findViewById(R.id.selectClass), 0);
        choose(a.findViewById(R.id.selectSection), 0);  // class 5 A: Aarav Mehta, Kabir Shah
        a.findViewById(R.id.viewTakeAttendance).performClick();
        ListView sheet = a.findViewById(R.id.attendanceListCurrent);
        waitFor(() -> sheet.getChildCount() == 2);
        ((RadioButton) sheet.getChildAt(0).findViewById(R.id.radio_present)).performClick();
        ((RadioButton) sheet.getChildAt(1).findViewById(R.id.radio_late)).performClick();
        ((RadioButton) sheet.getChildAt(0).findViewById(R.id.radio_absent)).performClick();
        // stetus holds one status per row, joined by commas in row order. Present then Absent on
        // the first row replaces its status instead of adding one: present, late, absent gives
        // "Absent,Late".
        assertEquals("Absent,Late", Comman_file.stetus);  // one status per student
        // User_id lists the students' ids in the same row order as the statuses.
        assertEquals(STUDENT + ",23", Comman_file.User_id);
        // the row built again (scrolled off and back) shows its choice
        assertTrue(((RadioButton) sheet.getAdapter().getView(0, null, sheet).findViewById(R.id.radio_absent)).isChecked());
    }

    @Test
    public void theMemberListIsNotRedrawnOnceShown() {
        // setCurrentItem(3) makes the member list page current so its list loads.
        ViewPager pager = open(TeacherReportsActivity.class).findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        ListView members = pager.findViewById(R.id.member_list);
        waitFor(() -> members.getAdapter().getCount() == 4 && members.getChildCount() > 0);
        int[] changes = {0};
        // The observer is registered only after the list is shown, so it counts only changes made
        // after that.
        members.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Drawing a row must not notify the adapter's observers.
        members.getAdapter().getView(0, null, members);  // a row built signalled a change, which built more rows
        // Idling the main looper runs anything the getView call posted before the count is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
    }

    /** The spare attendance adapter (AttendanceListAdapter serves) records the user's choices only. */
    @Test
    public void theSpareAttendanceAdapterRecordsNothingWhenARowIsRebound() {
        // Comman_file's fields are static, so they carry over between tests; this test sets
        // arraysize itself before building the adapter.
        Comman_file.arraysize = 2;
        AttendanceListAdapterByMspatel adapter = new AttendanceListAdapterByMspatel(context(), new ArrayList<>(Arrays.asList(
                new Model("1", STUDENT, "Aarav Mehta"), new Model("2", "23", "Kabir Shah"))));
        ListView parent = new ListView(context());
        android.view.View row = adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);  // the last row: choices are recorded from now on
        ((RadioButton) row.findViewById(R.id.answer1)).performClick();
        adapter.getView(1, row, parent);  // the recycled row's rebinding recorded Kabir as present
        // Only the user's click on the first row is recorded: ",a" with the first student's id.
        // Rebinding the recycled row added nothing.
        assertEquals(",a", Comman_file.stetus);
        assertEquals("," + STUDENT, Comman_file.User_id);
    }

    /** The reports opened at the member list tab, and a field of that tab's fragment. */
    private static TeacherReportsActivity memberTab() {
        // The pager is moved to page 3, the member list tab, so that page's fragment exists and
        // loads.
        TeacherReportsActivity a = open(TeacherReportsActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        return a;
    }

    /**
     * Reads a private field of the member list fragment through field.
     */
    private static Object member(TeacherReportsActivity a, String field) throws Exception {
        return field(a.getSupportFragmentManager().getFragments(), MemberListFragment.class, field);
    }

    /** A field of the first of the fragments that is of the given class. */
    private static Object field(List<?> fragments, Class<?> type, String field) throws Exception {
        // Only the first fragment of the given class is used. getDeclaredField sees fields
        // declared on that class itself, not ones it inherits.
        for (Object f : fragments)
            if (type.isInstance(f)) {
                Field it = type.getDeclaredField(field);
                // setAccessible lets the private field be read.
                it.setAccessible(true);
                return it.get(f);
            }
        // No fragment of that class fails the test and names the class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    // the member list's view made again (the pager went two tabs away and back) lists each member once
    @Test
    public void memberListShownAgainListsEachMemberOnce() {
        TeacherReportsActivity a = memberTab();
        ListView first = a.findViewById(R.id.member_list);
        waitFor(() -> first.getAdapter().getCount() == 4);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // ViewPager keeps one page on each side by default, so moving to page 0 destroys page 3's
        // view and coming back builds it again.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        ListView[] again = new ListView[1];
        // The array slot keeps the list found inside the lambda. It must be a new ListView, not
        // the first one, and must have an adapter.
        waitFor(() -> (again[0] = a.findViewById(R.id.member_list)) != first && again[0].getAdapter() != null);
        // Four members, not eight, shows the reload did not add to the rows already there.
        assertEquals(4, again[0].getAdapter().getCount());
    }

    // the member list's progress thread ends once the list has come
    @Test
    public void memberListProgressThreadEnds() throws Exception {
        TeacherReportsActivity a = memberTab();
        // The member list fragment's own private dialog and handler are handed to threadEnds.
        threadEnds((ProgressDialog) member(a, "progressDoalog"), (android.os.Handler) member(a, "handle"), 200);
    }

    // with the server gone the member list's dialog closes
    @Test
    public void memberListFailureClosesItsDialog() throws Exception {
        offline(() -> {
            // The tab is built inside offline, so its first load fails; its dialog must then
            // close.
            ProgressDialog dialog = (ProgressDialog) member(memberTab(), "progressDoalog");
            waitFor(() -> !dialog.isShowing());
        });
    }

    private static void failureShown() {
        // failureShown passes only on this exact toast with the latest dialog closed.
        waitFor(() -> "Connectivity error please try again later !!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void attendanceWithTheServerUnreachable() throws Exception {
        TeacherAttendanceActivity a = open(TeacherAttendanceActivity.class);
        choose(a.findViewById(R.id.selectClass), 0);
        choose(a.findViewById(R.id.selectSection), 0);
        offline(() -> {
            a.findViewById(R.id.viewTakeAttendance).performClick();
            failureShown();
            // Clearing the toasts makes sure the second failureShown is satisfied only by the
            // save's own failure, not the earlier one.
            ShadowToast.reset();
            a.findViewById(R.id.takeAttendance).performClick();
            failureShown();
        });
    }

    @Test
    public void marksPageMadeAgain() throws Exception {
        TeacherReportsActivity a = open(TeacherReportsActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The marks page fills spinnerSlctExam1 from the server; its item count is kept for
        // comparison.
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinnerSlctExam1)).getAdapter() != null);
        int classes = ((Spinner) a.findViewById(R.id.spinnerSlctExam1)).getAdapter().getCount();
        // false switches pages without the smooth scroll, so each change happens at once. Page 3
        // is far enough away that the marks page's view is destroyed.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);  // the marks page's view is made again and loads again
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinnerSlctExam1)).getAdapter() != null);
        // The same count after the reload: the spinner was refilled, not added to.
        assertEquals(classes, ((Spinner) a.findViewById(R.id.spinnerSlctExam1)).getAdapter().getCount());

        pager.setCurrentItem(3, false);
        offline(() -> {
            // The offline reload of the marks page must show the connectivity toast and close its
            // dialog.
            pager.setCurrentItem(0, false);
            failureShown();
        });
    }
}
