/*
 * Shows the logged-in user's profile and lets them edit their contact details. onCreate reads the
 * school's base URL and database credentials from the "SchoolID" preferences and the user's id,
 * name and image from "Login". It shows a progress dialog and, when the network check passes,
 * calls loadDeatailOfUser, which fills the views from the first entry of the response's "first"
 * array. The update button reopens the dialog, posts the edited contact text through
 * updateDeatailOfUser and disables those views. Each request closes the dialog on a reply or an
 * error, and the progress thread closes it anyway if neither arrives.
 */
package com.welsarix.dscpublicschool.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity {
    private TextView nameLoggedIn;
    /**
     * Hold the contact values from the last profile response and only seed the text views. The
     * update request reads the text views, not these fields.
     */
    String name = "", user_image = "", ID = "", address = "", email = "", id = "", phone = "", city = "", state = "";
    private Button updateMyProfile;
    private TextView section_nameM, class_nameM, roll_noM, academic_year, date_of_birth, gender, blood_group, adhar, gr_number, slash;
    private TextView address_edit, city_edit, state_edit, phone_edit, email_edit;
    ProgressDialog progressDoalog;
    String schoolUrl, database_user, database_name;
    String database_pass = "";
    ImageView circleImageView;
    LinearLayout gr_lin, roll_lin, bg_lin, AN_lin, AY_lin;
    ImageButton editAddress, editCity, editState, editPhone, editEmail;
    String regId;
    /**
     * Runs on the main thread. Each empty message from the progress thread adds one step to the
     * dialog's counter.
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
        setContentView(R.layout.activity_my_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        schoolUrl = school.getString("SchoolUrl[position]", "");
        Comman_file.local = "";
        // Overwrites the shared static base URL, so Comman_file.local plus an endpoint path in
        // both requests below reaches this school's server.
        Comman_file.local = schoolUrl;
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");

        gr_lin = (LinearLayout) findViewById(R.id.gr_lin);
        roll_lin = (LinearLayout) findViewById(R.id.roll_lin);
        bg_lin = (LinearLayout) findViewById(R.id.bg_lin);
        AN_lin = (LinearLayout) findViewById(R.id.AN_lin);
        AY_lin = (LinearLayout) findViewById(R.id.AY_lin);


        SharedPreferences LoggedIn = getSharedPreferences("Login", MODE_PRIVATE);
        name = LoggedIn.getString("display_name", null);
        id = LoggedIn.getString("id", null);
        user_image = LoggedIn.getString("user_image", null);
        // The dialog has to exist before the network branch, because the no-network path dismisses
        // it at once.
        progress();

        // The views are looked up below only after the request is queued. This works because
        // Volley delivers the response later on the main thread, after onCreate has returned.
        if (CheckNetwork.isInternetAvailable(this))
            loadDeatailOfUser();
        else {
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        nameLoggedIn = (TextView) findViewById(R.id.name_of_logged_in);
        section_nameM = (TextView) findViewById(R.id.section_nameM);
        class_nameM = (TextView) findViewById(R.id.class_nameM);
        roll_noM = (TextView) findViewById(R.id.roll_noM);
        academic_year = (TextView) findViewById(R.id.academic_year);
        date_of_birth = (TextView) findViewById(R.id.date_of_birth);
        gender = (TextView) findViewById(R.id.gender);
        blood_group = (TextView) findViewById(R.id.blood_group);
        adhar = (TextView) findViewById(R.id.aadhar_number);
        gr_number = (TextView) findViewById(R.id.gr_number);
        slash = (TextView) findViewById(R.id.slash);
        circleImageView = (ImageView) findViewById(R.id.user_image);


        address_edit = (TextView) findViewById(R.id.textAddress);
        city_edit = (TextView) findViewById(R.id.textCity);
        state_edit = (TextView) findViewById(R.id.textState);
        phone_edit = (TextView) findViewById(R.id.textPhone);
        email_edit = (TextView) findViewById(R.id.textEmail);
        updateMyProfile = (Button) findViewById(R.id.updateMyProfile);

        nameLoggedIn.setText(name);
        // The stored "user_image" is loaded by Picasso as a URL. An empty value only logs, and the
        // layout's own image stays.
        if (user_image.equals(""))
            Log.e("no image", "no image");
        else
            Picasso.with(this).load(user_image).into(circleImageView);

        updateMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each update. The request is queued next, and the
                // contact views are disabled right after it is queued.
                progress();
                updateDeatailOfUser();
                setDisableEditText();
            }
        });
    }

    /**
     * Turns off the contact views so they can't be changed once an update has been sent.
     */
    public void setDisableEditText(){
        state_edit.setEnabled(false);
        city_edit.setEnabled(false);
        email_edit.setEnabled(false);
        address_edit.setEnabled(false);
        phone_edit.setEnabled(false);
        email_edit.setEnabled(false);
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    public void progress() {
        // The maximum of 100 is never shown in spinner style. The thread below uses it as a
        // timeout.
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Profile");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        // Every 200 ms the loop asks the handler to add 1, and it dismisses the dialog once
        // progress reaches 100. An unanswered request therefore leaves the dialog up for about 100
        // × 200 ms = 20 seconds. The loop ends sooner if a response has already dismissed the
        // dialog.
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
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the user id and the database credentials to the profile-view endpoint. The reply is
     * expected to be an object whose "first" array holds the profile fields in its first element.
     */
    public void loadDeatailOfUser() {

        RequestQueue requestQueue = Comman_file.queue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.PROFILE_VIEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("response", response);

                        try {
                            // Dismissed before parsing, so a malformed reply still closes the
                            // dialog. Parse failures are only logged.
                            progressDoalog.dismiss();
                            JSONObject rootObject = new JSONObject(response);
                            try {
                                JSONArray jsonArray = rootObject.getJSONArray("first");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                }

                                // Only index 0 is read. An empty array throws here, the inner
                                // catch logs it, and the views stay unfilled.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                address = jsonObject.getString("Address");
                                email = jsonObject.getString("user_email");
                                phone = jsonObject.getString("Phone");
                                city = jsonObject.getString("City");
                                state = jsonObject.getString("State");

                                section_nameM.setText(jsonObject.getString("section_name"));
                                class_nameM.setText(jsonObject.getString("class_name"));

                                roll_noM.setText(jsonObject.getString("roll_id"));
                                academic_year.setText(jsonObject.getString("academic_year"));
                                date_of_birth.setText(jsonObject.getString("birth_date"));
                                gender.setText(jsonObject.getString("gender"));
                                blood_group.setText(jsonObject.getString("blood_group"));
                                adhar.setText(jsonObject.getString("aadhar_card"));
                                gr_number.setText(jsonObject.getString("gr_number"));

                                // org.json's getString returns the text "null" for a JSON null, so
                                // this literal comparison detects missing values. If any one of
                                // the five fields is null, all five rows are hidden together.
                                if (jsonObject.getString("gr_number").equals("null") || jsonObject.getString("roll_id").equals("null") ||
                                        jsonObject.getString("blood_group").equals("null") || jsonObject.getString("aadhar_card").equals("null") || jsonObject.getString("academic_year").equals("null")) {
                                    gr_lin.setVisibility(View.GONE);
                                    roll_lin.setVisibility(View.GONE);
                                    bg_lin.setVisibility(View.GONE);
                                    AN_lin.setVisibility(View.GONE);
                                    AY_lin.setVisibility(View.GONE);
                                }

                                // When there is no section, its text and the separator are hidden,
                                // so the class name stands alone.
                                if (jsonObject.getString("section_name").equalsIgnoreCase("null")) {
                                    slash.setVisibility(View.GONE);
                                    section_nameM.setVisibility(View.GONE);

                                }


                                // The editable contact views are filled from the values kept in
                                // the fields above.
                                address_edit.setText(address);
                                email_edit.setText(email);
                                phone_edit.setText(phone);
                                city_edit.setText(city);
                                state_edit.setText(state);


                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                            }
                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server failure the dialog is closed and a generic toast
                        // is shown. Nothing is retried.
                        Log.d("Error.Response", error.toString());
                        progressDoalog.dismiss();
                        Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ID", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /**
     * Posts the id, the current text of the contact views and the database credentials to the
     * profile-update endpoint. The reply is expected as a "five" array whose first string is shown
     * to the user.
     */
    public void updateDeatailOfUser() {

        RequestQueue requestQueue = Comman_file.queue(this);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.PROFILE_UPDATE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.d("response", response);

                            try {
                                progressDoalog.dismiss();
                                JSONObject rootObject = new JSONObject(response);

                                JSONArray jsonArray = rootObject.getJSONArray("five");

                                // Element 0 is the server's message and is shown in a toast
                                // unchanged. A missing array or element is only logged.
                                String jsonArrayToString = jsonArray.getString(0);
                                Log.d("jsonArrayToString", jsonArray.toString());
                                Toast.makeText(MyProfileActivity.this, jsonArrayToString, Toast.LENGTH_LONG).show();


                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same handling as the load error: the dialog closes and a generic
                            // toast appears.
                            progressDoalog.dismiss();
                            Log.d("Error.Response", error.toString());
                            Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the request body, so the sent values
                    // are whatever the views hold at that moment.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ID", id);
                    params.put("address", address_edit.getText().toString());
                    params.put("email", email_edit.getText().toString());
                    params.put("phone", phone_edit.getText().toString());
                    params.put("city", city_edit.getText().toString());
                    params.put("state", state_edit.getText().toString());
                    params.put("Database_User_name", database_user);
                    params.put("Database_Password", database_pass);
                    params.put("Database_name", database_name);



                    return params;
                }

            };
            requestQueue.add(stringRequest);

    }

}
