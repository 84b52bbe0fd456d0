/*
 * Lists teachers through ListScreen. The overrides supply the teachers endpoint name, turn each
 * JSON object's display_name, user_email and imageId into a DataModelTeacher, and show the rows
 * with a TeacherAdapter.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.TeacherAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTeacher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends ListScreen<DataModelTeacher> {

    @Override
    String url() {
        return Comman_file.TEACHER_URL;
    }

    @Override
    DataModelTeacher row(JSONObject o) throws JSONException {
        // All three keys are required, because getString throws JSONException on a missing one.
        return new DataModelTeacher(o.getString("display_name"), o.getString("user_email"), o.getString("imageId"));
    }

    @Override
    ListAdapter adapter(List<DataModelTeacher> rows) {
        return new TeacherAdapter(rows, this);
    }
}
