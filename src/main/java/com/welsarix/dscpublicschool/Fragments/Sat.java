/*
 * Shows the logged-in user's Saturday class routine in the main_class_route layout. It follows the
 * same path as the Monday screen: it takes the user id from the "Login" preferences and the school
 * URL and database fields from "SchoolID", sets the shared static Comman_file.local, shows a
 * loading dialog and posts one Volley request. Entries of "Class Routline" whose weekday is
 * Saturday become DataModelMonday rows shown through MondayAdapter. A toast appears when none
 * match or the JSON does not parse.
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

public class Sat extends Fragment {
    Context context;
    ProgressDialog loading;
    Context mContext;
    ListView inboxl;
    String id = "";
    String database_pass = "";
    String database_name, database_user;
    RelativeLayout mainininbox;
    String schoolUrl;
    /**
     * Allocated in onCreateView and only appended to afterwards, so it reflects the single
     * response for the current view.
     */
    List<DataModelMonday> dataList;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_class_route, container, false);
        inboxl = (ListView) view.findViewById(R.id.inboxl);
        SharedPreferences prefs = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        prefs.getString("display_name", null);
        id = prefs.getString("id", null);
        Log.d("IdOf LoggedIn", id);
        SharedPreferences prefs1 = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        schoolUrl = prefs1.getString("SchoolUrl[position]", "");
        Comman_file.local = "";
        // Because Comman_file.local is static, this base URL also applies to requests that other
        // fragments build afterwards.
        Comman_file.local = schoolUrl;
        database_name = prefs1.getString("database_name", "");
        database_user = prefs1.getString("database_user", "");
        database_pass = prefs1.getString("database_pass", "");
        dataList = new ArrayList<>();
        mContext = getActivity();
        loading = new ProgressDialog(mContext);
        loading.setTitle("Please wait...");
        loading.setMessage("Loading the data...");
        // Both the success and the error callback dismiss this dialog, so it stays up only until
        // the request finishes.
        loading.show();
        loadHeroList();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadHeroList() {
        //creating a string request to send request to the url

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.STUDENT_CLASS_ROUTINE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        loading.dismiss();
                        // The dialog closes before this check, so a detached fragment still loses
                        // its dialog. The handler then returns, because without an activity there
                        // is nothing to bind to.
                        if (getActivity() == null) return;
                        try {
                            //converting the string to json object
                            JSONObject jsonObjectentId = new JSONObject(response);
                            Log.d("PArjsonObjectentId", jsonObjectentId.toString());
                            JSONArray jasonarray = jsonObjectentId.getJSONArray("Class Routline");
                            //traversing through all the object
                            for (int i = 0; i < jasonarray.length(); i++) {
                                JSONObject jsonObject = jasonarray.getJSONObject(i);
                                String Value = jsonObject.getString("weekday");
                                // The comparison ignores case. For example, the weekdays Saturday,
                                // Friday and SATURDAY yield two rows.
                                if (Value.equalsIgnoreCase("Saturday")) {
                                    //creating the routine entry
                                    DataModelMonday product = new DataModelMonday(jsonObject.getString("display_name"), jsonObject.getString("class_name"), jsonObject.getString("sub_name"), jsonObject.getString("start_time"), jsonObject.getString("end_time"), jsonObject.getString("weekday"));
                                    //adding the entry to the list
                                    dataList.add(product);
                                    // The adapter is rebuilt after each match, and the final one
                                    // covers every Saturday entry. With no match the ListView gets
                                    // no adapter.
                                    MondayAdapter adapter = new MondayAdapter(dataList, getActivity());
                                    inboxl.setAdapter(adapter);
                                }
                            }
                            // An empty result here means the JSON parsed but held no Saturday
                            // entry; parse errors are handled by the catch.
                            if (dataList.size() == 0) {
                                Toast.makeText(mContext, "Class routine is Not available please contact to school", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "No data available !!", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog closes and the error is only logged, with no toast.
                        loading.dismiss();
                        Log.d("Error.Response", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Sends the logged-in id together with the three database fields as POST form
                // parameters.
                params.put("user_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(getActivity()).add(stringRequest);
    }

}
