/*
 * Shows the selected school's details. onCreate binds the views, opens a progress dialog and reads
 * the school's base URL and database credentials from the "SchoolID" preferences into the shared
 * Comman_file.local. When the network check passes it calls loadHeroList, which posts the
 * credentials to the school-info endpoint. Each entry of the reply's "SchoolInfo" array is then
 * copied into the text views and the two images. The response, an error or the progress thread's
 * timeout closes the dialog.
 */
package com.welsarix.dscpublicschool.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolActivity extends AppCompatActivity {
    TextView school_start_year,school_start_name,school_address,school_contact,school_email,school_no_teacher,school_no_student;
    ImageView header_cover_image,user_profile_photo;
    String schoolUrl,database_user,database_name;

    String database_pass = "";
    ProgressDialog progressDoalog;
    /**
     * Runs on the main thread. Each empty message from the progress thread adds 1 to the dialog's
     * counter.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            progressDoalog.incrementProgressBy(1);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        school_start_name = (TextView)findViewById(R.id.school_name);
        school_start_year = (TextView)findViewById(R.id.school_start_year);
        school_address = (TextView)findViewById(R.id.school_address);
        school_contact = (TextView)findViewById(R.id.school_contact);
        school_email = (TextView)findViewById(R.id.school_email);
        school_no_teacher = (TextView)findViewById(R.id.school_no_teacher);
        school_no_student = (TextView)findViewById(R.id.school_no_student);
        header_cover_image= (ImageView) findViewById(R.id.header_cover_image);
        user_profile_photo=(ImageView)findViewById(R.id.user_profile_photo);

        // Opened before the preferences are read, so the no-network branch below has a dialog to
        // dismiss.
        progress();

        SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        schoolUrl = school.getString("SchoolUrl[position]", "");
        database_name = school.getString("database_name","");
        database_user = school.getString("database_user","");
        database_pass = school.getString("database_pass","");
        Comman_file.local = "";
        // Sets the shared base URL that loadHeroList appends the school-info path to.
        Comman_file.local = schoolUrl;

        if (CheckNetwork.isInternetAvailable(MySchoolActivity.this))
            loadHeroList();
        else{
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(),"Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @SuppressLint("LongLogTag")
    private void loadHeroList() {

        StringRequest request = new StringRequest(Request.Method.POST, Comman_file.local+Comman_file.MY_SCHOOL_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so even a malformed reply ends the spinner.
                progressDoalog.dismiss();
                Log.d("Response", response);

                try {
                    JSONObject rootObject = new JSONObject(response);
                    JSONArray schoolArray = rootObject.getJSONArray("SchoolInfo");
                    // Every entry writes to the same views, so with several entries the last one
                    // stays on screen.
                    for (int i = 0; i < schoolArray.length(); i++) {

                        JSONObject schoolObject = schoolArray.getJSONObject(i);

                        String smgt_school_name = schoolObject.getString("smgt_school_name");
                        String smgt_staring_year =schoolObject.getString("smgt_staring_year");
                        String smgt_school_address = schoolObject.getString("smgt_school_address");
                        String smgt_contact_number = schoolObject.getString("smgt_contact_number");
                        String smgt_email = schoolObject.getString("smgt_email");
                        String student = schoolObject.getString("student");
                        String Teacher = schoolObject.getString("Teacher");
                        String smgt_school_logo = schoolObject.getString("smgt_school_logo");
                        String smgt_school_background_image = schoolObject.getString("smgt_school_background_image");

                        school_start_name.setText(smgt_school_name);
                        school_start_year.setText(smgt_staring_year);
                        school_address.setText(smgt_school_address);
                        school_contact.setText(smgt_contact_number);
                        school_email.setText(smgt_email);
                        school_no_student.setText(student);
                        school_no_teacher.setText(Teacher);
                        // An empty logo string falls back to the launcher icon instead of an image
                        // URL.
                        if(!smgt_school_logo.equalsIgnoreCase("")){
                            Picasso.with(getApplicationContext())
                                    .load(smgt_school_logo)
                                    .into(user_profile_photo);
                        }else {
                            Picasso.with(getApplicationContext())
                                    .load(R.drawable.ic_launcher)
                                    .into(user_profile_photo);
                        }
                        // The cover image uses the same fallback to the launcher icon.
                        if(!smgt_school_background_image.equalsIgnoreCase("")){
                            Picasso.with(getApplicationContext())
                                    .load(smgt_school_background_image)
                                    .into(header_cover_image);
                        }else {
                            Picasso.with(getApplicationContext())
                                    .load(R.drawable.ic_launcher)
                                    .into(header_cover_image);
                        }


                    }
                } catch (JSONException e) {
                    // A missing "SchoolInfo" key or field lands here and shows "No data
                    // available". Views already filled by earlier entries keep their values.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "No data available !!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                // A network or server failure closes the dialog and shows a generic toast, with no
                // retry.
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Only the three database fields are sent as the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("Database_User_name",database_user);
                map.put("Database_Password",database_pass);
                map.put("Database_name", database_name);

                return map;
            }
        };

        // The queue is obtained with the application context rather than the activity.
        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        requestQueue.add(request);

    }
    /**
     * The spinner's counter works as a timeout. The thread sleeps 2000 ms per step, so reaching
     * 100 takes about 100 × 2 s = 200 seconds before it dismisses the dialog itself. It stops
     * sooner once the dialog is no longer showing.
     */
    public void progress() {
        progressDoalog = new ProgressDialog(MySchoolActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Child List");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();


        new Thread(new Runnable() {
            public void run() {
                try {
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {

                        Thread.sleep(2000);
                        handle.sendMessage(handle.obtainMessage());
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            progressDoalog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
