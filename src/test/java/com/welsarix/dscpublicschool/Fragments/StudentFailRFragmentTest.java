package com.welsarix.dscpublicschool.Fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StudentFailRFragmentTest extends SchoolTestBase {

    /** The bars' labels (subjects) once the report for the choice on screen has arrived. */
    private static String report(ActivityController<AppCompatActivity> host, int exam, int cls) {
        AppCompatActivity a = host.get();
        if (exam >= 0) ((Spinner) a.findViewById(R.id.selectExamSFR)).setSelection(exam);
        ((Spinner) a.findViewById(R.id.selectClassSFR)).setSelection(cls);
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectClassSFR)).getSelectedItemPosition() == cls);
        a.findViewById(R.id.submitStudent).performClick();
        BarChart chart = a.findViewById(R.id.student_fail_graph);
        waitFor(() -> chart.getData() != null);
        return String.join(",", chart.getData().getXVals());
    }

    private static ActivityController<AppCompatActivity> open() {
        signIn(TEACHER, "Ravi Sharma", "teacher");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentFailRFragment()).commitNow();
        waitFor(() -> ((Spinner) host.get().findViewById(R.id.selectClassSFR)).getAdapter().getCount() > 0);
        return host;
    }

    @Test
    public void afterAPauseTheChosenExamAndClassAreReported() {
        ActivityController<AppCompatActivity> host = open();
        host.pause().resume();
        assertEquals("Maths,English,Science", report(host, 0, 0));
    }

    @Test
    public void withNoExamChosenNoExamIsReported() {
        assertEquals("", report(open(), -1, 0));
    }
}
