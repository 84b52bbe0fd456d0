/*
 * Lets a user pick an exam, class and section from spinners and lists the stored marks for that
 * choice. onCreateView reads database credentials and the school base URL from the "SchoolID"
 * preferences and shows a progress dialog. If the network is up it calls cll, whose response fills
 * the exam and class spinners. Picking a class calls cllOther, which fills the section spinner,
 * and the button calls loadMarks, which posts the chosen IDs and shows the rows in marksList. The
 * spinners and requests share the parallel name and ID lists and the selected-ID fields, so the
 * class must be picked before its sections exist.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.MyBaseAdapter;
import com.welsarix.dscpublicschool.Adapters.SpinnerAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DATAMODELMarks;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every list below is kept index-aligned with a partner: ExamName with ExamID, className with
 * ClassID, classSection with SectID. A spinner position can then look up its ID directly.
 */
public class AddMultipleSubjectMarksFragment extends Fragment {
    private Spinner select_exam, select_cls, select_section, select_subject;
    private Button Managemarks;
    private ArrayList<String> ExamName = new ArrayList<>();
    private ArrayList<String> ClassID = new ArrayList<>();
    private ArrayList<String> className = new ArrayList<>();
    private ArrayList<String> classSection = new ArrayList<>();
    private ArrayList<String> ExamID = new ArrayList<>();
    private ArrayList<String> SectID = new ArrayList<>();
    /**
     * ExamId, classId1 and sectionId hold the current spinner choices and are "" when nothing real
     * is chosen; loadMarks sends them as they are. Exams only keeps the last exam name parsed.
     */
    private String Exams = "", ExamId = "", classId = "", classId1 = "", sectionId = "";
    private ListView marksList;
    String  schoolUrl;
    Context context;
    /**
     * These credentials are read once per view creation and sent as POST fields with every request
     * this fragment makes.
     */
    String database_name, database_user,database_pass="";
    ProgressDialog progressDoalog;


    public static AddMultipleSubjectMarksFragment newInstance(String param1, String param2) {
        AddMultipleSubjectMarksFragment fragment = new AddMultipleSubjectMarksFragment();

        return fragment;
    }

    public AddMultipleSubjectMarksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_add_multiple_subject_marks, container, false);
        context = getActivity();

        SharedPreferences preferences = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        database_name = preferences.getString("database_name", "");
        database_user = preferences.getString("database_user", "");
        database_pass=preferences.getString("database_pass","");
        schoolUrl = preferences.getString("SchoolUrl[position]", "");

        // Every request URL here is Comman_file.local plus an endpoint constant, so the base must
        // be set before cll runs below.
        Comman_file.local = "";
        Comman_file.local = schoolUrl;
        select_exam = (Spinner) rootView.findViewById(R.id.spinnerSlctExam);
        select_cls = (Spinner) rootView.findViewById(R.id.spinnerSlctExam1);
        select_section = (Spinner) rootView.findViewById(R.id.spinnerSlctSec);
        Managemarks = (Button) rootView.findViewById(R.id.multipleSubjectGo);
        marksList = (ListView) rootView.findViewById(R.id.marksList);
        Managemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMarks();
            }
        });

        select_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint row sits after the real names, so its position equals ExamID.size() and
                // maps to "". For example, with 3 exams the hint is at 3 and ExamId becomes "".
                ExamId = position < ExamID.size() ? ExamID.get(position) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        select_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For the hint position, ClassID.get throws IndexOutOfBoundsException and the
                // catch sets classId1 to "", so cllOther is then sent an empty class_id.
                try {
                    ClassID.get(position).toString();
                    classId1 = ClassID.get(position).toString();
                    Log.e("Logggg", classId1);
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                    classId1 = "";
                }
                Log.d("IDDDDD", String.valueOf(ClassID.size()));
                // Sections belong to the old class, so both section lists and the chosen sectionId
                // are reset before new ones are requested.
                classSection.clear();
                SectID.clear();
                sectionId = "";
                cllOther();
                // The Volley response is delivered on the main thread only after this handler
                // returns, so this clear runs before cllOther appends the new section names.
                classSection.clear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sectionId = position < SectID.size() ? SectID.get(position) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dialog must exist before cll or the else branch, because both dismiss it.
        progress();
        //internet connection and cll()...
        if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
        {
            //connection is avlilable
            cll();
        } else {
            progressDoalog.dismiss();
            Toast.makeText(getContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }


    /**
     * This is created on the main thread, so each message from the timer thread in progress()
     * advances the dialog there.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }
    };



    /**
     * This loads the exam and class lists. It posts class_id from classId, which stays "" in this
     * class, and reads the "exam" and "class" arrays. The dialog is dismissed on both success and
     * error.
     */
    public void cll() {
        RequestQueue queue = Comman_file.queue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDoalog.dismiss();
                        Log.d("response", response);
                        try {

                            Log.d("responseresponse", response);

                            JSONObject obj = new JSONObject(response);

                            JSONArray jsonArray = obj.getJSONArray("exam");
                            JSONArray jsonArray1 = obj.getJSONArray("class");
                            Log.d("jsonArray1", jsonArray.toString());
                            // The lists are cleared before appending, so repeated calls replace
                            // the entries instead of duplicating them.
                            ExamName.clear();
                            ExamID.clear();
                            className.clear();
                            ClassID.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject obj2 = jsonArray.getJSONObject(i);
                                Exams = obj2.getString("exam_name");
                                ExamName.add(Exams);
                                ExamID.add(obj2.getString("exam_id"));
                                Log.d("ExamName", String.valueOf(ExamName));
                            }
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                final JSONObject object = jsonArray1.getJSONObject(i);
                                String className1 = object.getString("class_name");
                                String classID = object.getString("class_id");
                                Log.d("ClassName", className1);
                                Log.d("ClassId", classID);
                                className.add(className1);
                                ClassID.add(classID);
                            }
                            // The hint is added after the real names, so every real entry keeps
                            // the same index as its ID in ExamID or ClassID.
                            SpinnerAdapter dataAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_list_item_1);
                            dataAdapter.addAll(ExamName);
                            dataAdapter.add("Select One...");
                            select_exam.setAdapter(dataAdapter);
                            select_exam.setSelection(dataAdapter.getCount()); //display hint

                            dataAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_list_item_1);
                            dataAdapter.addAll(className);
                            dataAdapter.add("Select One...");
                            select_cls.setAdapter(dataAdapter);
                            select_cls.setSelection(dataAdapter.getCount()); //display hint

                        } catch (Exception e) {
                            // A JSON error here leaves the spinners without new adapters, though
                            // the dialog has already been dismissed above.
                            Log.e("Exception", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                progressDoalog.dismiss();
                Toast.makeText(context, "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends these as form fields in the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", classId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        queue.add(stringRequest);
    }


    /**
     * This loads the sections of classId1 from the same endpoint as cll. Only the "section" array
     * is used, but the "exam" and "subject" arrays must also be present, or getJSONArray throws
     * and no spinner is set. There is no progress dialog and no user message on error.
     */
    public void cllOther() {
        RequestQueue queue = Comman_file.queue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {

                            Log.d("responseresponse", response);

                            JSONObject obj = new JSONObject(response);

                            JSONArray jsonArray = obj.getJSONArray("exam");
                            JSONArray jsonArray1 = obj.getJSONArray("section");
                            JSONArray jsonArray2 = obj.getJSONArray("subject");
                            Log.d("jsonArray1", jsonArray.toString());

                            // Names and IDs are appended together, so SectID stays aligned with
                            // classSection; this relies on the class listener clearing both before
                            // the request.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                final JSONObject object = jsonArray1.getJSONObject(i);
                                String section_name = object.getString("section_name");
                                Log.d("section_name", section_name);
                                classSection.add(section_name);
                                SectID.add(object.getString("id"));
                            }
                            SpinnerAdapter dataAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_list_item_1);
                            dataAdapter.addAll(classSection);
                            dataAdapter.add("Select One...");
                            select_section.setAdapter(dataAdapter);
                            // As with exams, the hint's position equals SectID.size(), so the
                            // section listener turns it into sectionId "".
                            select_section.setSelection(dataAdapter.getCount()); //display hint

                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", classId1);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    // marks of the chosen exam, class and section, one row per subject, grouped by student
    public void loadMarks() {
        // The response is expected to be a top-level JSON array, one object per row, rather than
        // an object like the other two endpoints.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MARKS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Rows parsed before a failing element stay in the list. If element 3 of 5
                        // lacks "marks", elements 0 and 1 are still shown.
                        List<DATAMODELMarks> marks = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                marks.add(new DATAMODELMarks(object.getString("display_name"), object.getString("sub_name"), object.getString("marks")));
                            }
                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }
                        // The adapter is set even when the list is empty, so a new empty result
                        // replaces rows from an earlier search.
                        if (marks.isEmpty())
                            Toast.makeText(context, "No data available !!", Toast.LENGTH_SHORT).show();
                        marksList.setAdapter(new MyBaseAdapter(context, null, marks));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Unchosen spinners send "" here; the request is not blocked on the client.
                params.put("exam_id", ExamId);
                params.put("class_id", classId1);
                params.put("section_id", sectionId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(context).add(stringRequest);
    }

    //loader........Progress Dialog......
    public void progress() {
        // This spinner-style dialog does not show the counter, but progress() still advances it to
        // close the dialog on its own if no response dismisses it first.
        progressDoalog = new ProgressDialog(context);

        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        // Just to display the progress slowly
        new Thread(new Runnable() {
            // Every 200 ms a message raises progress by 1. It reaches the max of 100 after about
            // 100 ticks, roughly 20 seconds, and the dialog is then dismissed. The loop ends as
            // soon as a response or error has dismissed it.
            public void run() {
                try {
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        // Once progress equals max the dialog is dismissed, so isShowing turns
                        // false and the loop stops.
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
