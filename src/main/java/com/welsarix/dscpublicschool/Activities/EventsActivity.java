/*
 * Lists school events from EVENT_URL: each reply object's title, description, start date and end
 * date fill a DataModelEvents that EventsAdapter shows. Fetching, progress and empty handling come
 * from ListScreen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.EventsAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelEvents;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivity extends ListScreen<DataModelEvents> {

    @Override
    String url() {
        return Comman_file.EVENT_URL;
    }

    @Override
    DataModelEvents row(JSONObject o) throws JSONException {
        return new DataModelEvents(o.getString("event_title"), o.getString("desc"), o.getString("s_date"), o.getString("e_date"));
    }

    @Override
    ListAdapter adapter(List<DataModelEvents> rows) {
        return new EventsAdapter(rows, this);
    }
}
