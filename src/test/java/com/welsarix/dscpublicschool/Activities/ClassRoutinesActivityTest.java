/*
 * Tests of the weekly routine list that parents and students open. A loaded row must put the day,
 * subject, teacher and section into their own views. A failed reply and an empty reply must each
 * close the loading dialog and show their own toast. The last test checks that the thread driving
 * the progress dialog ends once the routine has arrived.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClassRoutinesActivityTest extends SchoolTestBase {

    @Test
    public void aParentSeesTheWeeksRoutineWithSubjectTeacherAndSectionInTheirPlaces() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        ClassRoutinesActivity routine = Robolectric.buildActivity(ClassRoutinesActivity.class).setup().get();

        ListView list = routine.findViewById(R.id.class_routine_listview);
        // The adapter is filled after the reply, so rows are read only once any exist.
        waitFor(() -> list.getAdapter().getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Monday", ((TextView) first.findViewById(R.id.weekDay)).getText().toString());
        assertEquals("Maths", ((TextView) first.findViewById(R.id.subject_name)).getText().toString());
        assertEquals("Ravi Sharma", ((TextView) first.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("A", ((TextView) first.findViewById(R.id.classSection)).getText().toString());
    }

    private static ClassRoutinesActivity open(String id, String role) {
        signIn(id, "", role);
        return Robolectric.buildActivity(ClassRoutinesActivity.class).setup().get();
    }

    private static void dialogClosesSaying(String toast) {
        // The latest dialog is the loading dialog the screen just opened; the toast is read only
        // after it has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // with the server gone, a student's and a parent's dialog closes and the failure is told
    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
        offline(() -> {
            open(STUDENT, "student");
            dialogClosesSaying("Connectivity error please try again later !!");
            // Resetting the toasts means the parent's check cannot pass on the student's leftover
            // message.
            ShadowToast.reset();
            open(PARENT, "parent");
            dialogClosesSaying("Connectivity error please try again later !!");
        });
    }

    // a parent with no routine (the administrator: no children, no lessons)
    @Test
    public void anEmptyRoutineClosesTheDialogAndSaysSo() {
        open("1", "parent");
        // The message differs from the connectivity one, so the screen must tell an empty reply
        // apart from a failed request.
        dialogClosesSaying("No data available !!");
    }

    @Test
    public void theProgressThreadEndsOnceTheRoutineHasCome() throws Exception {
        ClassRoutinesActivity routine = open(PARENT, "parent");
        // The activity exposes its dialog and handler so the test can check that the progress
        // thread stops after loading.
        threadEnds(routine.progressDoalog, routine.handle, 200);
    }
}
