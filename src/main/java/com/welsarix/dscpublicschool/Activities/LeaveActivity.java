/*
 * Lists leave applications from LEAVE_URL. Each reply object carries the student name, roll id,
 * class, section, reason, description and a from/to date range, all copied into a
 * DataModelViewLeave for ViewLeaveAdapter.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ViewLeaveAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelViewLeave;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends ListScreen<DataModelViewLeave> {

    @Override
    String url() {
        return Comman_file.LEAVE_URL;
    }

    @Override
    DataModelViewLeave row(JSONObject o) throws JSONException {
        // All eight keys are required per row; one missing key in any row leaves the whole list
        // empty.
        return new DataModelViewLeave(o.getString("student_name"), o.getString("roll_id"), o.getString("classs"), o.getString("section"),
                o.getString("leave_reason"), o.getString("leave_desc"), o.getString("from_date"), o.getString("to_date"));
    }

    @Override
    ListAdapter adapter(List<DataModelViewLeave> rows) {
        return new ViewLeaveAdapter(rows, this);
    }
}
