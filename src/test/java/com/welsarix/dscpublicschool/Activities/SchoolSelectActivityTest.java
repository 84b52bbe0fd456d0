/*
 * Exercises the launcher that picks the school: on first launch the school list arrives, one
 * school's name, URL and database name are stored in "SchoolID" and the login screen starts. With
 * a school already stored the login screen starts at once and only once. Offline, the first back
 * press only warns. The school list adapter's filtering is checked on its own, without the
 * activity.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import com.welsarix.dscpublicschool.Adapters.SelectSchoolAdapter;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class SchoolSelectActivityTest extends SchoolTestBase {

    @Test
    public void theSchoolListArrivesTheSchoolIsStoredAndTheLoginScreenOpens() {
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(SchoolSelectActivity.class).setup().get());
        // peekNextStartedActivity leaves the Intent in the queue, so getNextStartedActivity on the
        // next line still returns it.
        waitFor(() -> launcher.peekNextStartedActivity() != null);
        assertEquals(Login_page.class.getName(), launcher.getNextStartedActivity().getComponent().getClassName());
        SharedPreferences school = context().getSharedPreferences("SchoolID", 0);
        assertEquals("DSC Public School", school.getString("SchoolName", ""));
        // The key is the literal string "SchoolUrl[position]", brackets included; its value must
        // equal the test's SITE.
        assertEquals(SITE, school.getString("SchoolUrl[position]", ""));
        assertEquals("dsc_portal", school.getString("database_name", ""));
    }

    @Test
    public void withTheSchoolStoredTheLoginScreenOpensOnce() {
        // With a school already stored, the login screen starts during setup, with no wait for the
        // list.
        storeSchool();
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(SchoolSelectActivity.class).setup().get());
        assertEquals(Login_page.class.getName(), launcher.getNextStartedActivity().getComponent().getClassName());
        // A second start from the list's late reply would show up here; none must follow the
        // first.
        long later = System.currentTimeMillis() + 2000; // longer than the school list takes to arrive
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(launcher.getNextStartedActivity());
    }

    @Test
    public void offlineTheFirstBackPressOnlyWarns() {
        // No active network means the device reads as offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SchoolSelectActivity launcher = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // the app's clock, not at 0 as in a fresh test
        launcher.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
    }

    /** The spare school adapter (unused: the school is chosen automatically) narrows its rows to the search text. */
    @Test
    public void theSchoolAdapterShowsOnlyTheSchoolsThatMatch() {
        String[] names = {"DSC Public School", "Green Valley School"}, ids = {"1", "2"};
        // The ids array fills several of the constructor's string-array arguments; the names list
        // is what filtering narrows.
        SelectSchoolAdapter schools = new SelectSchoolAdapter(ids, names, ids, ids, ids, ids, Arrays.asList(names), context());
        // filter(String) is checked straight away, so it changes the rows before it returns.
        schools.filter("valley");  // this threw a NullPointerException
        assertEquals("Green Valley School", school(schools, 0));
        // Filter.filter runs its work off the calling thread and publishes the result later, so
        // the result is only awaited.
        schools.getFilter().filter("public");  // the rows stayed both schools
        waitFor(() -> schools.getCount() == 1 && school(schools, 0).equals("DSC Public School"));
    }

    /**
     * Draws a row with a null convertView into a throwaway ListView and reads its school-name
     * text.
     */
    private static String school(SelectSchoolAdapter schools, int row) {
        return ((TextView) schools.getView(row, null, new ListView(context())).findViewById(R.id.custom_school_select_text)).getText().toString();
    }
}
