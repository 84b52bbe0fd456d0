/*
 * Base for the dashboard screens that each load one endpoint. onCreate sets the layout, points
 * Comman_file.local at the stored school, checks the network and queues a Volley POST. Its reply
 * goes to show(), which builds models with rows() and row() and installs adapter() on R.id.list.
 * Subclasses must supply url(), row() and adapter(), and may replace layout(), userId(), rows() or
 * show().
 */
package com.welsarix.dscpublicschool.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard's list screens: POSTs user_id (Login/id) and the school's database triple to one endpoint, whose reply
 * is a JSON array; each screen maps a row to its model and shows the rows through its adapter in R.id.list.
 */
abstract class ListScreen<T> extends AppCompatActivity {

    /**
     * This is the path only; the request URL is Comman_file.local followed directly by this
     * string, with nothing inserted between them.
     */
    abstract String url();

    /**
     * Called once per array element, in order; a thrown JSONException ends the loop and no adapter
     * is set.
     */
    abstract T row(JSONObject o) throws JSONException;

    abstract ListAdapter adapter(List<T> rows);

    int layout() {
        return R.layout.activity_list;
    }

    /** The reply's rows: the whole reply, unless a screen's reply holds them under a key. */
    JSONArray rows(String response) throws JSONException {
        return new JSONArray(response);
    }

    /**
     * The default id posted as user_id; it is an empty string when Login holds no id.
     */
    String userId() {
        return getSharedPreferences("Login", MODE_PRIVATE).getString("id", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        // Comman_file.local is a shared static, overwritten every time a screen opens, so this
        // request uses the school currently stored in SchoolID.
        Comman_file.local = school.getString("SchoolUrl[position]", "");
        if (!CheckNetwork.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
            // Returning here leaves the screen with an empty layout: no request is sent and the
            // list gets no adapter.
            return;
        }
        // Both listeners dismiss this dialog, so it closes whether the request succeeds or fails.
        final ProgressDialog progress = ProgressDialog.show(this, null, "Its loading....");
        // userId() is read once, before queueing, and captured for getParams(), so later prefs
        // changes don't affect this request.
        final String id = userId();
        StringRequest request = new StringRequest(Request.Method.POST, Comman_file.local + url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                Log.d("Response", response);
                try {
                    // JSON errors are only printed; the dialog closes and the user sees no list
                    // and no toast.
                    show(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields in the POST body; any missing SchoolID entry
                // is sent as an empty string.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", id);
                map.put("Database_User_name", school.getString("database_user", ""));
                map.put("Database_Password", school.getString("database_pass", ""));
                map.put("Database_name", school.getString("database_name", ""));
                return map;
            }
        };
        // The queue is fetched with the application context rather than this activity.
        Comman_file.queue(getApplicationContext()).add(request);
    }

    /** Shows the reply's rows through adapter() in R.id.list; a screen whose reply is one record overrides this. */
    void show(String response) throws JSONException {
        JSONArray array = rows(response);
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) rows.add(row(array.getJSONObject(i)));
        // The toast appears only for an empty list, but the adapter is still set with zero rows so
        // the view is cleared.
        if (rows.isEmpty())
            Toast.makeText(getApplicationContext(), "No data available !!", Toast.LENGTH_SHORT).show();
        ((AbsListView) findViewById(R.id.list)).setAdapter(adapter(rows));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
