/*
 * Presents Wednesday's entries of the class routine. On view creation, it takes the logged-in id
 * and the school's server address and database fields from preferences, stores the address in the
 * shared Comman_file.local, shows a progress dialog and queues a POST request. The response
 * listener turns matching Wednesday entries into list rows and shows a toast when none match or
 * the JSON cannot be read. Unlike the Thursday and Tuesday screens, network errors here are also
 * shown as a toast, and the request fields are logged.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.MondayAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelMonday;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wed extends Fragment {
    /**
     * Filled only with Wednesday rows. A new empty list is made on each onCreateView before
     * loading.
     */
    List<DataModelMonday> dataList;
    ListView inboxl;
    String id = "";
    ProgressDialog loading;
    String database_user,database_name;
    String schoolUrl;
    String database_pass = "";
    RelativeLayout mainininbox;
    Context mContext,context;
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_inbox1, container, false);
        inboxl=(ListView)v.findViewById(R.id.inboxl);
        // Set before any other step, so both the dialog and the toasts in the listeners use this
        // context.
        mContext=getActivity();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        sharedPreferences.getString("display_name", null);
        // Null if Login has no "id"; this value is logged and sent as user_id.
        id = sharedPreferences.getString("id", null);
        Log.d("IdOf LoggedIn", id);
        SharedPreferences sharedpreferencesschool =getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        // Concatenation gives the fixed key "SchoolUrl[position]"; "" is used when it is absent.
        schoolUrl = sharedpreferencesschool.getString("SchoolUrl" +
                "[position]", "");

        Comman_file.local="";
        // Must precede loadHeroList, which reads this static to form the URL; other readers of
        // Comman_file.local share the value.
        Comman_file.local = schoolUrl;
        database_name = sharedpreferencesschool.getString("database_name", "");
        database_user = sharedpreferencesschool.getString("database_user", "");
        database_pass = sharedpreferencesschool.getString("database_pass", "");


        // The list exists before the request is queued, so the listener always has a list to add
        // to.
        dataList = new ArrayList<>();

        loading = new ProgressDialog(mContext);
        loading.setTitle("Please wait...");
        loading.setMessage("Loading the data...");
        // Kept open until a response or an error arrives.
        loading.show();


        // Asynchronous: this call only queues the request, and the rows appear later.
        loadHeroList();
        return v;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadHeroList() {

        // Logs the full target URL, which is just the path constant when no address was stored.
        Log.e("hello",Comman_file.local + Comman_file.STUDENT_CLASS_ROUTINE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.STUDENT_CLASS_ROUTINE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response",response);
                        // Closed first, so it is dismissed even when the fragment has already
                        // detached.
                        loading.dismiss();
                        // Stops here when the fragment is detached, since there is no context for
                        // the adapter or the toasts.
                        if (getActivity() == null) return;

                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.d("PArjsonObjectentId",obj.toString());

                            // Throws JSONException when the top-level object lacks this exact key.
                            JSONArray jsonArrayreg = obj.getJSONArray("Class Routline");

                            for (int l = 0; l < jsonArrayreg.length(); l++) {

                                JSONObject jsonObject1 = jsonArrayreg.getJSONObject(l);

                                // Case-insensitive, so "WEDNESDAY" matches, but an abbreviation
                                // such as "Wed" does not.
                                if (jsonObject1.getString("weekday").equalsIgnoreCase("Wednesday"))
                                {
                                    // Each of the six fields is required; a missing one aborts the
                                    // loop, keeping the rows added earlier.
                                    DataModelMonday data = new DataModelMonday(jsonObject1.getString("display_name"),
                                            jsonObject1.getString("class_name"),
                                            jsonObject1.getString("sub_name"),
                                            jsonObject1.getString("start_time"),
                                            jsonObject1.getString("end_time"),
                                            jsonObject1.getString("weekday"));
                                    dataList.add(data);
                                    // Replaced after every match, so the list ends up showing all
                                    // matched rows.
                                    MondayAdapter adapter=new MondayAdapter(dataList,getActivity());
                                    inboxl.setAdapter(adapter);
                                }

                            }

                            // Also true when the array is non-empty but holds no Wednesday entry.
                            if (dataList.size() == 0) {
                                Toast.makeText(mContext, "Class routine is Not available please contact to school", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached for an unparsable body or for any missing array or field.
                            Toast.makeText(mContext, "No data available !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        loading.dismiss();
                        // Shows the Volley error text, using the context captured in onCreateView.
                        Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // These log calls run each time Volley builds the body; the password is sent but
                // not logged.
                Log.e("user_id",id);
                Log.e("Database_User_name",database_user);
                Log.e("Database_name",database_name);
                params.put("user_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };

        // The request is sent once it is added, and its listeners run on the main thread.
        RequestQueue requestQueue = Comman_file.queue(getActivity());
        requestQueue.add(stringRequest);
    }
}
