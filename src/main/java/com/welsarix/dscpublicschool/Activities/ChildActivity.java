/*
 * Lists the children linked to the logged-in account, loaded from the school's server. onCreate
 * reads the school URL and database settings from the SchoolID preferences and the user id from
 * Login, then shows a spinner dialog through progress. When a network is available it calls
 * loadHeroList, whose Volley callback dismisses the dialog and fills the ListView with
 * DataModelChild rows. A background thread started in progress ticks the dialog's counter through
 * handle every two seconds until the dialog closes or reaches its maximum.
 */
package com.welsarix.dscpublicschool.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.ChildAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelChild;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildActivity extends AppCompatActivity {

    ListView listView;

    ProgressDialog progressDoalog;
    String id = "";
    String database_pass = "";
    String schoolUrl;


    String database_name;
    String database_user;
    List<DataModelChild> dataList;
    ArrayList<String> stringArray;

    /**
     * Created while the activity is being constructed, so handleMessage runs on the main thread;
     * the background loop in progress sends one empty message per tick, and each one raises the
     * dialog's progress by one.
     */
    Handler handle = new Handler() {//handle the main thread and child threads.

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            progressDoalog.incrementProgressBy(1);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        listView = (ListView) findViewById(R.id.child_list);
        dataList = new ArrayList<>();
        SharedPreferences school = getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        schoolUrl = school.getString("SchoolUrl[position]", "");
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");
        Comman_file.local = "";
        Comman_file.local = schoolUrl;


        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        sharedPreferences.getString("display_name", null);
        // The stored id becomes the user_id form field in loadHeroList.
        id = sharedPreferences.getString("id", null);
        Log.d("IdOf LoggedIn", id);

        // The dialog is shown before the network check so that both paths can close it; without a
        // connection it is dismissed at once and a toast is shown.
        progress();
        if (CheckNetwork.isInternetAvailable(this))//true or false
        {
            loadHeroList();

        } else {
            if (progressDoalog != null) {
                progressDoalog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();//Toast use to show message on screen
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            }
        });
    }


    /**
     * Expects a JSON object whose studentdata array holds entries with user_id, display_name,
     * roll_id, class_name and user_email, plus an optional user_image that defaults to an empty
     * string.
     */
    private void loadHeroList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.CHILD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first closes the spinner even when parsing fails below, which
                        // also ends the ticking thread's loop.
                        progressDoalog.dismiss();
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("studentdata");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1;
                                JSONObject jObjectChild = jsonArray.getJSONObject(i);
                                String child_id = jObjectChild.getString("user_id");
                                Log.d("childId", child_id);
                                Log.d("jsonObject", jObjectChild.toString());
                                // Each pass overwrites ChildId/user_id, so after the loop it holds
                                // the id of the last child in the array.
                                SharedPreferences sharedPreferences = getSharedPreferences("ChildId", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("user_id", child_id);
                                editor.commit();

                                // Recreated on every pass, so it only ever holds the current
                                // child's id.
                                stringArray = new ArrayList<>();
                                stringArray.add(jObjectChild.getString("user_id"));
                                Log.d("stringArray", stringArray.toString());
                                jsonObject1 = jsonArray.getJSONObject(i);
                                DataModelChild dataModelChild = new DataModelChild(jsonObject1.getString("display_name"),
                                        jsonObject1.getString("roll_id"),
                                        jsonObject1.getString("class_name"),
                                        jsonObject1.getString("user_email"),
                                        jsonObject1.optString("user_image", ""), child_id);

                                dataList.add(dataModelChild);

                                // A new adapter over the growing dataList is set after each row,
                                // so once the loop ends the list shows every child parsed.
                                ChildAdapter childAdapter = new ChildAdapter(dataList, getApplicationContext());
                                listView.setAdapter(childAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failed requests also close the spinner, so the screen is not left
                        // blocked.
                        progressDoalog.dismiss();
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);

                return params;
            }
        };


        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows an indeterminate spinner with a maximum of 100 and starts a thread that sleeps two
     * seconds, posts one tick to handle, and loops while the dialog is showing and progress has
     * not passed the maximum. With no response the counter reaches 100 after about 100 ticks,
     * roughly 200 seconds, and the dialog is dismissed.
     */
    public void progress() {

        progressDoalog = new ProgressDialog(ChildActivity.this);

        progressDoalog.setMax(100);

        progressDoalog.setMessage("Its loading....");

        progressDoalog.setTitle("Child List");

        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDoalog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {

                        Thread.sleep(2000);

                        handle.sendMessage(handle.obtainMessage());

                        // Progress is raised on the main thread after the message is handled, so
                        // the value read here can lag one tick behind the messages sent.
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {

                            progressDoalog.dismiss();

                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        ).start();

    }

}
