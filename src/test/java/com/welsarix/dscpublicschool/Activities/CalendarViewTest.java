/*
 * Robolectric tests of the attendance calendar. Each test signs in, opens CalendarView and waits
 * until the total-days text shows the expected number. It then reads the day cells straight from
 * the grid's CalendarAdapter. The second test opens a user with records and then one without, and
 * checks that the first user's marks do not carry over.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Adapters.CalendarAdapter;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CalendarViewTest extends SchoolTestBase {

    /** Opens the attendance calendar (Home tile "View Attendance") as the given user, once this month's totals are in. */
    private static CalendarView open(String id, String total) {
        signIn(id, "User " + id, "student");
        CalendarView calendar = Robolectric.buildActivity(CalendarView.class).setup().get();
        // The totals arrive asynchronously, so the activity is returned only once the total-days
        // text equals the expected value, and later checks see loaded data.
        waitFor(() -> ((TextView) calendar.findViewById(R.id.totalDays)).getText().toString().equals(total));
        return calendar;
    }

    /** The mark shown on a day of the month on screen ("" for none). */
    private static String mark(CalendarView calendar, String day) {
        GridView grid = calendar.findViewById(R.id.gridview);
        CalendarAdapter cells = (CalendarAdapter) grid.getAdapter();
        // A cell is found by its day text in the adapter's days array, not by a fixed grid
        // position; a null convertView makes a fresh cell for that position.
        int position = Arrays.asList(cells.days).indexOf(day);
        return ((TextView) cells.getView(position, null, grid).findViewById(R.id.date_icon)).getText().toString();
    }

    @Test
    public void showsTheStudentsMarksAndTotalsOfThisMonth() {
        CalendarView calendar = open(STUDENT, "4");
        // Marks can fill in after the totals, so the test waits for one known mark before it reads
        // the others without waiting.
        waitFor(() -> mark(calendar, "4").equals("A"));
        assertEquals("P", mark(calendar, "2"));
        assertEquals("L", mark(calendar, "3"));
        // Day 9 has no record, so its icon text is empty.
        assertEquals("", mark(calendar, "9"));
        assertEquals("2", ((TextView) calendar.findViewById(R.id.present)).getText().toString());
    }

    @Test
    public void aUserWithNoRecordsSeesNoneOfThePreviousUsersMarks() {
        CalendarView previous = open(STUDENT, "4");
        waitFor(() -> mark(previous, "4").equals("A"));

        // The parent has no records for the month: the total is 0, the toast reports no data, and
        // day 4 must be blank rather than keep the previous user's A.
        CalendarView calendar = open(PARENT, "0");
        waitFor(() -> "No data available !!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", mark(calendar, "4"));
    }
}
