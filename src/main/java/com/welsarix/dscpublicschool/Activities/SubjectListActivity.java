/*
 * Lists subjects through ListScreen. The overrides give it the subject endpoint name, a mapping
 * from one JSON object (sub_name, sub_cls_name) to a DataModelSubject, and a SubjectAdapter for
 * the rows.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.SubjectAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelSubject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectListActivity extends ListScreen<DataModelSubject> {

    @Override
    String url() {
        return Comman_file.SUBJECT_LIST_URL;
    }

    @Override
    DataModelSubject row(JSONObject o) throws JSONException {
        // A missing key throws JSONException rather than yielding an empty field.
        return new DataModelSubject(o.getString("sub_name"), o.getString("sub_cls_name"));
    }

    @Override
    ListAdapter adapter(List<DataModelSubject> rows) {
        return new SubjectAdapter(rows, this);
    }
}
