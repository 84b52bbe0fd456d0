/*
 * Drives the parent's screens as the seeded parent: the children's list and the three buttons on
 * each card, a chosen child's parent details and attendance, and the transport list whose track
 * button opens the map. Each test is signed in as the parent by the @Before method unless it signs
 * in again. The child screens take the child from the "ChildId" preferences' user_id, which a card
 * button writes; the detail tests write it themselves to stand in for the tap. Rows are drawn
 * through the adapter once the server has sent at least the needed count.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelChild;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The parent's screens as the seeded parent (Sanjay Mehta, children Aarav 21 and Diya 22): the children's cards and their buttons,
 *  a child's parent details and attendance (for the tapped child, ChildId/user_id), and transport with tracking. */
public class ParentScreensTest extends SchoolTestBase {

    /**
     * Runs before each test; a test that needs another account calls signIn again and replaces
     * this one.
     */
    @Before
    public void signInParent() {
        signIn(PARENT, "Sanjay Mehta", "parent");
    }

    /**
     * setup() creates, starts and resumes the screen, which is given an explicit Intent naming its
     * own class.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(context(), screen)).setup().get();
    }

    /** The list's row at position, as the adapter draws it, once at least count rows have arrived from the server. */
    static View row(ListView list, int count, int position) {
        // At least count, not exactly: position must be below count. For row(list, 2, 1) the test
        // waits for two rows and then draws the second.
        waitFor(() -> list.getAdapter().getCount() >= count);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void eachChildCardOpensItsScreensForThatChild() throws InterruptedException {
        ChildActivity children = open(ChildActivity.class);
        ListView list = children.findViewById(R.id.child_list);
        View aarav = row(list, 2, 0);
        assertEquals("Aarav Mehta", ((TextView) aarav.findViewById(R.id.childResult)).getText().toString());
        // Only the end of the path is checked, so whatever site prefix the image URL has does not
        // matter.
        assertTrue(((DataModelChild) list.getAdapter().getItem(0)).getChild_image().endsWith("images/student.png"));
        threadEnds(children.progressDoalog, children.handle, 2000);

        // The two arrays run in parallel: buttons[b] must start screens[b].
        int[] buttons = {R.id.viewResult, R.id.viewParent, R.id.viewAttendance};
        Class<?>[] screens = {ChildViewResultActivity.class, ChildViewParentActivity.class, ChildViewAttendanceActivity.class};
        for (int child = 0; child < 2; child++) {
            // Each child's card is drawn fresh, so its buttons are bound to that child's data.
            View card = list.getAdapter().getView(child, null, list);
            for (int b = 0; b < 3; b++) {
                card.findViewById(buttons[b]).performClick();
                // Before starting its screen, a button stores the tapped child's id: child 0 gives
                // STUDENT and child 1 gives STUDENT_IN_OTHER_CLASS.
                assertEquals(child == 0 ? STUDENT : STUDENT_IN_OTHER_CLASS,
                        context().getSharedPreferences("ChildId", 0).getString("user_id", null));
                // getNextStartedActivity takes the Intent off the queue, so each button's check
                // sees only the start that click made.
                assertEquals(screens[b].getName(), shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void noChildrenStillClosesTheSpinner() { // the spinner used to be shown after the reply and stay ~200 s
        // Signs in with the teacher's id under the parent role, an account with no children, so
        // the children reply comes back empty.
        signIn(TEACHER, "Ravi Sharma", "parent");
        open(ChildActivity.class);
        // Passes once the latest dialog, the loading spinner, is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void parentDetailsOfTheTappedChild() {
        // Writes the same preference a card's button writes, so this screen loads for the second
        // child.
        context().getSharedPreferences("ChildId", 0).edit().putString("user_id", STUDENT_IN_OTHER_CLASS).commit();
        ChildViewParentActivity details = open(ChildViewParentActivity.class);
        TextView name = details.findViewById(R.id.parent_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Sanjay Mehta", name.getText().toString());
        assertEquals("sanjay.mehta@mail.example", ((TextView) details.findViewById(R.id.parent_email)).getText().toString());
        assertEquals("9825031111", ((TextView) details.findViewById(R.id.parent_phone)).getText().toString());
        assertEquals("7 Shanti Nagar", ((TextView) details.findViewById(R.id.parent_address)).getText().toString());
    }

    @Test
    public void attendanceOfTheTappedChild() {
        context().getSharedPreferences("ChildId", 0).edit().putString("user_id", STUDENT).commit();
        ChildViewAttendanceActivity attendance = open(ChildViewAttendanceActivity.class);
        // The attendance list must hold seven rows before the first one is drawn.
        View first = row(attendance.findViewById(R.id.list), 7, 0);
        assertEquals("Present", ((TextView) first.findViewById(R.id.status_attnd)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.date_attend)).getText().toString().endsWith("-04"));
    }

    @Test
    public void trackOpensTheMapOnceTheBusPositionIsStored() {
        TransportActivity transport = open(TransportActivity.class);
        // Position 1 is the second driver's row, drawn once both rows have arrived.
        View ramesh = row(transport.findViewById(R.id.list), 2, 1);
        assertEquals("Ramesh Solanki", ((TextView) ramesh.findViewById(R.id.driver_name)).getText().toString());

        ramesh.findViewById(R.id.track).performClick();
        // The map is not started on the tap itself; it comes only after the bus position reply has
        // been stored.
        assertNull(shadowOf(transport).getNextStartedActivity()); // not before the reply is stored
        Intent[] map = new Intent[1];
        // A lambda cannot assign a local variable, so the Intent is kept in an array slot. It has
        // to be kept here because getNextStartedActivity removes it from the queue.
        waitFor(() -> (map[0] = shadowOf(transport).getNextStartedActivity()) != null);
        // The latitude is stored as a string under the "Location" preferences.
        assertEquals("23.0300", context().getSharedPreferences("Location", 0).getString("lat", null));

        // The map is built from the exact Intent the track button started, and it shows the stored
        // position as "lat, lng".
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map[0]).setup().get();
        assertEquals("23.0300, 72.5180", ((TextView) maps.findViewById(R.id.bus_position)).getText().toString());
    }
}
