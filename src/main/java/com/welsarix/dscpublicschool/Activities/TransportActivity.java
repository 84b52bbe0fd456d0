package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.widget.ListView;

import com.welsarix.dscpublicschool.Adapters.TransportAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTransport;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The school's drivers (parent tile "Transport"); each row's "track" button opens MapsActivity. */
public class TransportActivity extends ParentScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_transport);
        final ListView listView = (ListView) findViewById(R.id.transport_list);
        post(Comman_file.TRANSPORT_URL, null, new Reply() {
            @Override
            public void onReply(String response) throws JSONException {
                JSONArray jsonArray = toastIfEmpty(new JSONArray(response));
                List<DataModelTransport> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject driver = jsonArray.getJSONObject(i);
                    dataList.add(new DataModelTransport(driver.getString("id"), driver.getString("driver_name"),
                            driver.getString("driver_number"), driver.getString("vehical_number"),
                            driver.getString("no_of_vehicals"), driver.getString("route_name"), driver.getString("imageId")));
                }
                listView.setAdapter(new TransportAdapter(dataList, TransportActivity.this));
            }
        });
    }
}
