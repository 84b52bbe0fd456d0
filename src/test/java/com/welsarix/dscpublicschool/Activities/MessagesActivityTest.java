/*
 * Checks the messages screen for a signed-in student: the two tabs, the inbox and sent lists
 * filled from the server's replies, and the sent page's fragment when its view is destroyed and
 * rebuilt or when it is removed before its reply comes. The lists load for whoever is signed in,
 * so both tests call signIn first. Rows are read only once waitFor sees the adapter set and
 * filled, because the replies arrive after the activity has been set up.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesActivityTest extends SchoolTestBase {

    @Test
    public void inboxAndSentTabsListTheStudentsMessages() {
        signIn(STUDENT, "Aarav Mehta", "student");
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Inbox", tabs.getTabAt(0).getText().toString());
        assertEquals("Sent", tabs.getTabAt(1).getText().toString());

        ListView inbox = activity.findViewById(R.id.messageInbox_list);
        // The adapter can still be null before the reply arrives, so the null check comes first;
        // otherwise getCount would throw.
        waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() > 0);

        ListView sent = activity.findViewById(R.id.messageSent_list);
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build a fresh row, so its text can be read without
        // the list having laid it out.
        View row = sent.getAdapter().getView(0, null, sent);
        assertEquals("Ravi Sharma", ((TextView) row.findViewById(R.id.sender_nameS)).getText().toString());
        assertEquals("Maths homework", ((TextView) row.findViewById(R.id.msg_subjectS)).getText().toString());
    }

    /**
     * Number of rows in the sent tab's adapter; callers wait until the adapter exists, since
     * ListView.getAdapter returns null before one is set and this would then throw.
     */
    private static int sentShown(MessagesActivity activity) {
        return ((ListView) activity.findViewById(R.id.messageSent_list)).getAdapter().getCount();
    }

    @Test
    public void sentTabMadeAgainOrLeftBeforeItsReply() {
        signIn(STUDENT, "Aarav Mehta", "student");
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so position 1 finds the Sent page without going through the pager.
        Fragment sent = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        waitFor(() -> sentShown(activity) == 1);
        // commitNow runs each transaction at once, so the detach has destroyed the view before the
        // attach builds it again.
        fm.beginTransaction().detach(sent).commitNow();
        fm.beginTransaction().attach(sent).commitNow();  // the view is made again and the messages load again
        waitFor(() -> sentShown(activity) > 0);
        // Exactly one, not just more than zero: two rows here would mean the reload added its rows
        // to those already shown.
        assertEquals(1, sentShown(activity));

        fm.beginTransaction().detach(sent).commitNow();
        fm.beginTransaction().attach(sent).commitNow();
        // Detach, attach and remove run back to back, so the reload started by the attach is still
        // waiting when the fragment is gone.
        fm.beginTransaction().remove(sent).commitNow();  // left before the reply: no activity to show it with
        // The test waits 1.5 seconds of wall-clock time so the late reply lands while the test
        // runs; it passes if handling that reply throws nothing.
        long replied = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > replied);
    }
}
