/*
 * Decides at launch whether a school has already been chosen. If one is stored, it goes straight
 * to Login_page; otherwise it fetches the school list from a fixed server, stores it and then goes
 * there. The "SchoolID" preferences link the two runs: onCreate reads the stored name and database
 * values, and the response handler in loadHeroList writes them, so after one successful fetch
 * later launches skip the request. Leaving by back press needs a second press within TIME_DELAY.
 * progress() pairs a spinner dialog with a worker thread that advances it through the handle
 * field.
 */
package com.welsarix.dscpublicschool.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.SelectSchoolAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelSelectSchool;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolSelectActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the latest back press; starting at 0 sends the first press into the
     * warning branch.
     */
    long back_pressed;
    int id_of_school;
    int TIME_DELAY = 2000;
    EditText editSchool;
    String schoolUrl, database_name, database_user, database_pass = "", Database_name, Database_user_name, Database_pass;
    Button selectSchool;
    String schoolName = "", SchoolName, SchoolId, SchoolUrl, name = "";

    ProgressDialog progressDoalog;
    private ArrayList<DataModelSelectSchool> schoolList;
    SelectSchoolAdapter adapter;

    /**
     * Created with the activity on the main thread, so ticks posted from the worker in progress()
     * change the dialog on the UI thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }

    };

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_school_select);

        // An empty stored name means no school list has been saved yet, which picks the fetch
        // branch below.
        SharedPreferences sharedPref = getSharedPreferences("SchoolID", MODE_PRIVATE);
        name = sharedPref.getString("SchoolName", "");
        SharedPreferences prefs = getSharedPreferences("SchoolID", MODE_PRIVATE);
        id_of_school = prefs.getInt("id[position]", 0); //0 is the default value.
        schoolUrl = prefs.getString("SchoolUrl[position]", "");
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");

        // Offline, neither branch runs: the screen stays with the toast and the stored name is not
        // used.
        if (CheckNetwork.isInternetAvailable(SchoolSelectActivity.this)) {
            if (!name.equals("")) {
                Log.e("SCHOOLNAMEIF", name.toString());
                Intent intent = new Intent(getApplicationContext(), Login_page.class);
                startActivity(intent);
                // finish() does not end onCreate, so the view lookups and the listener below still
                // run.
                finish();
            } else loadHeroList();
        } else {
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
        editSchool = (EditText) findViewById(R.id.editSchool);
        selectSchool = (Button) findViewById(R.id.enterSchool);

        // The click only copies the typed text into schoolName; the request never uses it.
        selectSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolName = editSchool.getText().toString();
            }
        });
    }

    /**
     * Posts to the school-list endpoint, saves each array element's fields under fixed keys, then
     * opens Login_page. Since the keys never change, each element overwrites the one before: with
     * three elements the preferences end up holding the third. An empty array stores nothing but
     * still opens Login_page. A reply that is not an array, or an element lacking a field, is
     * logged; any elements already saved stay saved, and this screen stays open.
     */
    private void loadHeroList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://login.school-portal.example/" + Comman_file.SELECT_SCHOOL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries database credentials, so its body is not logged
                        Log.d("Response", "School list received");
                        try {
                            JSONArray heroArray = new JSONArray(response);
                            for (int i = 0; i < heroArray.length(); i++) {

                                JSONObject heroObject = heroArray.getJSONObject(i);
                                SchoolId = heroObject.getString("ID");
                                SchoolName = heroObject.getString("school_name");
                                SchoolUrl = heroObject.getString("site_url");
                                Database_name = heroObject.getString("database_name");
                                Database_user_name = heroObject.getString("database_user");
                                Database_pass = heroObject.getString("database_pass");

                                SharedPreferences.Editor editor = getSharedPreferences("SchoolID", MODE_PRIVATE).edit();
                                editor.putString("SchoolName", SchoolName);
                                editor.putString("SchoolUrl[position]", SchoolUrl);
                                editor.putString("database_name", Database_name);
                                editor.putString("database_user", Database_user_name);
                                editor.putString("database_pass", Database_pass);
                                // commit() writes synchronously, so the values are stored before
                                // the intent below is sent.
                                editor.commit();

                            }

                            Intent intent = new Intent(getApplicationContext(), Login_page.class);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("school_name", "dsc");
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };

        Comman_file.queue(SchoolSelectActivity.this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // With TIME_DELAY 2000: a press at 10,000 ms stores 10,000 and shows the toast. A second
        // press at 11,500 ms exits, since 12,000 > 11,500; one at 12,500 ms shows the toast again
        // and restarts the window.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            Log.e("ONBACKPRESSLOGIN", "ONBACKPRESSLOGIN");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so the window always counts from the latest one.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Shows a spinner dialog and starts a worker that posts to handle every 200 ms; the handler's
     * main-thread callback adds 1 to the progress. The loop stops when the dialog is gone or
     * progress passes the maximum of 100, and at exactly 100 the worker dismisses the dialog. At
     * one step per tick that takes about 100 × 200 ms = 20 s.
     */
    public void progress() {
        progressDoalog = new ProgressDialog(SchoolSelectActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            progressDoalog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e("ExcetionprogressDoalog", e.toString());
                }
            }
        }).start();
    }
}
