/*
 * Lets a logged-in user pick a class, then a teacher of that class, and post a subject and message
 * to that teacher through the school's web service. onCreate reads the school base URL and
 * database fields from preferences and starts the class request. Choosing a class clears the
 * teacher lists and fetches that class's teachers, and choosing a teacher stores its id. The send
 * button opens a progress dialog, checks the input and calls PostData, whose callbacks close the
 * dialog. Spinner positions are turned into ids through parallel lists, so each name list and its
 * id list must be filled in the same order.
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
import android.widget.CheckBox;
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

/**
 * Every request sends the same three database fields read in onCreate plus its own keys, and all
 * three requests go through the queue returned by Comman_file.queue.
 */
public class ComposeMessageActivity extends AppCompatActivity {
    private EditText subjectText, msgBodyText;
    private Spinner message_to, select_cls,select_cls_section;
    private CheckBox checkBox;
    private Button sendMsg;
    /**
     * Filled once in onCreate from the "SchoolID" preferences; a missing key leaves the empty
     * string.
     */
    String schoolUrl,database_name,database_user;
    private ArrayList<String> StudentName = new ArrayList<>();
    String database_pass="";
    private ArrayList<String> TeachersName = new ArrayList<String>();
    /**
     * Parallel to TeachersName: index i holds the user_id of the teacher shown at spinner position
     * i, and the trailing hint row has no id.
     */
    private ArrayList<String> TeachersID21 = new ArrayList<String>();
    private ArrayList<String> SupportsName = new ArrayList<String>();
    private ArrayList<String> ClassName= new ArrayList<String>();
    /**
     * Parallel to ClassName in the same way; the class listener reads it by spinner position.
     */
    private ArrayList<String> ClassID=new ArrayList<String>();
    private ArrayList<String> ClassSectionName=new ArrayList<String>();

    String regId;
    private String selected_name="",cls_name="",cls_sec="";
    /**
     * Id of the chosen class, sent as the "class" parameter; it stays "" or keeps its last value
     * when the hint row is picked.
     */
    String classId1="";
    private String sub="";
    private String msg_body="";
    private String id="";


    /**
     * TeachersId is reused as a per-row temporary while parsing; teacherSelectedId is the receiver
     * sent with the message, and "" means no teacher is chosen, which the send handler rejects.
     */
    String  TeachersId ="",teacherSelectedId ="";

    private String Teachers ="";
    ProgressDialog progressDoalog;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there;
     * each message from the thread started in progress() advances the dialog by one step.
     */
    Handler handle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences SharedPreferences1 = getSharedPreferences("SchoolID", MODE_PRIVATE);
        schoolUrl = SharedPreferences1.getString("SchoolUrl[position]","");
        // The static base URL is shared by all three requests and has to be set before
        // loadSpinnerData runs below.
        Comman_file.local = "";
        Comman_file.local = schoolUrl;

        sendMsg = (Button)findViewById(R.id.send_btn);
        subjectText = (EditText)findViewById(R.id.textSubject);
        msgBodyText = (EditText)findViewById(R.id.textMessage);
        message_to = (Spinner)findViewById(R.id.msg_to_parent);
        select_cls = (Spinner)findViewById(R.id.select_clas);
        database_name = SharedPreferences1.getString("database_name","");
        database_user = SharedPreferences1.getString("database_user","");
        database_pass = SharedPreferences1.getString("database_pass","");

        select_cls_section= (Spinner)findViewById(R.id.select_clas_section);
        SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
        prefs.getString("display_name",null);
        // Sent as user_id when loading classes and as post_author when sending a message.
        id=prefs.getString("id",null);
        Log.d("IdOf LoggedIn",id);

        try {

            // The only class load; ClassName and ClassID are appended to here and not cleared
            // anywhere.
            loadSpinnerData(Comman_file.local + Comman_file.STUDENT_MESSAGE_NEW_COMPOSE_URL);
        }
        catch (Exception e)
        {
            Log.e("Exception",e.toString());

        }



        message_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selected_name = String.valueOf(message_to.getSelectedItem());


                try{
                    // On a list of n teachers, position n is the hint row, so get throws
                    // IndexOutOfBoundsException; it is caught and teacherSelectedId keeps its
                    // previous value.
                    teacherSelectedId =TeachersID21.get(position).toString();
                    Log.e("Logggg", teacherSelectedId);

                }catch (Exception e){
                    Log.e("Exception",e.toString());

                }

                Log.d("IDDDDD",String.valueOf(TeachersID21.size()));


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        select_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                cls_name = String.valueOf(select_cls.getSelectedItem());

                try{

                    // Clearing happens before the class id lookup, so even picking the hint row
                    // empties the teacher data and forces a new teacher choice.
                    TeachersName.clear();
                    TeachersID21.clear();
                    teacherSelectedId = "";

                    cls_name = String.valueOf(select_cls.getSelectedItem());

                    // For the hint row this throws and classId1 keeps its old value, so the
                    // teacher request below still runs with that value.
                    classId1=ClassID.get(position).toString();
                    Log.e("classId1",classId1);
                }catch (Exception e){
                    Log.e("CLASSIDException",e.toString());

                }

                // Teachers are fetched again on every class selection, which is the only place
                // loadSpinnerDataTeacher is called.
                if (CheckNetwork.isInternetAvailable(ComposeMessageActivity.this)) {
                    loadSpinnerDataTeacher();
                } else {
                    // the dialog only exists once a send has been started
                    if (progressDoalog != null) {
                        progressDoalog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sub= subjectText.getText().toString();
                msg_body = msgBodyText.getText().toString();

                // The dialog is shown before any check, so each failing branch below has to
                // dismiss it itself; on the PostData path the response callbacks do that.
                progress();

                    if(CheckNetwork.isInternetAvailable(ComposeMessageActivity.this)) //returns true if internet available
                    {
                        // Both fields are flagged when either one is empty, so a filled subject
                        // with an empty body still gets the subject error.
                        if (!subjectText.getText().toString().equals("") && !msgBodyText.getText().toString().equals(""))
                        {
                            // teacherSelectedId is "" after any class change until a teacher row
                            // is picked.
                            if(teacherSelectedId.equalsIgnoreCase(""))
                            {
                                progressDoalog.dismiss();
                                Toast.makeText(ComposeMessageActivity.this, "Please Select Class Teacher", Toast.LENGTH_SHORT).show();
                                Log.e("Ifif","afa");
                            }
                            else
                            {
                                Log.e("else","afa");
                                PostData();
                            }
                        }
                        else
                        {
                            progressDoalog.dismiss();
                            subjectText.setError("Please Enter your Subject");
                            msgBodyText.setError("Please Enter your Message");
                            Log.e("Ifpart","afa");
                        }

                    }
                    else
                    {
                        progressDoalog.dismiss();
                        Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();

                    }



            }
        });

    }


    /**
     * Posts user_id and the database fields to url and expects a "firstqurey" array whose rows
     * carry class_name and class_id; each row is appended to ClassName and ClassID at the same
     * index.
     */
    private void loadSpinnerData(String url) {

        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("responseresponse",response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("JSONObject",jsonObject.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("firstqurey");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object1 = jsonArray.getJSONObject(i);

                        String class_spinner = object1.getString("class_name");
                        String classId=object1.getString("class_id");
                        Log.d("ClassName",class_spinner);
                        ClassName.add(class_spinner);
                        ClassID.add(classId);
                    }
                    SpinnerAdapter stateAdapter = new SpinnerAdapter(ComposeMessageActivity.this, android.R.layout.simple_list_item_1);
                    stateAdapter.addAll(ClassName);
                    // The hint goes after the classes so class rows keep positions 0 to n-1,
                    // matching ClassID indexes; with 3 classes the hint sits at position 3.
                    stateAdapter.add("Select class name...");
                    select_cls.setAdapter(stateAdapter);
                    // Passes getCount(); with 3 classes and the hint the adapter holds 4 rows and
                    // 4 is passed.
                    select_cls.setSelection(stateAdapter.getCount());

                } catch (JSONException e)
                {
                    // A missing key or malformed body ends parsing here; rows appended before the
                    // failure stay in the lists and no adapter is set.
                    Log.e("JSONException",e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            // Volley calls this when it builds the request body, so the field values are read
            // then, not when the request object was created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("user_id", id);
                stringStringMap.put("Database_User_name", database_user);
                stringStringMap.put("Database_Password", database_pass);
                stringStringMap.put("Database_name",database_name);

                return stringStringMap;
            }
        };

        // 30 second socket timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Loads the teachers of classId1 from the "thirdqurey" array. It only appends, relying on the
     * class listener having cleared TeachersName and TeachersID21 first so names and ids stay
     * aligned by position.
     */
    private void loadSpinnerDataTeacher() {
        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,Comman_file.local + Comman_file.MESSAGE_NEW_COMPOSE1_URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("responseresponse",response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("thirdqurey");
                    Log.d("jsonArray1",jsonArray.toString());
                    Log.e("jsonArray1",String.valueOf(jsonArray.length()));
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object1 = jsonArray.getJSONObject(i);

                        Teachers =object1.getString("display_name");
                        TeachersId =object1.getString("user_id");
                        TeachersName.add(Teachers);
                        TeachersID21.add(TeachersId);

                        Log.d("TeachersName", String.valueOf(TeachersName));

                    }
                    SpinnerAdapter stateAdapter = new SpinnerAdapter(ComposeMessageActivity.this, android.R.layout.simple_list_item_1);
                    stateAdapter.addAll(TeachersName);
                    // Same layout as the class spinner: teachers take positions 0 to n-1 and the
                    // hint takes position n, which the message_to listener cannot map to an id.
                    stateAdapter.add("Select Teacher...");
                    message_to.setAdapter(stateAdapter);
                    message_to.setSelection(stateAdapter.getCount());

                } catch (JSONException e)
                {
                    Log.e("JSONException",e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("class", classId1);
                stringStringMap.put("Database_User_name", database_user);
                stringStringMap.put("Database_Password", database_pass);
                stringStringMap.put("Database_name",database_name);

                return stringStringMap;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the message to teacherSelectedId; both callbacks dismiss the dialog opened by
     * progress(). This request keeps the queue's default retry policy, not the 30 second one set
     * on the spinner loads.
     */
    private void PostData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,Comman_file.local + Comman_file.MESSAGE_SEND_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response",response);
                        // Dismissed before parsing, so a body without "message" still closes the
                        // dialog but skips ClearAll.
                        progressDoalog.dismiss();
                        try {
                            JSONObject Object1 =new JSONObject(response);
                            String Messages = Object1.getString("message");
                            Toast.makeText(ComposeMessageActivity.this, Messages, Toast.LENGTH_SHORT).show();
                            // Runs only after the server's message was shown, so a successful send
                            // shows two toasts, the server text and then "Send Successfully".
                            ClearAll();

                        }catch (JSONException e1){
                            Log.e("JSONException",e1.toString());

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.test.Response", error.toString());
                        progressDoalog.dismiss();
                        Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();



                    }
                }
        ){
            // Uses the subject and body captured by the click handler and the teacher id current
            // when Volley builds the body.
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("post_author", id);
                params.put("post_content",msg_body);
                params.put("post_title", sub);
                params.put("receiver", teacherSelectedId);
                params.put("Database_User_name",database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name",database_name);
                Log.e("receiver", teacherSelectedId);

                return params;
            }
        };
        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Makes the action bar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Sets an error only on the field that is empty, unlike the send handler, which marks both.
     */
    public void error(){

        if(subjectText.getText().toString().equals(""))
        {
            subjectText.setError( "Please Enter your Subject" );
        }
        if(msgBodyText.getText().toString().equals(""))
        {
            msgBodyText.setError( "Please Enter your Message" );
        }
    }
    /**
     * Empties subject and body but leaves the class, the teacher and teacherSelectedId as they
     * are, so another message can go to the same teacher.
     */
    public void ClearAll(){

        progressDoalog.dismiss();
        message_to.clearFocus();
        subjectText.setText("");
        msgBodyText.setText("");
        Toast.makeText(getApplicationContext(),"Send Successfully",Toast.LENGTH_SHORT).show();
    }
    /**
     * Each call creates a new dialog and a new ticking thread; the field then points to the newest
     * dialog, which every later dismiss call uses.
     */
    public void progress(){

        progressDoalog = new ProgressDialog(ComposeMessageActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The loop ends once the dialog has been dismissed by any path; until then it
                    // ticks every 200 ms.
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax())
                    {
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        // With a max of 100, the dialog closes itself after about 100 ticks,
                        // roughly 20 seconds, unless a response or check branch has dismissed it
                        // first.
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            progressDoalog.dismiss();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
