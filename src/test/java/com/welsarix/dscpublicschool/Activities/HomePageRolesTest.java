/*
 * Robolectric tests of the dashboard for the parent and teacher roles. dashboard signs in, builds
 * Home_Page and checks the grid's tile count and labels. It then clicks each tile by position and
 * compares the started activity's class. The child-switch test goes from the options menu to
 * childlistpage and, after a tap, back to Home_Page with the stored login id changed.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The parent's and the teacher's dashboard tiles and what each opens (HomePageTest has the student's); the
 *  parent switching child. */
public class HomePageRolesTest extends SchoolTestBase {

    /** Starts the dashboard as the role, checks the tile names in order and that tile i opens targets[i] (all given). */
    private Home_Page dashboard(String id, String name, String role, String[] tiles, Class<?>... targets) {
        signIn(id, name, role);
        Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
        GridView grid = home.findViewById(R.id.customgrid);
        // The count is checked first, so a missing or extra tile fails here rather than as a
        // position error below.
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i++)
            assertEquals(tiles[i], grid.getAdapter().getItem(i));
        for (int i = 0; i < targets.length; i++) {
            // Each click must start one activity; getNextStartedActivity takes it off the queue,
            // so the next check sees the next tile's screen.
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
        // The parent's dashboard hides the list/grid style switch.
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
    public void childListSwitchesTheDashboardToTheTappedChild() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.childlist123);
        Intent started = shadowOf(home).getNextStartedActivity();
        // Built from the started intent, so any extras the dashboard sends reach the child list.
        childlistpage page = Robolectric.buildActivity(childlistpage.class, started).setup().get();
        // Reaches the tapped child's row through the row helper of ParentScreensTest.
        View diya = ParentScreensTest.row(page.findViewById(R.id.list), 2, 1);
        assertEquals("Diya Mehta", ((TextView) diya.findViewById(R.id.temail_result)).getText().toString());

        diya.findViewById(R.id.maincard).performClick();
        // Switching child means the stored Login id is rewritten to the child's id, 22 here,
        // before the dashboard is started again.
        assertEquals("22", context().getSharedPreferences("Login", 0).getString("id", null));
        assertEquals(Home_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
