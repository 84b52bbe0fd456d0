/*
 * Tests of the student's dashboard and the screens it opens, run against the shared test server.
 * Each test starts from openDashboard, which signs in, gives the messaging service a push token
 * and builds Home_Page; openDashboard and drawer are also used by other tests. Helpers read the
 * started screen's name, press yes on the latest alert dialog, and read the server's stored JSON
 * by reflection to see what the app posted. Cases cover tiles, the style switch, the exit prompt,
 * school and profile loading, logout, about, the push token, the version check and offline
 * failures.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welsarix.dscpublicschool.ForceUpdateAsync;
import com.welsarix.dscpublicschool.MyFirebaseMessagingService;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class HomePageTest extends SchoolTestBase {
    /**
     * This is rebuilt before every test by open().
     */
    private Home_Page home;

    /** The student's dashboard as the app opens it: logged in, with the push token the messaging service got. */
    static Home_Page openDashboard() {
        signIn(STUDENT, "Aarav Mehta", "student");
        // The token is handed to the service before the dashboard starts; the token test later
        // expects the server to hold this value.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-21");
        return Robolectric.buildActivity(Home_Page.class).setup().get();
    }

    /** Taps a drawer item; the screen it starts. */
    static Intent drawer(Home_Page home, int item) {
        // Calls the activity's listener with the menu item directly instead of opening the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return shadowOf(home).getNextStartedActivity();
    }

    @Before
    public void open() {
        home = openDashboard();
    }

    private String opened() {
        // The short class name keeps the part after the package, such as .Activities.CalendarView,
        // so stripping the prefix leaves CalendarView to compare with the screen names.
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replace(".Activities.", "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void yes() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, such as starting an activity,
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the server's private data field and then its private root object, so tests see what
     * the app posted; renaming either field breaks this.
     */
    private static JsonObject serverData() throws Exception {
        Field data = SchoolServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object d = data.get(server);
        Field root = d.getClass().getDeclaredField("root");
        root.setAccessible(true);
        return (JsonObject) root.get(d);
    }

    // every card and grid tile opens its screen, the list/grid switch, the exit dialog
    @Test
    public void tilesOpenTheirScreensStylesSwitchAndBackAsksToExit() {
        // screens and cards are parallel, and grid tile i must open the same screen as card i. The
        // card ids follow tile order, not numeric order; cardview17 is the twelfth,
        // EventsActivity.
        String[] screens = {"MySchoolActivity", "TeacherActivity", "CalendarView", "ClassRoutNew", "HomeworkActivity",
                "ExamActivity", "ChildViewResultActivity", "PaymentActivity", "NoticeBoardActivity", "MessagesActivity",
                "HolidaysActivity", "EventsActivity", "LeaveActivity", "GalleryActivity", "FeedbackActivity"};
        int[] cards = {R.id.cardview1, R.id.cardview2, R.id.cardview3, R.id.cardview4, R.id.cardview5, R.id.cardview6,
                R.id.cardview7, R.id.cardview8, R.id.cardview11, R.id.cardview12, R.id.cardview13, R.id.cardview17,
                R.id.cardview14, R.id.cardview15, R.id.cardview16};
        GridView grid = home.findViewById(R.id.customgrid);
        assertEquals(15, grid.getAdapter().getCount());
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i], opened());
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i], opened());  // tile 7, Fee Payment, as its card
        }

        home.findViewById(R.id.listViewStyle).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearListStyle).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gridStyle).getVisibility());
        home.findViewById(R.id.gridViewStyle).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.linearListStyle).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gridStyle).getVisibility());

        home.onBackPressed();
        yes();
        // Confirming exit starts the launcher home and finishes the dashboard.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void mySchoolShowsTheSchoolFromTheServer() throws InterruptedException {
        home.findViewById(R.id.cardview1).performClick();
        // Built from the intent the card started, so the school screen gets whatever the card
        // passed.
        MySchoolActivity school = Robolectric.buildActivity(MySchoolActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> text(school, R.id.school_name).equals("DSC Public School"));
        assertEquals("1998", text(school, R.id.school_start_year));
        assertEquals("4", text(school, R.id.school_no_student));
        // once the reply has closed the loading dialog, its progress thread ends
        threadEnds(school.progressDoalog, school.handle, 2000);
    }

    @Test
    public void myProfileShowsTheUserAndKeepsAnUpdate() throws InterruptedException {
        Intent toProfile = drawer(home, R.id.nav_my_profile);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, toProfile).setup().get();
        // The loaded e-mail shows the profile reply has filled the form before it is edited.
        waitFor(() -> text(profile, R.id.textEmail).equals("aarav.mehta@mail.example"));
        assertEquals("GR1021", text(profile, R.id.gr_number));
        ((TextView) profile.findViewById(R.id.textCity)).setText("Surat");
        profile.findViewById(R.id.updateMyProfile).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        threadEnds(profile.progressDoalog, profile.handle, 200);

        // A second screen built from the same intent must load the new city from the server, which
        // shows the update was stored and not only displayed.
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class, toProfile).setup().get();
        waitFor(() -> text(again, R.id.textCity).equals("Surat"));
    }

    @Test
    public void logOutClearsTheLoginTellsTheServerAndShowsTheLoginScreen() {
        drawer(home, R.id.nav_logout1);
        yes();
        assertEquals("Login_page", opened());
        // The local login is cleared at once, while the server's logout reply comes later, so only
        // the toast is waited for.
        assertNull(context().getSharedPreferences("Login", 0).getString("id", null));
        waitFor(() -> "Logout successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutUsShowsTheSchoolsText() {
        shadowOf(home).clickMenuItem(R.id.action_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(text(about, R.id.about_us_text).startsWith("DSC Public School, Ahmedabad"));
    }

    @Test
    public void theDashboardSendsThePushTokenToTheServer() throws Exception {
        JsonObject tokens = serverData().getAsJsonObject("tokens");
        // The token reaches the server asynchronously, so the test polls the tokens object for the
        // student's entry.
        waitFor(() -> tokens.has(STUDENT) && tokens.get(STUDENT).getAsString().equals("token-21"));
    }

    // a first start, before the messaging service has stored a token
    @Test
    public void withNoPushTokenYetTheDashboardStillPostsTheUser() throws Exception {
        // commit writes synchronously, so the token store is empty before the dashboard starts.
        context().getSharedPreferences("ah_firebase", 0).edit().clear().commit();
        signIn(PARENT, "Sanjay Mehta", "parent");
        Robolectric.buildActivity(Home_Page.class).setup();
        JsonObject tokens = serverData().getAsJsonObject("tokens");
        // Only the parent's entry is checked, because there is no token value to compare.
        waitFor(() -> tokens.has(PARENT));
    }

    // the server publishes 2.7, the app is 2.6
    @Test
    public void aNewerVersionOffersTheStorePage() {
        // The version check runs in the background; the test waits for a dialog whose message
        // names the newer version.
        waitFor(() -> latestDialog() != null && ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString().contains("2.7"));
        yes();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("market://details?id=com.welsarix.dscpublicschool", store.getDataString());
    }

    /**
     * Runs the check directly and blocks up to ten seconds for it; after idling, the latest dialog
     * must be the same object as before, so none was shown.
     */
    private void check(String currentVersion, Activity host) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ForceUpdateAsync task = new ForceUpdateAsync(currentVersion, host);
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingShowsWhenNotNewerFinishingOrOffline() throws Exception {
        // The dashboard's own prompt is awaited first, so it cannot appear during a check and be
        // taken for one.
        waitFor(() -> latestDialog() != null); // the dashboard's own check
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // 2.10 must not be treated as older than the server's 2.7, so a character-by-character
        // comparison, which puts 2.10 first, would fail here.
        check("2.10", host);
        Activity finishing = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A finishing host must get no dialog even for an older version.
        finishing.finish();
        check("2.6", finishing);
        // With no active network the check is expected to show nothing.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        check("2.6", host);
    }

    // with the server out of reach the loading dialog closes and the screen says so
    @Test
    public void mySchoolAndMyProfileSayWhenTheServerCannotBeReached() throws Exception {
        String failed = "Connectivity error please try again later !!";
        offline(() -> {
            MySchoolActivity school = Robolectric.buildActivity(MySchoolActivity.class).setup().get();
            waitFor(() -> !school.progressDoalog.isShowing());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());

            MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
            waitFor(() -> !profile.progressDoalog.isShowing());
            // The count is taken before the update, so the wait needs a new toast and not the load
            // failure's toast with the same text.
            int toasts = ShadowToast.shownToastCount();
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            profile.findViewById(R.id.updateMyProfile).performClick();  // an update that fails says so too
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        });
    }
}
