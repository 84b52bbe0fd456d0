/*
 * Lists exam results (exam name, marks, subject) through ChildResultAdapter, choosing whose
 * results to request from the role stored at sign-in.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ChildResultAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelChildResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildViewResultActivity extends ListScreen<DataModelChildResult> {

    @Override
    String url() {
        return Comman_file.RESULT_URL;
    }

    /** A student's own results; a parent's come from a child's card, whose id ChildId/user_id holds. */
    @Override
    String userId() {
        // The role comes from Login/user_role and is compared ignoring case, so "Parent" or
        // "PARENT" also picks the ChildId branch; every other role, including an empty one, falls
        // through to Login/id.
        return getSharedPreferences("Login", MODE_PRIVATE).getString("user_role", "").equalsIgnoreCase("parent")
                ? getSharedPreferences("ChildId", MODE_PRIVATE).getString("user_id", "") : super.userId();
    }

    @Override
    DataModelChildResult row(JSONObject o) throws JSONException {
        return new DataModelChildResult(o.getString("exam_name"), o.getString("marks"), o.getString("sub_name"));
    }

    @Override
    ListAdapter adapter(List<DataModelChildResult> rows) {
        return new ChildResultAdapter(rows, this);
    }
}
