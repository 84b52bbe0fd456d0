/*
 * Tests of the day-by-day class routine screen. Each day tab loads that day's periods into one
 * shared list. Back and up must bring back the existing dashboard. Leaving the screen while a
 * day's request is still pending must still let that request's loading dialog close.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ClassRoutNewTest extends SchoolTestBase {

    @Test
    public void eachDayTabShowsThatDaysFourPeriods() {
        signIn(STUDENT, "Aarav Mehta", "student");
        ClassRoutNew routine = Robolectric.buildActivity(ClassRoutNew.class).setup().get();
        // tabs and days are parallel arrays, so clicking tabs[d] must fill the list with days[d].
        int[] tabs = {R.id.inboxly, R.id.sendly, R.id.trashly, R.id.thely, R.id.frily, R.id.strly};
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int d = 0; d < tabs.length; d++) {
            routine.findViewById(tabs[d]).performClick();
            String day = days[d];
            // The list is refilled asynchronously after each click, so the row count is taken only
            // once the first row names the new day.
            waitFor(() -> {
                ListView rows = routine.findViewById(R.id.inboxl);
                return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.weekDay)).getText().toString().equals(day);
            });
            assertEquals(4, ((ListView) routine.findViewById(R.id.inboxl)).getAdapter().getCount());
        }
    }

    // back and up bring back the dashboard below (closing this screen) instead of stacking a new one
    @Test
    public void backAndUpReturnToTheDashboardBelow() {
        signIn(STUDENT, "Aarav Mehta", "student");
        ClassRoutNew routine = Robolectric.buildActivity(ClassRoutNew.class).setup().get();
        routine.onBackPressed();
        routine.onSupportNavigateUp();
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The two calls above should each start Home_Page; the loop takes the two started intents
        // in order, and masking the flags checks that both are set while other flags are still
        // allowed.
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(routine).getNextStartedActivity();
            assertEquals(Home_Page.class.getName(), home.getComponent().getClassName());
            assertEquals(flags, home.getFlags() & flags);
        }
    }

    @Test
    public void dayLeftBeforeItsRoutineArrives() {
        signIn(STUDENT, "Aarav Mehta", "student");
        for (int tab : new int[]{R.id.inboxly, R.id.sendly, R.id.trashly, R.id.thely, R.id.strly}) {  // Monday to Thursday, Saturday
            ActivityController<ClassRoutNew> screen = Robolectric.buildActivity(ClassRoutNew.class).setup();
            // A fixed one-second wait, not a condition, so today's request is done and the dialog
            // taken below belongs to the clicked tab.
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);  // today's routine is in
            screen.get().findViewById(tab).performClick();
            screen.get().getFragmentManager().executePendingTransactions();  // the day's view is made and its routine asked for
            // Taken right after the click, this is the dialog of the tab's pending request.
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.pause().stop().destroy();  // the screen goes (e.g. turned) before the reply
            // The reply comes in after the screen is destroyed, and the dialog must still close
            // then.
            waitFor(() -> !loading.isShowing());
        }
    }
}
