/*
 * Lists homework from HOMEWORK_URL. Each reply object gives the sender, subject, description,
 * homework_Edate and photo_url, which are wrapped in a DataModelHomework that HomeworkAdapter
 * shows. Requesting and parsing happen in ListScreen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.HomeworkAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelHomework;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkActivity extends ListScreen<DataModelHomework> {

    @Override
    String url() {
        return Comman_file.HOMEWORK_URL;
    }

    @Override
    DataModelHomework row(JSONObject o) throws JSONException {
        return new DataModelHomework(o.getString("sender_home__name"), o.getString("subject_home_name"), o.getString("homework_desc"),
                o.getString("homework_Edate"), o.getString("photo_url"));
    }

    @Override
    ListAdapter adapter(List<DataModelHomework> rows) {
        return new HomeworkAdapter(rows, this);
    }
}
