/*
 * Lets a user pick a class and section, load that section's student roster, and submit attendance
 * to a school server over HTTP POST with Volley. onCreateView reads the server base URL and
 * database credentials from SharedPreferences and starts cll, which fills the class spinner.
 * Choosing a class calls cllOther to fill the section spinner. The view button calls
 * attendanceViewTake to fill the list, and the take button calls takeAttendance to post statuses
 * held in static Comman_file fields. Every request reads the selected ids from fields at send
 * time, and progress must run before a request so its callbacks have a dialog to dismiss.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.AttendanceListAdapter;
import com.welsarix.dscpublicschool.Adapters.SpinnerAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelAttendanceList;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All fields below are written by spinner listeners and Volley callbacks, which Volley delivers on
 * the main thread, so reads and writes to the lists and ids happen there.
 */
public class AttendanceFragment extends Fragment {

    /**
     * The calendar is captured when the fragment instance is built, and onCreateView formats it
     * once, so the shown date is the creation date rather than the click date.
     */
    Calendar myCalendar = Calendar.getInstance();
    Utils utils;
    private ListView attendanceListCurrent;
    /**
     * Shared with each AttendanceListAdapter created in attendanceViewTake; it is cleared before a
     * new roster is fetched so rows of another class are not mixed in.
     */
    private List<DataModelAttendanceList> dataList = new ArrayList<>();
    /**
     * Section names in server order, parallel to SectID: index i of both describes the same
     * section.
     */
    private ArrayList<String> ClassSec = new ArrayList<>();
    private ArrayList<String> AttendData = new ArrayList<>();
    /**
     * ClassID and className are parallel lists filled only by cll; the class spinner lists the
     * names first in the same order, so a spinner position indexes both.
     */
    private ArrayList<String> ClassID = new ArrayList<>();
    private ArrayList<String> className = new ArrayList<>();
    private Spinner select_clas,select_section;
    private Button viewAttendance, takeAttendance;
    private TextView attend_date_result, attend_class_result;
    private String   Exams = "";
    private String class_name = "";
    /**
     * Empty string means no section is chosen; the view button refuses to fetch until it is
     * non-empty.
     */
    private String cls_secId = "";
    private String classId = "";
    /**
     * Id of the chosen class, empty until a selection succeeds; cllOther, attendanceViewTake and
     * takeAttendance all send it.
     */
    private String classId1 = "";
    /**
     * Overwritten on every loop pass in cll, so after parsing it holds the last class id in the
     * response.
     */
    String ClassId = "";
    private String current_date = "";
    String Teacher_id = "";
    String database_name, database_user, database_pass, schoolUrl;
    /**
     * Section ids indexed by section spinner position; cllOther replaces the whole array on each
     * response.
     */
    String[] SectID;
    LinearLayout main_gone_layout;
    ProgressDialog progressDoalog;
    /**
     * Base timeout in milliseconds: the three fetch requests use twice this (200000 ms), the
     * attendance submit uses it as is.
     */
    int MY_SOCKET_TIMEOUT_MS = 100000;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        viewAttendance = (Button) view.findViewById(R.id.viewTakeAttendance);
        takeAttendance = (Button) view.findViewById(R.id.takeAttendance);
        main_gone_layout = (LinearLayout) view.findViewById(R.id.main_gone_layout);
        attend_class_result = (TextView) view.findViewById(R.id.attend_class_result);
        attend_date_result = (TextView) view.findViewById(R.id.attend_date_result);
        attendanceListCurrent = (ListView) view.findViewById(R.id.attendanceListCurrent);
        // Keeps the soft keyboard hidden when the fragment opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SharedPreferences settings = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        // Comman_file.local prefixes every endpoint URL used here, so it must be set before cll
        // runs below.
        schoolUrl = settings.getString("SchoolUrl[position]", "");
        Comman_file.local = "";
        Comman_file.local = schoolUrl;
        // The three credentials are sent as POST fields with every request in this class.
        database_name = settings.getString("database_name", "");
        database_user = settings.getString("database_user", "");
        database_pass = settings.getString("database_pass", "");
        SharedPreferences login = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Null when no login id is stored; it is sent as attend_by on submit.
        Teacher_id = login.getString("id", null);
        select_clas = (Spinner) view.findViewById(R.id.selectClass);
        select_section = (Spinner) view.findViewById(R.id.selectSection);
        // Locale.US fixes ASCII digits in the four-digit-year, two-digit-month, two-digit-day form
        // shown after a view.
        current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        // Starts the asynchronous class list load; the class spinner stays empty until its
        // response arrives.
        cll();
        select_clas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A position outside the lists makes get throw; the catch logs it and leaves
                // class_name and classId1 at their previous values, yet the section reload below
                // still runs.
                try {
                    class_name = className.get(position).toString();
                    classId1 = ClassID.get(position).toString();
                    // Resetting the section id forces a new section choice before the view button
                    // will fetch for this class.
                    cls_secId = "";
                    main_gone_layout.setVisibility(View.INVISIBLE);
                    Log.e("Logggg", classId1);
                } catch (Exception ex) {
                    Log.e("ExceptionSelectClasss", ex.toString());
                }
                // cllOther only queues a request, so both clears here run before its response
                // appends the new class's sections to ClassSec.
                ClassSec.clear();
                cllOther();
                ClassSec.clear();
                // Drops the previous roster rows so a new view starts from an empty list.
                dataList.clear();
                if (dataList == null) {
                    Toast.makeText(getActivity(), "No Data Found !!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The section spinner lists ClassSec names in the same order as SectID, so the
                    // position maps to the id stored in SectID; an out-of-range position throws
                    // here and cls_secId keeps its previous value.
                    cls_secId = ClassSec.get(position).toString();
                    cls_secId = SectID[position].toString();
                    // Hides the results panel until the user views attendance again for the new
                    // section.
                    main_gone_layout.setVisibility(View.INVISIBLE);
                    Log.e("cls_secId", cls_secId);
                    dataList.clear();
                    if (dataList == null) {
                        attendanceListCurrent.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No Data Found !!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Log.e("ExceptionClsSec", ex.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        viewAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created first because every branch below, and the request
                // callbacks, dismiss progressDoalog.
                progress();
                if (CheckNetwork.isInternetAvailable(getActivity())) {
                    // Both ids must be non-empty: the class id is set by the class listener, the
                    // section id by the section listener and reset on each class change.
                    if (!classId1.equalsIgnoreCase("") && !cls_secId.equalsIgnoreCase("")) {
                        dataList.clear();
                        // Clears the shared status and student id strings so an earlier roster's
                        // marks are not submitted with this one.
                        Comman_file.stetus = "";
                        Comman_file.User_id = "";
                        attendanceViewTake();
                    } else {
                        progressDoalog.dismiss();
                        Toast.makeText(getContext(), "Please select class / section ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    progressDoalog.dismiss();
                    Toast.makeText(getContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These lines run as soon as the request is queued, before any response; an empty
                // roster response hides the panel again.
                main_gone_layout.setVisibility(View.VISIBLE);
                attend_class_result.setText(class_name);
                attend_date_result.setText(current_date);
            }
        });

        takeAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress();
                if (CheckNetwork.isInternetAvailable(getActivity())) {
                    takeAttendance();
                } else {
                    progressDoalog.dismiss();
                    Toast.makeText(getActivity(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void cll() {
        // The queue comes from Comman_file for the activity context and is reused across the
        // requests here.
        RequestQueue requestQueue = Comman_file.queue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Comman_file.local+Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {

                            Log.d("responseresponse", response);
                            JSONObject object = new JSONObject(response);
                            // A missing exam array throws here too, which skips the class parsing;
                            // its contents are only logged.
                            JSONArray jsonArray = object.getJSONArray("exam");
                            JSONArray jsonArray1 = object.getJSONArray("class");
                            Log.d("jsonArray1", jsonArray.toString());
                            Log.d("jsonArray3", jsonArray1.toString());
                            // Each class is appended without clearing the lists first; the lists
                            // are filled only here, and cll runs once per view creation.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                                String ClassName = jsonObject.getString("class_name");
                                ClassId = jsonObject.getString("class_id");
                                Log.d("ClassName", ClassName);
                                Log.d("ClassId", ClassId);
                                className.add(ClassName);
                                ClassID.add(ClassId);
                            }

                            // Example: a response with classes A and B gives the adapter A, B,
                            // then Select class, so positions 0 and 1 match ClassID indexes 0 and
                            // 1.
                            SpinnerAdapter adapter = new SpinnerAdapter(
                                    getActivity(),
                                    android.R.layout.simple_list_item_1);
                            adapter.addAll(className);
                            adapter.add("Select class");
                            select_clas.setAdapter(adapter);
                            select_clas.setSelection(adapter.getCount());

                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, leaving the class spinner empty with no
                        // message to the user.
                        Log.e("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("class_id", classId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        // Doubling the base timeout gives the first attempt 200000 ms; retries and backoff use
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS * 2,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void cllOther() {

        RequestQueue requestQueue = Comman_file.queue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Comman_file.local+Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {

                            Log.d("responseresponse", response);
                            JSONObject object = new JSONObject(response);
                            JSONArray jsonArray = object.getJSONArray("exam");
                            // A missing exam or section array throws before SectID is replaced, so
                            // the earlier sections' ids stay in place.
                            JSONArray jsonArray2 = object.getJSONArray("section");
                            Log.e("jsonArray4", jsonArray.toString());
                            // Sized to the response so SectID indexes line up with the names added
                            // to ClassSec in the loop below.
                            SectID = new String[jsonArray2.length()];

                            // Example: sections A with id 7 and B with id 9 give ClassSec A, B and
                            // SectID 7, 9; choosing position 1 sets cls_secId to 9.
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                                String SectionName = jsonObject.getString("section_name");
                                String SectinID = jsonObject.getString("id");
                                SectID[i] = SectinID;
                                Log.d("section_name", SectionName);

                                ClassSec.add(SectionName);

                            }

                            // The prompt is added after the names so spinner positions 0 to n-1
                            // stay aligned with ClassSec and SectID.
                            SpinnerAdapter adapter = new SpinnerAdapter(
                                    getActivity(),
                                    android.R.layout.simple_list_item_1);
                            adapter.addAll(ClassSec);
                            adapter.add("Select section");
                            select_section.setAdapter(adapter);
                            select_section.setSelection(adapter.getCount());


                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // classId1 is read when the request is sent, which is the id just set by the class
                // listener.
                params.put("class_id", classId1);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS * 2,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void attendanceViewTake() {

        RequestQueue requestQueue = Comman_file.queue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Comman_file.local+Comman_file.VIEW_TAKE_ATTENDANCE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing so a parse failure caught below does not
                // leave it open.
                progressDoalog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("student_data");
                    Log.d("jsonArray", jsonArray.toString());

                    // An empty student_data array serializes to the two-character string compared
                    // here; the panel is then hidden and a centred toast shown.
                    if (jsonArray.toString().equalsIgnoreCase("[]")) {
                        main_gone_layout.setVisibility(View.GONE);
                        Toast toast= Toast.makeText(getActivity(),"No data available !!",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                    // A fresh adapter is built and set on each pass over the same dataList, so
                    // after the last pass the list shows every student in response order.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String id = jsonObject1.getString("roll_id");
                        String name = jsonObject1.getString("display_name");
                        String user_id = jsonObject1.getString("user_id");

                        // Each row is built from the roll_id, display_name and user_id values
                        // only, repeated in six argument positions.
                        DataModelAttendanceList dataModelAttendenceList = new DataModelAttendanceList(
                                jsonObject1.getString("roll_id"),
                                jsonObject1.getString("display_name"),
                                jsonObject1.getString("user_id"),
                                jsonObject1.getString("user_id"),
                                jsonObject1.getString("roll_id"),
                                jsonObject1.getString("user_id")

                        );
                        dataList.add(dataModelAttendenceList);
                        AttendanceListAdapter attendenceListAdapter = new AttendanceListAdapter(dataList, getActivity());
                        attendenceListAdapter.notifyDataSetChanged();
                        attendanceListCurrent.setAdapter(attendenceListAdapter);
                        utils.setListViewHeightBasedOnItems(attendanceListCurrent);
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                progressDoalog.dismiss();
                Toast.makeText(getActivity(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The class id is posted under the class_name key, and the section under section.
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_name", classId1);
                params.put("section", cls_secId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS * 2,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void takeAttendance() {
        RequestQueue requestQueue = Comman_file.queue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local+(Comman_file.TAKE_ATTENDANCE), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDoalog.dismiss();
                Log.e("zdx", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("jsonObject", jsonObject.toString());
                    // A response without message throws here, which skips the toast but still
                    // clears the shared strings below.
                    String message = jsonObject.getString("message");

                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    Log.e("Exceptionsd", e.toString());
                }
                // Clearing after any parsed or unparsed response means the next submit starts
                // empty, while the error listener leaves them so a retry can resend the same
                // marks.
                Comman_file.stetus = "";
                Comman_file.User_id = "";
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                progressDoalog.dismiss();
                Toast.makeText(getActivity(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.i("ttt", Comman_file.stetus);
                Log.i("po", Comman_file.User_id);

                Log.e("Comman_file.stetus", Comman_file.stetus);
                Log.e("Comman_file.User_id", Comman_file.User_id);


                Log.e("Teacher_id", Teacher_id);
                Log.e("database_user", database_user);
                Log.e("database_name", database_name);

                // Same class_name key as the roster fetch; the status and student id strings are
                // passed exactly as they stand.
                params.put("class_name", classId1);
                params.put("status", Comman_file.stetus);
                params.put("stuser", Comman_file.User_id);
                params.put("attend_by", Teacher_id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        // The submit uses the base 100000 ms timeout, half that of the fetches.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void progress() {
        progressDoalog = new ProgressDialog(getActivity());
        // Set maximum progress
        progressDoalog.setMax(100);
        // Progress Dialog Message
        progressDoalog.setMessage("Please wait while load the data...");
        // Progress Dialog Title
        progressDoalog.setTitle("Loading");
        // Style of Progress Dialog
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Display Progress Dialog
        progressDoalog.show();
        // A background thread ticks every 200 ms until the dialog closes; with max 100 it
        // dismisses the dialog after about 100 ticks, roughly 20 seconds, if no response has
        // closed it first. The spinner style hides the count, so the ticks act only as a timeout.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The loop ends early when a request callback dismisses the dialog, since
                    // isShowing then turns false.
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        // Thread will sleep for 200 milliseconds
                        Thread.sleep(200);
                        // Update the progress
                        handle.sendMessage(handle.obtainMessage());
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            // Close the progress dialog once it reaches the maximum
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
     * A Handler built with no Looper argument binds to the thread that constructs the fragment, so
     * each tick's increment runs on that thread rather than on the sleeping worker.
     */
    Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Update the progress bar here continuously...
            progressDoalog.incrementProgressBy(1);
        }
    };

}
