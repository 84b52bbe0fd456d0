/*
 * Lists a selected child's attendance records, each a status and a date, through
 * ChildAttendanceAdapter, using the shared ListScreen request flow but posting a different user
 * id.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ChildAttendanceAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelChildAttendance;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The attendance of the child whose card was tapped in ChildActivity (ChildId/user_id). */
public class ChildViewAttendanceActivity extends ListScreen<DataModelChildAttendance> {

    @Override
    String url() {
        return Comman_file.FILTER_ATTENDANCE_URL;
    }

    @Override
    String userId() {
        // Replaces ListScreen's Login/id default; if ChildId holds no user_id, an empty string is
        // posted as user_id.
        return getSharedPreferences("ChildId", MODE_PRIVATE).getString("user_id", "");
    }

    @Override
    DataModelChildAttendance row(JSONObject o) throws JSONException {
        return new DataModelChildAttendance(o.getString("status"), o.getString("attendence_date"));
    }

    @Override
    ListAdapter adapter(List<DataModelChildAttendance> rows) {
        return new ChildAttendanceAdapter(rows, this);
    }
}
