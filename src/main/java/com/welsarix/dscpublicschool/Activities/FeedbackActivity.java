/*
 * Lists feedback entries from FEEDBACK_URL. Each entry is read as an id, a title and a description
 * into a DataModelFeedback and drawn by FeedbackAdapter. The request, progress dialog and
 * empty-list toast come from ListScreen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.FeedbackAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelFeedback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends ListScreen<DataModelFeedback> {

    @Override
    String url() {
        return Comman_file.FEEDBACK_URL;
    }

    @Override
    DataModelFeedback row(JSONObject o) throws JSONException {
        return new DataModelFeedback(o.getString("fd_id"), o.getString("fd_title"), o.getString("fd_desc"));
    }

    @Override
    ListAdapter adapter(List<DataModelFeedback> rows) {
        return new FeedbackAdapter(rows, this);
    }
}
