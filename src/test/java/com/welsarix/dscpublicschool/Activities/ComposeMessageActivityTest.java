/*
 * Tests of writing a message. compose reaches the compose screen through the intent that the
 * Messages screen's button starts. pickClass changes the class spinner and waits for the teacher
 * spinner to get a new list. write fills both fields and presses send. The tests cover empty-field
 * errors, delivery to the chosen teacher's inbox, a teacher choice dropped when the class changes,
 * and a send that fails while offline.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ComposeMessageActivityTest extends SchoolTestBase {

    /** Opens the compose screen from the Messages screen's compose button, once the classes have arrived. */
    private static ComposeMessageActivity compose(String id, String name, String role) {
        signIn(id, name, role);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        messages.findViewById(R.id.composeMsg).performClick();
        // Built from the intent the Messages screen started, so any extras it passes reach the
        // compose screen as in real navigation.
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        Spinner classes = compose.findViewById(R.id.select_clas);
        Spinner teachers = compose.findViewById(R.id.msg_to_parent);
        // Classes and teachers load separately; both must be present before a test picks one.
        waitFor(() -> classes.getAdapter().getCount() > 0 && teachers.getAdapter() != null);
        return compose;
    }

    /** Picks the class at this position, then waits for its teachers. */
    private static Spinner pickClass(ComposeMessageActivity compose, int position, String firstTeacher) {
        Spinner teachers = compose.findViewById(R.id.msg_to_parent);
        // The old adapter is kept so the wait passes only once a new list is set, since the next
        // class can start with the same teacher as the old one.
        Object former = teachers.getAdapter();
        ((Spinner) compose.findViewById(R.id.select_clas)).setSelection(position);
        waitFor(() -> teachers.getAdapter() != former && teachers.getAdapter().getItem(0).equals(firstTeacher));
        return teachers;
    }

    private static void write(ComposeMessageActivity compose, String subject, String body) {
        ((EditText) compose.findViewById(R.id.textSubject)).setText(subject);
        ((EditText) compose.findViewById(R.id.textMessage)).setText(body);
        compose.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void aStudentsMessageReachesTheChosenTeachersInbox() throws InterruptedException {
        ComposeMessageActivity compose = compose(STUDENT, "Aarav Mehta", "student");
        // One click with both fields empty must set an error on each field, so both are checked
        // after a single send.
        write(compose, "", "");
        assertEquals("Please Enter your Subject", ((EditText) compose.findViewById(R.id.textSubject)).getError().toString());
        assertEquals("Please Enter your Message", ((EditText) compose.findViewById(R.id.textMessage)).getError().toString());

        Spinner teachers = pickClass(compose, 0, "Ravi Sharma");
        // The selection goes through the spinner, so the test waits until the chosen teacher is
        // the current item.
        teachers.setSelection(1);
        waitFor(() -> teachers.getSelectedItem().equals("Neha Patel"));
        write(compose, "Essay", "May I hand in the essay on Monday?");
        assertNotEquals("Send Successfully", ShadowToast.getTextOfLatestToast()); // the server has not answered yet
        waitFor(() -> "Send Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The send showed a progress dialog; its handler thread must stop after the success toast.
        threadEnds(compose.progressDoalog, compose.handle, 200);

        // Signs in as the chosen teacher (id 12) to check delivery from the receiving side.
        signIn("12", "Neha Patel", "teacher");
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView rows = inbox.findViewById(R.id.messageInbox_list);
        // The inbox can hold other messages, so any row with the subject counts as delivered.
        waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++)
                if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.msg_subject)).getText().toString().equals("Essay"))
                    return true;
            return false;
        });
    }

    @Test
    public void aTeacherChosenForTheFormerClassIsNotSentTo() {
        ComposeMessageActivity compose = compose(PARENT, "Sanjay Mehta", "parent");
        Spinner teachers = pickClass(compose, 0, "Ravi Sharma");
        teachers.setSelection(0);
        waitFor(() -> teachers.getSelectedItem().equals("Ravi Sharma"));
        // The second class also lists the same first teacher, so the send is refused only if
        // changing class clears the earlier choice.
        pickClass(compose, 1, "Ravi Sharma");
        write(compose, "Bus", "Diya will take the later bus today.");
        // The refusal toast is checked at once, without waiting, because it must come from the
        // click itself and not from a server reply.
        assertEquals("Please Select Class Teacher", ShadowToast.getTextOfLatestToast());
    }

    // a send the server never got keeps the message, closes the dialog and says so
    @Test
    public void aFailedSendKeepsTheMessageAndSaysSo() throws Exception {
        ComposeMessageActivity compose = compose(STUDENT, "Aarav Mehta", "student");
        Spinner teachers = pickClass(compose, 0, "Ravi Sharma");
        teachers.setSelection(1);
        waitFor(() -> teachers.getSelectedItem().equals("Neha Patel"));
        // Only the send runs offline; the spinners were filled while the server was reachable.
        offline(() -> {
            write(compose, "Essay", "May I hand in the essay on Monday?");
            waitFor(() -> "Connectivity error please try again later !!".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals("May I hand in the essay on Monday?", ((EditText) compose.findViewById(R.id.textMessage)).getText().toString());
        assertFalse(compose.progressDoalog.isShowing());
    }
}
