/*
 * Shows a bar chart of how many students failed each subject, for an exam and a class the user
 * picks. When the view is created it reads the database credentials and the school base URL from
 * shared preferences and points the shared base URL at that school. It then calls cll(), which
 * fills the exam and class spinners from one server response. Picking an item stores the matching
 * id in a field, and the Go button calls loadReport(), which posts both ids and hands the parsed
 * subject/count lists to LoadGraph(). onDestroyView empties the list fields so a recreated view
 * starts from empty lists.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.SpinnerAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFailRFragment extends Fragment {

    private Spinner select_exam, select_cls, select_section, select_subject;
    /**
     * ExamName/ExamID and className/ClassID are parallel lists filled in the same order by cll(),
     * so spinner position i maps to index i of the id list; the "Select ..." prompt sits after the
     * real entries, e.g. with 3 exams the prompt is position 3 and ExamID.get(3) throws, which the
     * listener catches, leaving the previous id in place.
     */
    private ArrayList<String> ExamName = new ArrayList<>();
    private ArrayList<String> ClassID = new ArrayList<>();
    private ArrayList<String> ClassNameForGraph = new ArrayList<>();
    private ArrayList<String> ExamID = new ArrayList<>();
    private ArrayList<String> className = new ArrayList<>();
    private ArrayList<String> classSection = new ArrayList<>();
    private ArrayList<String> ClassSec = new ArrayList<>();
    private String Exams = "", ExamId = "", classId = "";
    private String classId1 = "";
    private String examId1 = "";
    /**
     * Cleared by both spinner listeners whenever a selection changes.
     */
    ArrayList yVals1 = new ArrayList();
    ArrayList yVals2 = new ArrayList();
    ArrayList xVals = new ArrayList();
    private String PresentCountOfOne = "", PresentCountOfTwo = "", AbsentCount = "";
    private String ClassName = "";
    String ClassId2 = "";
    String sub_name = "";
    String count_student_id = "";

    private Button gO;
    private BarChart chartStudentFail;
    BarData BARDATA;
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    ArrayList<String> subjects;
    ArrayList<String> count;

    int i;
    float barSpace, barWidth, groupSpace;
    int groupCount;
    ProgressDialog progressDoalog;
    BarDataSet Bardataset;
    String schoolUrl;

    BarChart chart;
    String database_name, database_user, database_pass;
    /**
     * Evaluated once when the class is loaded, from whatever Comman_file.local holds at that
     * moment, so the assignment in onCreateView does not change it; loadReport() builds its URL
     * from Comman_file.local at call time.
     */
    private static final String JSON_URL = Comman_file.local + Comman_file.STUDENT_FAIL_REPORT;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_student_fail_r, container, false);
        select_exam = (Spinner) view.findViewById(R.id.selectExamSFR);
        select_cls = (Spinner) view.findViewById(R.id.selectClassSFR);
        gO = (Button) view.findViewById(R.id.submitStudent);
        chart = (BarChart) view.findViewById(R.id.student_fail_graph);
        barWidth = 0.10f;
        barSpace = 0f;
        groupSpace = 0.40f;

        // Maps the chosen class position to its id in classId1, which loadReport() sends as
        // class_id.
        select_cls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {


                try {

                    // An out-of-range position (the prompt entry) throws here, before classId1 is
                    // overwritten.
                    ClassID.get(position).toString();
                    classId1 = ClassID.get(position).toString();
                    Log.e("Logggg", classId1);
                    // Re-enables Go, which onClick disables after sending a request, so a new
                    // selection allows a new report.
                    gO.setEnabled(true);
                    if (yVals1 != null && yVals2 != null && xVals != null) {
                        yVals1.clear();
                        yVals2.clear();
                        xVals.clear();
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }


                Log.d("IDDDDD", String.valueOf(ClassID.size()));

                gO.setEnabled(true);


            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Same mapping as the class listener, storing the exam id in ExamId for loadReport().
        select_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                try {

                    ExamID.get(position).toString();
                    ExamId = ExamID.get(position).toString();
                    Log.e("Logggg", ExamId);
                    gO.setEnabled(true);
                    if (yVals1 != null && yVals2 != null && xVals != null) {
                        yVals1.clear();
                        yVals2.clear();
                        xVals.clear();
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

                Log.d("IDDDDD", String.valueOf(ExamID.size()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Credentials are read once per view creation and reused by every request's getParams().
        SharedPreferences school = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");
        // The key is the literal string "SchoolUrl[position]", not an indexed lookup.
        schoolUrl = school.getString("SchoolUrl[position]", "");
        Comman_file.local = "";
        // Must run before cll() and before any Go click, because both requests prepend
        // Comman_file.local to their endpoint path.
        Comman_file.local = schoolUrl;

        gO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Go is disabled right after queuing, and only the error listener or a new spinner
                // selection enables it again, so a successful response leaves it disabled.
                if (CheckNetwork.isInternetAvailable(getActivity())) {
                    loadReport();
                    gO.setEnabled(false);
                } else {

                    // progressDoalog is only created by progress(), so it may still be null here.
                    if (progressDoalog != null) {
                        progressDoalog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Without a connection the spinners get no adapter and stay empty until the view is
        // created again.
        if (CheckNetwork.isInternetAvailable(getActivity())) {
            cll();
        } else {
            Toast.makeText(getActivity(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    /**
     * Posts to MANAGE_MARKS and fills both spinners from the "exam" and "class" arrays of the one
     * response.
     */
    public void cll() {
        RequestQueue queueone = Comman_file.queue(getActivity());
        StringRequest sr = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MANAGE_MARKS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                try {

                    Log.d("responseresponse", response);

                    // A missing "exam" or "class" key throws JSONException, which the catch below
                    // turns into the "No data available" toast with no spinner populated.
                    JSONObject jsonObject1 = new JSONObject(response);

//                    Get data From exam JsonArray
                    JSONArray jsonArray = jsonObject1.getJSONArray("exam");
//                    Get data From class JsonArray
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("class");


                    Log.d("jsonArray1", jsonArray.toString());

                    // Appends rather than replaces; onDestroyView empties these lists so a
                    // recreated view does not show each exam twice.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.d("jsonArray1", jsonArray.toString());
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Exams = jsonObject.getString("exam_name");
                        String examId = jsonObject.getString("exam_id");


                        ExamName.add(Exams);
                        ExamID.add(examId);
                        Log.d("ExamName", String.valueOf(ExamName));


                    }

//                    Get Data From Class JSONArray
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject jsonObject = jsonArray1.getJSONObject(i);

                        String ClassName = jsonObject.getString("class_name");
                        String ClassId = jsonObject.getString("class_id");

                        Log.d("ClassName", ClassName);
                        Log.d("ClassId", ClassId);
                        className.add(ClassName);
                        ClassID.add(ClassId);

                    }
//                    Set Data in Exam Spinner
                    SpinnerAdapter examAdapter = new SpinnerAdapter(getActivity(),
                            android.R.layout.simple_list_item_1);

                    // The prompt is added after all real names, so its adapter index equals
                    // ExamID.size() and it has no id.
                    examAdapter.addAll(ExamName);
                    examAdapter.add("Select exam");
                    select_exam.setAdapter(examAdapter);
                    select_exam.setSelection(examAdapter.getCount());

//                    Set Data in Class Spinner
                    SpinnerAdapter classAdapter = new SpinnerAdapter(getActivity(),
                            android.R.layout.simple_list_item_1);

                    // Same layout as the exam spinner: real classes first, prompt last at index
                    // ClassID.size().
                    classAdapter.addAll(className);
                    classAdapter.add("Select class");
                    select_cls.setAdapter(classAdapter);
                    select_cls.setSelection(classAdapter.getCount());


                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                    Toast.makeText(getActivity(), "No data available !!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.d("Error.Response", error.toString());
            }
        }
        ) {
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

        // Volley runs the request off the main thread and delivers onResponse on it, so the
        // spinner updates above run on the UI thread.
        queueone.add(sr);

    }

    /**
     * Posts the selected exam and class ids with the credentials and turns the "studentfail_data"
     * rows into parallel subject and count lists for LoadGraph().
     */
    private void loadReport() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.STUDENT_FAIL_REPORT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("studentfail_data");
                            Log.d("jsonObject", jsonObject.toString());
                            // Fresh lists per response so a previous report's subjects are not
                            // mixed into the new chart.
                            subjects = new ArrayList<>();
                            count = new ArrayList<>();

                            for (i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // The server names this column literally "count(student_id)"; the
                                // value is kept as a string and parsed to a float in LoadGraph().
                                count_student_id = jsonObject1.getString("count(student_id)");
                                sub_name = jsonObject1.getString("sub_name");

                                subjects.add(sub_name);
                                count.add(count_student_id);

                                Log.d("Data", "" + subjects + count);
                            }
                            Log.d("ExamId", ExamId.toString());
                            Log.d("classId1", classId1.toString());
                            LoadGraph();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "No data available !!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Error.Response", error.toString());
                        gO.setEnabled(true);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the ids sent are
                // those held in the fields at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("exam_id", ExamId);
                params.put("class_id", classId1);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);


                Log.e("ExamId",ExamId);
                Log.e("classId",classId1);


                return params;
            }
        };

        Comman_file.queue(getActivity()).add(stringRequest);


    }

    /**
     * Builds one bar per subject, with bar x-index i labelled by subjects.get(i); e.g. counts
     * ["3","5"] and subjects ["Math","Science"] give entries (3,0) and (5,1) labelled Math and
     * Science.
     */
    @SuppressLint("LongLogTag")
    public void LoadGraph() {
        try {
            BarEntryLabels = new ArrayList<>();
            BARENTRY = new ArrayList<>();
            Log.e("Counnnts", count.toString());

            for (int i = 0; i < count.size(); i++) {
                // Float.valueOf throws NumberFormatException on a non-numeric count; the catch
                // below logs it and the chart is left unchanged.
                BARENTRY.add(new BarEntry(Float.valueOf(count.get(i)), i));
                BarEntryLabels.add(subjects.get(i));

            }

            Bardataset = new BarDataSet(BARENTRY, "Student Fail Report");
            ArrayList<IBarDataSet> dataset = new ArrayList<>();
            dataset.add(Bardataset);

            // This BarData constructor takes the x-axis labels directly, so BarEntryLabels must be
            // the same length and order as BARENTRY.
            BARDATA = new BarData(BarEntryLabels, dataset);
            Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);

            chart.setData(BARDATA);
            chart.setDescription("Student Fail Report");
            chart.setDescriptionTextSize(17f);
            // Bars grow upward over 3000 ms each time a report is drawn.
            chart.animateY(3000);
        } catch (Exception e) {
            Log.e("LoadGraphException", e.toString());
        }
    }

    /**
     * Empties the name and id lists so the next onCreateView's cll() refills them from scratch and
     * spinner positions stay aligned with the ids.
     */
    @Override
    public void onDestroyView() {
        ExamName.clear();
        ClassID.clear();
        ClassNameForGraph.clear();
        ExamID.clear();
        className.clear();
        super.onDestroyView();
    }

    /**
     * Shows an indeterminate loading dialog and schedules its dismissal 5000 ms later.
     */
    public void progress() {

        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // show it
        progressDoalog.show();

        // Dismiss the dialog after five seconds
        new Thread(new Runnable() {
            public void run() {
                try {

                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progressDoalog.dismiss();
                            // Cancelling after the single run ends the Timer's background thread.
                            t.cancel();
                        }
                    }, 5000);

                } catch (Exception e) {
                    Log.e("progressDialogError", e.toString());
                }
            }
        }).start();
    }

    // Handler for incrementing the progress bar
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }


    };

}
