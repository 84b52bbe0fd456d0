/*
 * Lets a logged-in teacher write a message to the parents of a class and post it to the school's
 * server. onCreate reads the school base URL and database credentials from SharedPreferences, then
 * fetches the class list. Choosing a class starts a second request that fills the parent spinner.
 * The send button checks the form before PostData submits it. ClassID and ParentsID21 hold ids in
 * the same order as the spinner entries, and classId1 and parentSelectedId carry the current
 * choices into PostData, while one ProgressDialog field is shown by progress() and dismissed by
 * each request callback or failed check.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.SpinnerAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComposeMessageTeacherActivity extends AppCompatActivity {
    private Button sendMsg;
    private Spinner message_to_T;
    private EditText subjectText, msgBodyText;
    private Spinner select_cls_T, select_cls_section_T;
    private ArrayList<String> StudentName = new ArrayList<>();
    private ArrayList<String> ParentsName = new ArrayList<>();
    /**
     * User ids in the same order as ParentsName, so spinner position i of the parent adapter maps
     * to ParentsID21.get(i).
     */
    private ArrayList<String> ParentsID21 = new ArrayList<>();
    private ArrayList<String> SupportsName = new ArrayList<>();
    private ArrayList<String> ClassName = new ArrayList<>();
    /**
     * Class ids in the same order as ClassName, so class spinner position i maps to
     * ClassID.get(i).
     */
    private ArrayList<String> ClassID = new ArrayList<>();
    private ArrayList<String> ClassSectionName = new ArrayList<>();
    private String selected_name = "";
    private String cls_name = "";
    private String cls_sec = "";
    String all_perents_id = "";
    private String sub = "";
    /**
     * Stays "" until a real class entry is picked; the send button refuses to post while it is
     * empty.
     */
    String classId1 = "";
    String message_to_all = "";
    private String msg_body = "";
    int aa;
    /**
     * Database credentials read once in onCreate and added to the body of every request made here.
     */
    String database_pass = "", database_name, database_user, schoolUrl;
    private String id = "";
    private String ParentId = "", Parent = "", idOfAll = "";
    ProgressDialog progressDoalog;
    String regId;
    /**
     * Receiver sent by PostData: either "All", a parent's user id from ParentsID21, or "" if
     * neither path has set it yet.
     */
    String parentSelectedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message_teacher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing key yields "", so the URL and credentials fall back to empty strings rather
        // than null.
        SharedPreferences sp = ComposeMessageTeacherActivity.this.getSharedPreferences("SchoolID", ComposeMessageTeacherActivity.this.MODE_PRIVATE);
        schoolUrl = sp.getString("SchoolUrl[position]", "");
        Comman_file.local = "";
        // Comman_file.local is static, so this base URL becomes the prefix for all three request
        // URLs built later in this screen.
        Comman_file.local = schoolUrl;
        database_name = sp.getString("database_name", "");
        database_user = sp.getString("database_user", "");
        database_pass = sp.getString("database_pass", "");

        sendMsg = (Button) findViewById(R.id.send_btnT);
        subjectText = (EditText) findViewById(R.id.textSubjectT);
        msgBodyText = (EditText) findViewById(R.id.textMessageT);
        message_to_T = (Spinner) findViewById(R.id.msg_toT);
        select_cls_T = (Spinner) findViewById(R.id.select_clasT);
        select_cls_section_T = (Spinner) findViewById(R.id.select_clas_sectionT);
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        preferences.getString("display_name", null);
        // The logged-in user's id, sent as user_id when loading classes and as post_author when
        // sending.
        id = preferences.getString("id", null);
        Log.d("IdOf LoggedIn", id);
        // The dialog shown here is dismissed by the class request's callbacks, or right away in
        // the no-internet branch.
        progress();
        if (CheckNetwork.isInternetAvailable(ComposeMessageTeacherActivity.this)) //returns true if internet available
        {
            loadSpinnerData(Comman_file.local + Comman_file.TEACHER_MESSAGE_NEW_COMPOSE_URL);
        } else {
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();

        }
        //for selecting Parent
        message_to_T.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                selected_name = String.valueOf(message_to_T.getSelectedItem());
                // Positions past ParentsID21 make get throw, and the empty catch then leaves
                // parentSelectedId unchanged. With two parents, picking the placeholder at
                // position 2 keeps the earlier value, such as "All".
                try {
                    parentSelectedId = ParentsID21.get(pos).toString();
                    Log.e("Logggg", parentSelectedId);

                } catch (Exception e) {

                }
                Log.d("IDDDDD", String.valueOf(ParentsID21.size()));


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //for selecting class Name
        select_cls_T.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // The parent lists are cleared before the class lookup, so they are empty even
                // when the lookup fails. Example: with 3 classes, the placeholder sits at position
                // 3, ClassID.get(3) throws, and classId1 keeps its previous value.
                try {
                    ParentsName.clear();
                    ParentsID21.clear();
                    cls_name = String.valueOf(select_cls_T.getSelectedItem());
                    classId1 = ClassID.get(pos).toString();
                    Log.e("classId1", classId1);
                } catch (Exception e) {
                    Log.e("CLASSIDException", e.toString());
                }

                if (CheckNetwork.isInternetAvailable(ComposeMessageTeacherActivity.this)) //returns true if internet available
                {
                    // Runs even when the placeholder was chosen, in which case the request carries
                    // the previous classId1, or "" at first.
                    loadSpinnerDataParent();
                } else {
                    progressDoalog.dismiss();
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //for selecting class section Name
        select_cls_section_T.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                cls_sec = String.valueOf(select_cls_section_T.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress();

                sub = subjectText.getText().toString();
                msg_body = msgBodyText.getText().toString();

                if (CheckNetwork.isInternetAvailable(ComposeMessageTeacherActivity.this)) //returns true if internet available
                {
                    // Both fields get an error mark when either one is empty, not only the empty
                    // one.
                    if (subjectText.getText().toString().equals("") || msgBodyText.getText().toString().equals("")) {
                        progressDoalog.dismiss();
                        subjectText.setError("Please Enter your Subject");
                        msgBodyText.setError("Please Enter your Message");
                        Log.e("If", "afa");
                    } else {
                        // Checked only after subject and body pass, so a missing class is reported
                        // only on a filled-in form.
                        if (classId1.equalsIgnoreCase("")) {
                            progressDoalog.dismiss();
                            Toast.makeText(ComposeMessageTeacherActivity.this, "Please Select Class ", Toast.LENGTH_SHORT).show();
                            Log.e("Ifif", "afa");
                        } else {
                            Log.e("else", "afa");
                            PostData();
                        }
                    }
                } else {
                    progressDoalog.dismiss();
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();

                }


            }
        });
    }

    /**
     * Appends to ClassName and ClassID without clearing them; onCreate calls it once, so the lists
     * start empty.
     */
    private void loadSpinnerData(String url) {
        RequestQueue rq = Comman_file.queue(getApplicationContext());
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            progressDoalog.dismiss();
                            Log.d("responseresponse", response);
                            JSONObject jObj = new JSONObject(response);
                            // The server's class list is expected under the key "firstqurey"; a
                            // missing key lands in the JSONException catch after the dialog is
                            // already dismissed.
                            JSONArray jsonArray = jObj.getJSONArray("firstqurey");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String displayName = object.getString("class_name");
                                String classId = object.getString("class_id");
                                Log.d("ClassName", displayName);
                                ClassName.add(displayName);
                                ClassID.add(classId);
                            }

                            // ParentsName is still empty here, so the parent spinner holds only
                            // its placeholder until a class is chosen.
                            SpinnerAdapter adapter = new SpinnerAdapter(ComposeMessageTeacherActivity.this,
                                    android.R.layout.simple_list_item_1);
                            adapter.addAll(ParentsName);
                            adapter.add("Select Parent...");

                            message_to_T.setAdapter(adapter);
                            message_to_T.setSelection(adapter.getCount());

                            SpinnerAdapter adapter1 = new SpinnerAdapter(ComposeMessageTeacherActivity.this,
                                    android.R.layout.simple_list_item_1);
                            adapter1.addAll(ClassName);

                            // Adding the placeholder after the real entries keeps adapter
                            // positions 0..n-1 aligned with ClassID.
                            adapter1.add("Select class name...");
                            select_cls_T.setAdapter(adapter1);
                            // The selection index equals the adapter's getCount() value, which is
                            // at or past ClassID.size(), so the listener's ClassID.get throws and
                            // is caught.
                            select_cls_T.setSelection(adapter1.getCount());

                            SpinnerAdapter adapter2 = new SpinnerAdapter(ComposeMessageTeacherActivity.this,
                                    android.R.layout.simple_list_item_1);
                            adapter2.addAll(ClassSectionName);

                            adapter2.add("Select Section...");
                            select_cls_section_T.setAdapter(adapter2);
                            select_cls_section_T.setSelection(adapter2.getCount());

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }


        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }


        };

        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        rq.add(strReq);

    }


    /**
     * Fetches the parents of the class in classId1 and rebuilds the parent spinner. It relies on
     * the class listener clearing ParentsName and ParentsID21 first, since this only appends.
     */
    private void loadSpinnerDataParent() {
        RequestQueue rq = Comman_file.queue(getApplicationContext());
        StringRequest strReq = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MESSAGE_NEW_COMPOSE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            progressDoalog.dismiss();
                            Log.d("responseresponse", response);
                            JSONObject jObj = new JSONObject(response);
                            // Parents are read from the "thirdqurey" array; each entry gives
                            // display_name for the spinner and user_id for ParentsID21.
                            JSONArray jsonArray = jObj.getJSONArray("thirdqurey");
                            Log.d("jsonArray1", jsonArray.toString());
                            Log.e("jsonArray1", String.valueOf(jsonArray.length()));
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                // Parent and ParentId are fields overwritten on each pass; only
                                // the lists keep every parent.
                                Parent = object.getString("display_name");
                                ParentId = object.getString("user_id");
                                ParentsName.add(Parent);
                                ParentsID21.add(ParentId);
                                Log.d("ParentsName", String.valueOf(ParentsName));
                            }

                            SpinnerAdapter adapter = new SpinnerAdapter(ComposeMessageTeacherActivity.this,
                                    android.R.layout.simple_list_item_1);
                            adapter.addAll(ParentsName);
                            // The placeholder also stands for sending to every parent of the
                            // class.
                            adapter.add("All / Select Parent");
                            message_to_T.setAdapter(adapter);
                            message_to_T.setSelection(adapter.getCount());

                            // Reads the item the spinner reports as selected right after
                            // setSelection. When that item's text matches the placeholder, the
                            // receiver becomes "All" without the user touching the spinner.
                            message_to_all = String.valueOf(message_to_T.getSelectedItem());
                            if (message_to_all.equalsIgnoreCase("All / Select Parent")) {

                                parentSelectedId = "All";
                                Log.e("messageTo", parentSelectedId);
                            }


                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }


        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The class id is read when the body is built, so a later class change before
                // sending would use the newer value.
                params.put("class", classId1);

                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }


        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        rq.add(strReq);

    }


    /**
     * Posts the message with author, subject, body, class and receiver. No retry policy is set
     * here, so Volley's default timeout and retries apply.
     */
    private void PostData() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.NEW_MESSAGE_SEND_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        progressDoalog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's "message" text is shown as is; a reply without that key
                            // throws and shows "Message not send" instead.
                            Toast.makeText(ComposeMessageTeacherActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                            preferences.getString("display_name", null);
                            // Re-reads the logged-in id from the "Login" preferences after a
                            // successful send.
                            id = preferences.getString("id", null);
                            Log.d("IdOf LoggedIn", id);
                            // Only the subject and body are cleared; class and receiver stay
                            // selected, so another message can go to the same people.
                            ClearAll();
                        } catch (JSONException e) {
                            Toast.makeText(ComposeMessageTeacherActivity.this, "Message not send ", Toast.LENGTH_SHORT).show();
                            Log.e("MessageSendErroooor", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("ERROOORRRR", volleyError.toString());
                        progressDoalog.dismiss();
                        Toast.makeText(getApplicationContext(), "Message not send!!!!!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("post_author", id);
                params.put("post_content", msg_body);
                params.put("post_title", sub);
                params.put("class", classId1);
                // Either "All", a single user id, or "" depending on how the parent spinner was
                // last set.
                params.put("receiver", parentSelectedId);

                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                Log.e("IDDDDERRROR?", id);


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
     * Unlike the send handler, marks only the fields that are actually empty.
     */
    public void error() {
        if (subjectText.getText().toString().equals("")) {
            subjectText.setError("Please Enter your Subject");
        }
        if (msgBodyText.getText().toString().equals("")) {
            msgBodyText.setError("Please Enter your Message");
        }
    }

    /**
     * Dismisses the dialog as well, then empties both text fields.
     */
    public void ClearAll() {
        progressDoalog.dismiss();
        subjectText.setText("");
        msgBodyText.setText("");
    }

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and updates the dialog from the main looper.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }


    };

    /**
     * Creates a fresh dialog in the shared field on each call and starts a thread that ticks it.
     * Each tick is 200 ms and adds 1 toward a max of 100, so an undismissed dialog closes itself
     * after about 100 × 200 ms = 20 s.
     */
    public void progress() {
        progressDoalog = new ProgressDialog(ComposeMessageTeacherActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // show it
        progressDoalog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The loop ends as soon as a network callback or check dismisses the dialog,
                    // because isShowing then turns false.
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        // When progress reaches 100, the dialog is dismissed from this thread, and
                        // isShowing ends the loop on the next check.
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
