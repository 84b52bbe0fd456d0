package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelChild;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J03: each role's dashboard tiles and what each tile opens; J30 the parent switching child; J31 the children's cards. */
public class HomePageRolesTest extends SchoolTestBase {

    /** Starts the dashboard as the role, checks the tile names in order and that tile i opens targets[i] (all given). */
    private Home_Page dashboard(String id, String name, String role, String[] tiles, Class<?>... targets) {
        signIn(id, name, role);
        Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
        GridView grid = home.findViewById(R.id.customgrid);
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i++)
            assertEquals(tiles[i], grid.getAdapter().getItem(i));
        for (int i = 0; i < targets.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        return home;
    }

    @Test
    public void parentTilesOpenTheParentScreens() {
        Home_Page home = dashboard(PARENT, "Sanjay Mehta", "parent", new String[]{"My School", "Teachers", "Child Details",
                        "Class Routine", "Exams", "Other Payment", "Fee Payment", "Transport", "Notice Board", "Messages", "Holidays"},
                MySchoolActivity.class, TeacherActivity.class, ChildActivity.class, ClassRoutinesActivity.class, ExamActivity.class,
                OtherPaymentActivity.class, PaymentActivity.class, TransportActivity.class, NoticeBoardActivity.class,
                MessagesActivity.class, HolidaysActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.listViewStyle).getVisibility());
    }

    @Test
    public void teacherTilesOpenTheTeacherScreens() {
        dashboard(TEACHER, "Ravi Sharma", "teacher", new String[]{"Take Attendance", "Students", "Reports", "My Routine", "Leave",
                        "Library Books", "Subjects", "Notice Board", "Holidays", "Messages", "My School"},
                TeacherAttendanceActivity.class, StudentActivity.class, TeacherReportsActivity.class, TeacherRoutineActivity.class,
                LeaveActivity.class, BookListActivity.class, SubjectListActivity.class, NoticeBoardActivity.class,
                HolidaysActivity.class, MessagesActivity.class, MySchoolActivity.class);
    }

    @Test
    public void studentKeepsItsFifteenTilesAndTheListSwitch() {
        Home_Page home = dashboard(STUDENT, "Aarav Mehta", "student", new String[]{"My School", "Teachers", "Attendance",
                        "Class Routine", "Homework", "Exams", "Results", "Fee Payment", "Notice Board", "Messages", "Holidays",
                        "Events", "Leave", "Gallery", "Feedback"},
                MySchoolActivity.class, TeacherActivity.class, CalendarView.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.listViewStyle).getVisibility());
    }

    @Test
    public void childListSwitchesTheDashboardToTheTappedChild() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.childlist123);
        Intent started = shadowOf(home).getNextStartedActivity();
        childlistpage page = Robolectric.buildActivity(childlistpage.class, started).setup().get();
        View diya = ParentScreensTest.row(page.findViewById(R.id.child_list), 2, 1);
        assertEquals("Diya Mehta", ((TextView) diya.findViewById(R.id.temail_result)).getText().toString());

        diya.findViewById(R.id.maincard).performClick();
        assertEquals("22", context().getSharedPreferences("Login", 0).getString("id", null));
        assertEquals(Home_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachChildCardOpensItsScreensForThatChild() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        ChildActivity children = ParentScreensTest.open(ChildActivity.class);
        ListView list = children.findViewById(R.id.child_list);
        View aarav = ParentScreensTest.row(list, 2, 0);
        assertEquals("Aarav Mehta", ((TextView) aarav.findViewById(R.id.childResult)).getText().toString());
        assertTrue(((DataModelChild) list.getAdapter().getItem(0)).getChild_image().endsWith("images/student.png")); // C-3

        int[] buttons = {R.id.viewResult, R.id.viewParent, R.id.viewAttendance};
        Class<?>[] screens = {ChildViewResultActivity.class, ChildViewParentActivity.class, ChildViewAttendanceActivity.class};
        for (int child = 0; child < 2; child++) {
            View card = list.getAdapter().getView(child, null, list);
            for (int b = 0; b < 3; b++) {
                card.findViewById(buttons[b]).performClick();
                assertEquals(child == 0 ? STUDENT : STUDENT_IN_OTHER_CLASS,
                        context().getSharedPreferences("ChildId", 0).getString("user_id", null));
                assertEquals(screens[b].getName(), shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void noChildrenStillClosesTheSpinner() { // C-17: the spinner used to be shown after the reply and stay ~200 s
        signIn(TEACHER, "Ravi Sharma", "parent");
        ParentScreensTest.open(ChildActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
