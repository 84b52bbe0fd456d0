/*
 * Drives the teacher reports screen's second tab against the school server. It signs in as the
 * seeded teacher, builds the reports activity and switches its pager to that tab. It then picks an
 * exam and a class, presses submit and reads the subject labels off the bar chart once the reply
 * has been drawn into it.
 */
package com.welsarix.dscpublicschool.Fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.welsarix.dscpublicschool.Activities.TeacherReportsActivity;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The student-fail tab of the teacher's reports (the chart's own test is in TeacherScreensTest). */
public class StudentFailRFragmentTest extends SchoolTestBase {

    private static ActivityController<TeacherReportsActivity> open() {
        signIn(TEACHER, "Ravi Sharma", "teacher");
        ActivityController<TeacherReportsActivity> reports = Robolectric.buildActivity(TeacherReportsActivity.class).setup();
        ((ViewPager) reports.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // The class spinner is empty until the server's class list arrives, so choosing a class
        // any earlier would have nothing to select.
        waitFor(() -> ((Spinner) reports.get().findViewById(R.id.selectClassSFR)).getAdapter().getCount() > 0);
        return reports;
    }

    /** The bars' labels (subjects) once the report for this exam (-1: none chosen) and class has arrived. */
    private static String report(TeacherReportsActivity a, int exam, int cls) {
        if (exam >= 0) ((Spinner) a.findViewById(R.id.selectExamSFR)).setSelection(exam);
        ((Spinner) a.findViewById(R.id.selectClassSFR)).setSelection(cls);
        // With real spinner selection, which the base class switches on, the listener runs at
        // layout, so the looper is idled until the class position is taken before submit is
        // clicked.
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectClassSFR)).getSelectedItemPosition() == cls);
        a.findViewById(R.id.submitStudent).performClick();
        BarChart chart = a.findViewById(R.id.student_fail_graph);
        waitFor(() -> chart.getData() != null);
        return String.join(",", chart.getData().getXVals());
    }

    @Test
    public void afterAPauseTheChosenExamAndClassAreReported() {
        // The activity is paused and resumed before any choice is made, so the expected labels
        // show the tab still loads and reports after that cycle.
        assertEquals("Maths,English,Science", report(open().pause().resume().get(), 0, 0));
    }

    @Test
    public void withNoExamChosenNoExamIsReported() {
        // Passing -1 leaves the exam spinner untouched, and an empty join result means the chart's
        // data arrived with no x labels.
        assertEquals("", report(open().get(), -1, 0));
    }
}
