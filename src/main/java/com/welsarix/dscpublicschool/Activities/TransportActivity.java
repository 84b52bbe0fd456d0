/*
 * Lists transport rows through ListScreen. The transport endpoint's objects are mapped field by
 * field into DataModelTransport, and the rows are shown by a TransportAdapter.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.TransportAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTransport;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The school's drivers (parent tile "Transport"); each row's "track" button opens MapsActivity. */
public class TransportActivity extends ListScreen<DataModelTransport> {

    @Override
    String url() {
        return Comman_file.TRANSPORT_URL;
    }

    @Override
    DataModelTransport row(JSONObject o) throws JSONException {
        // Keys are taken verbatim from the server's JSON, including the spellings vehical_number
        // and no_of_vehicals; each one is required.
        return new DataModelTransport(o.getString("id"), o.getString("driver_name"), o.getString("driver_number"),
                o.getString("vehical_number"), o.getString("no_of_vehicals"), o.getString("route_name"), o.getString("imageId"));
    }

    @Override
    ListAdapter adapter(List<DataModelTransport> rows) {
        return new TransportAdapter(rows, this);
    }
}
