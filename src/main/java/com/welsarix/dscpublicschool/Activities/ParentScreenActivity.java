package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/** What the parent's screens share: the up button, and one POST to the school with the database triple. */
public abstract class ParentScreenActivity extends AppCompatActivity {

    interface Reply {
        void onReply(String response) throws JSONException;
    }

    protected void onCreate(Bundle savedInstanceState, int layout) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** POSTs Comman_file.local + path with user_id (left out when null) and the database triple from "SchoolID". */
    void post(String path, final String user_id, final Reply reply) {
        final SharedPreferences school = getSharedPreferences("SchoolID", 0);
        Comman_file.local = school.getString("SchoolUrl[position]", "");
        if (!CheckNetwork.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            reply.onReply(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (user_id != null) params.put("user_id", user_id);
                params.put("Database_User_name", school.getString("database_user", ""));
                params.put("Database_Password", school.getString("database_pass", ""));
                params.put("Database_name", school.getString("database_name", ""));
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    /** Toasts "No data available !!" for an empty list, as the other screens do. */
    JSONArray toastIfEmpty(JSONArray jsonArray) {
        if (jsonArray.length() == 0)
            Toast.makeText(this, "No data available !!", Toast.LENGTH_LONG).show();
        return jsonArray;
    }
}
