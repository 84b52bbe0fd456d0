package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassRoutinesActivityTest extends SchoolTestBase {

    @Test
    public void aParentSeesTheWeeksRoutineWithSubjectTeacherAndSectionInTheirPlaces() {
        signIn(PARENT, "Sanjay Mehta", "parent");
        ClassRoutinesActivity routine = Robolectric.buildActivity(ClassRoutinesActivity.class).setup().get();

        ListView list = routine.findViewById(R.id.class_routine_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Monday", ((TextView) first.findViewById(R.id.weekDay)).getText().toString());
        assertEquals("Maths", ((TextView) first.findViewById(R.id.subject_name)).getText().toString());
        assertEquals("Ravi Sharma", ((TextView) first.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("A", ((TextView) first.findViewById(R.id.classSection)).getText().toString());
    }
}
