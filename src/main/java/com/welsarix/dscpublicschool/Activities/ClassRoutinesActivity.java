/*
 * Fetches and lists the signed-in user's class timetable from the school's server. onCreate opens
 * a spinner dialog, reads the server base URL and database credentials from the "SchoolID"
 * preferences and the user id from "Login". If a connection is reported, it calls loadHeroList,
 * which POSTs to a student or parent endpoint depending on the stored role. The response's "Class
 * Routline" array becomes DataModelClassRout rows in the ListView through ClassRoutineAdapter. A
 * background thread ticks the dialog's progress through a main-thread Handler and closes the
 * dialog after about 20 seconds if no callback has closed it first.
 */
package com.welsarix.dscpublicschool.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.ClassRoutineAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelClassRout;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoutinesActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Accumulates every parsed row for the adapter. It is created in onCreate and not cleared
     * here, so rows are appended to whatever it already holds.
     */
    List<DataModelClassRout> dataList;
    /**
     * schoolUrl is read from the preference key literally named "SchoolUrl[position]", defaulting
     * to an empty string.
     */
    String schoolUrl,regId;

    /**
     * Database name, user and password read from the "SchoolID" preferences, each defaulting to an
     * empty string. All three are sent as POST fields with the routine request.
     */
    String database_name,database_user,database_pass="";
    /**
     * User id from the "Login" preferences, sent as user_id. It stays null if that key is absent,
     * because getString there defaults to null.
     */
    String id="";

    ProgressDialog progressDoalog;

    /**
     * The dialog is shown first so the response callbacks always have one to dismiss. listView and
     * dataList are assigned after the request is queued; this works because Volley delivers
     * responses on the main thread, which happens only after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_routines);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progress();

        SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        schoolUrl =  school.getString("SchoolUrl[position]", "");
        // Comman_file.local is a shared static base URL. It is overwritten with this school's URL
        // before loadHeroList builds request URLs from it.
        Comman_file.local="";
        Comman_file.local=schoolUrl;

        database_name =  school.getString("database_name", "");
        database_user =  school.getString("database_user", "");
        database_pass =  school.getString("database_pass", "");

        SharedPreferences loginid = getSharedPreferences("Login", MODE_PRIVATE);
        this.id = loginid.getString("id", null);
        // Without a reported connection no request is made and nothing retries. The dialog is
        // closed at once and a short toast is shown.
        if(CheckNetwork.isInternetAvailable(ClassRoutinesActivity.this))
        {
            loadHeroList();
        }
        else
        {
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(),"Ooops !!! No Internet Connection " , Toast.LENGTH_SHORT).show();
        }

        listView = (ListView)findViewById(R.id.class_routine_listview);
        dataList = new ArrayList<>();
    }

    /**
     * Chooses the endpoint by the stored user_role: "student" in any letter case uses
     * Comman_file.studentroal, and every other value, including an empty or missing role, uses
     * Comman_file.parentsroal. The URL is local plus that segment plus STUDENT_CLASS_ROUTINE. Both
     * branches send the same four form fields and parse the response the same way.
     */
    private void loadHeroList()
    {
        SharedPreferences spf = getSharedPreferences("Login", MODE_PRIVATE);
        String user_role= spf.getString("user_role","");
        if (user_role.equalsIgnoreCase("student"))
        {
            Log.e("If", "Student");
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest( Request.Method.POST,Comman_file.local+Comman_file.studentroal+Comman_file.STUDENT_CLASS_ROUTINE,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before parsing, so it closes whether the
                            // body parses or not.
                            progressDoalog.dismiss();

                            Log.d("Response", response);
                            Log.d("Response", response.toString());
                            try {
                                // The body must be a JSON object holding the key "Class Routline",
                                // spelled exactly as the server sends it. A non-object body or a
                                // missing key throws JSONException, and the catch below shows a
                                // short toast.
                                JSONObject jsonObjectentId =new JSONObject(response);
                                Log.d("PArjsonObjectentId", jsonObjectentId.toString());

                                JSONArray jsonArray = jsonObjectentId.getJSONArray("Class Routline");
                                // Comparing the serialized array with "[]" is the empty-array
                                // test. The loop then runs zero times, so the list keeps what it
                                // showed before and only the centered long toast appears.
                                if(jsonArray.toString().equalsIgnoreCase("[]")){
                                    Toast toast= Toast.makeText(ClassRoutinesActivity.this,"No data available !!",Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // Each element needs all seven string fields. For example, if the
                                // third of three elements lacks end_time, getString throws after
                                // two rows were added and shown. The catch then adds a toast and
                                // leaves those two rows visible.
                                for (int i=0; i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObjectex=jsonArray.getJSONObject(i);
                                    DataModelClassRout listData = new DataModelClassRout(
                                            jsonObjectex.getString("weekday"),
                                            jsonObjectex.getString("sub_name"),
                                            jsonObjectex.getString("display_name"),
                                            jsonObjectex.getString("class_name"),
                                            jsonObjectex.getString("class_section"),
                                            jsonObjectex.getString("start_time"),
                                            jsonObjectex.getString("end_time"));
                                    dataList.add(listData);
                                    // A new adapter over the same dataList is set after every row,
                                    // so after the last iteration the list shows all parsed rows.
                                    ClassRoutineAdapter adapter = new ClassRoutineAdapter(dataList, getApplicationContext());
                                    listView.setAdapter(adapter);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ClassRoutinesActivity.this, "No data available !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Error.Response", error.toString());
                            progressDoalog.dismiss();
                            Toast.makeText(ClassRoutinesActivity.this, "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                // Volley calls getParams to form-encode the POST body, using the keys user_id,
                // Database_User_name, Database_Password and Database_name.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",id);
                    Log.d("PArentId", id);
                    params.put("Database_User_name",database_user);
                    params.put("Database_Password",database_pass);
                    params.put("Database_name",database_name);
                    return params;
                }
            };

            // Add the request to the RequestQueue.
            RequestQueue requestQueue= Comman_file.queue(getApplicationContext());
            // The request goes on the queue obtained from Comman_file.queue with the application
            // context. Its callbacks arrive later, after loadHeroList has returned.
            requestQueue.add(stringRequest);

        }else
        {
            // Parent branch: identical to the student branch except for the
            // Comman_file.parentsroal path segment and an extra hide call inside the loop.
            Log.e("Else", "Parents");
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest( Request.Method.POST,Comman_file.local+Comman_file.parentsroal+Comman_file.STUDENT_CLASS_ROUTINE,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            progressDoalog.dismiss();

                            Log.d("Response", response);
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jsonObjectentId =new JSONObject(response);
                                Log.d("PArjsonObjectentId", jsonObjectentId.toString());

                                JSONArray jsonArray = jsonObjectentId.getJSONArray("Class Routline");
                                if(jsonArray.toString().equalsIgnoreCase("[]")){
                                    Toast toast= Toast.makeText(ClassRoutinesActivity.this,"No data available !!",Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                for (int i=0; i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObjectex=jsonArray.getJSONObject(i);
                                    DataModelClassRout listData = new DataModelClassRout(
                                            jsonObjectex.getString("weekday"),
                                            jsonObjectex.getString("sub_name"),
                                            jsonObjectex.getString("display_name"),
                                            jsonObjectex.getString("class_name"),
                                            jsonObjectex.getString("class_section"),
                                            jsonObjectex.getString("start_time"),
                                            jsonObjectex.getString("end_time"));
                                    dataList.add(listData);
                                    progressDoalog.hide();

                                    ClassRoutineAdapter adapter = new ClassRoutineAdapter(dataList, getApplicationContext());
                                    listView.setAdapter(adapter);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ClassRoutinesActivity.this, "No data available !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Error.Response", error.toString());
                            progressDoalog.dismiss();
                            Toast.makeText(ClassRoutinesActivity.this, "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",id);
                    Log.d("PArentId", id);
                    params.put("Database_User_name",database_user);
                    params.put("Database_Password",database_pass);
                    params.put("Database_name",database_name);
                    return params;
                }
            };

            // Add the request to the RequestQueue.
            RequestQueue requestQueue= Comman_file.queue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
    }
    /**
     * Up behaves like Back: the default onBackPressed finishes this activity, and returning true
     * reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Built during field initialization on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage runs there. Each empty message adds 1 to the dialog's
     * progress.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }
    };
    /**
     * Creates and shows a spinner dialog with a maximum of 100, then starts a thread that sends
     * one message every 200 ms. The spinner style does not display the count, so the ticks act as
     * a timeout of about 100 × 200 ms = 20 s.
     */
    public void progress()
    {
        progressDoalog = new ProgressDialog(ClassRoutinesActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop stops once the dialog is no longer showing, which happens when a
                    // response or error callback dismisses it or when the tick count reaches the
                    // maximum.
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        // When progress reaches 100, the thread closes the dialog itself, ending
                        // the wait.
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            progressDoalog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, ends the thread after its
                    // stack trace is printed. The dialog then stays open until a callback
                    // dismisses it.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
