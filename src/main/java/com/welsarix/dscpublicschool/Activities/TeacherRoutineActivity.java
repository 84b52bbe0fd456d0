/*
 * Lists the class timetable through ListScreen. Each JSON object supplies subject, teacher, class,
 * section, start and end time and week day to a DataModelTeacherClassRoute, and the rows are shown
 * by a TeacherClassRoutineAdapter.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.TeacherClassRoutineAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTeacherClassRoute;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRoutineActivity extends ListScreen<DataModelTeacherClassRoute> {

    @Override
    String url() {
        return Comman_file.TEACHER_ROUTINE_URL;
    }

    @Override
    DataModelTeacherClassRoute row(JSONObject o) throws JSONException {
        // Argument order must match the model's constructor. All seven keys are required, or
        // JSONException is thrown.
        return new DataModelTeacherClassRoute(o.getString("sub_name"), o.getString("display_name"), o.getString("class_name"),
                o.getString("class_section"), o.getString("start_time"), o.getString("end_time"), o.getString("week_day"));
    }

    @Override
    ListAdapter adapter(List<DataModelTeacherClassRoute> rows) {
        return new TeacherClassRoutineAdapter(rows, this);
    }
}
