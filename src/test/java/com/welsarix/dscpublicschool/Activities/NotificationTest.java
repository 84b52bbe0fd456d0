/*
 * Sends one push message through the messaging service, then follows it through the app: the
 * unread count on the dashboard, the badge hidden by a tap, the row shown by the Notification
 * list, and the stored row marked read.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.welsarix.dscpublicschool.MyFirebaseMessagingService;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;
import com.welsarix.dscpublicschool.databasesql.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationTest extends SchoolTestBase {

    // a push message is stored unread, counted on the dashboard, listed by Notification and then marked read
    @Test
    public void aPushMessageIsCountedListedAndMarkedRead() {
        Bundle push = new Bundle();
        push.putString("gcm.notification.title", "Holiday");
        push.putString("gcm.notification.body", "School is closed on Monday");
        // RemoteMessage reads the notification's title and body from the gcm.notification.* keys,
        // so the service gets this as a notification push with that title and body.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        Home_Page home = HomePageTest.openDashboard();
        // The toast text must match exactly, including the two spaces after the count.
        assertEquals("You have 1  Notifications", ShadowToast.getTextOfLatestToast());
        TextView badge = home.findViewById(R.id.notification_countsP);
        assertEquals("1", badge.getText().toString());
        // Tapping the count hides the badge and starts the Notification screen; that Intent is
        // read below.
        home.findViewById(R.id.notiCountP).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        // The list is built from the Intent the dashboard actually started, so it gets whatever
        // extras the dashboard put in.
        Notification list = Robolectric.buildActivity(Notification.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.inboxl);
        // populateItems makes the ListView create its child rows, so getChildAt works without a
        // real layout pass.
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getChildCount());
        assertEquals("School is closed on Monday", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_push_message)).getText().toString());
        assertEquals("Holiday", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_reg_id)).getText().toString());
        // After the list has been shown, the first stored row's read flag reads "1".
        assertEquals("1", new DatabaseHandler(context()).getAllContacts().get(0).getkeyread());
    }
}
