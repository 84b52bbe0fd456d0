package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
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
        waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() > 0);

        ListView sent = activity.findViewById(R.id.messageSent_list);
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 1);
        View row = sent.getAdapter().getView(0, null, sent);
        assertEquals("Ravi Sharma", ((TextView) row.findViewById(R.id.sender_nameS)).getText().toString());
        assertEquals("Maths homework", ((TextView) row.findViewById(R.id.msg_subjectS)).getText().toString());
    }
}
