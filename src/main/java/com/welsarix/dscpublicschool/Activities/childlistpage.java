package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ChildListAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTeacher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The parent picks the child the app acts for: ChildListAdapter stores the tapped row's id as Login/id. */
public class childlistpage extends ListScreen<DataModelTeacher> {

    @Override
    String url() {
        return Comman_file.CHILD_URL;
    }

    @Override
    JSONArray rows(String response) throws JSONException {
        return new JSONObject(response).getJSONArray("studentdata");
    }

    // the child's id goes in the display-name slot, which ChildListAdapter stores as Login/id;
    // the name goes in the e-mail slot, which the row shows
    @Override
    DataModelTeacher row(JSONObject o) throws JSONException {
        return new DataModelTeacher(o.getString("user_id"), o.getString("display_name"), "");
    }

    @Override
    ListAdapter adapter(List<DataModelTeacher> rows) {
        return new ChildListAdapter(rows, this);
    }
}
