/*
 * Draws a grouped bar chart of pass and fail counts per teacher as soon as the view is created,
 * with no selection required. It reads the school base URL and database credentials from shared
 * preferences, points the shared base URL at that school and posts to the teacher-performance
 * endpoint. Each row of the "teacher_performance" array adds one x label and one entry to each of
 * two datasets, pass in green and fail in red, at the same x-index. The request parameters are
 * built once before sending and returned unchanged by getParams().
 */
package com.welsarix.dscpublicschool.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.CheckNetwork;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPerformanceRFragment extends Fragment {

    private Spinner select_exam, select_cls, select_section, select_subject;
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
    ArrayList yVals1 = new ArrayList();
    ArrayList yVals2 = new ArrayList();
    ArrayList xVals;
    private String PresentCountOfOne = "", PresentCountOfTwo = "", AbsentCount = "";
    private String ClassName = "";
    String ClassId2 = "";

    private Button gO;
    private BarChart teacherPerformance;
    int i;
    float barSpace, barWidth, groupSpace;
    int groupCount;
    String schoolUrl;
    /**
     * Holds only the endpoint path; the request joins it to Comman_file.local at send time, after
     * onCreateView has set that base URL.
     */
    private static final String JSON_URL = Comman_file.TEACHER_PERFORMANCE_REPORT;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_teacher_performance_r, container, false);
        teacherPerformance = (BarChart) view.findViewById(R.id.teacher_performance_report);
        barWidth = 0.10f;
        barSpace = 0f;
        groupSpace = 0.40f;

        SharedPreferences prefs = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        schoolUrl = prefs.getString("SchoolUrl[position]", "");
        // Must be set before the request below is built, since its URL is Comman_file.local +
        // JSON_URL.
        Comman_file.local = schoolUrl;
        // Built once and captured by the request, so getParams() returns these exact values, read
        // from preferences at view creation.
        final Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId1);
        params.put("Database_User_name", prefs.getString("database_user", ""));
        params.put("Database_Password", prefs.getString("database_pass", ""));
        params.put("Database_name", prefs.getString("database_name", ""));
        // Without a connection the view is returned with an empty chart and no request is queued.
        if (!CheckNetwork.isInternetAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
            return view;
        }
        // pass and fail marks of each teacher's subjects, one bar group per teacher
        Comman_file.queue(getActivity()).add(new StringRequest(Request.Method.POST, Comman_file.local + JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing "teacher_performance" key throws JSONException, which is
                            // logged and leaves the chart without data.
                            JSONArray rows = new JSONObject(response).getJSONArray("teacher_performance");
                            // A fresh label list per response; labels are added in row order so
                            // label i matches entries at x-index i.
                            xVals = new ArrayList();
                            for (i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                xVals.add(row.getString("display_name"));
                                // Example: a row with pass "12" and fail "3" at index 0 gives
                                // entry (12,0) in yVals1 and (3,0) in yVals2, both under label 0.
                                yVals1.add(new BarEntry(Float.valueOf(row.getString("pass")), i));
                                yVals2.add(new BarEntry(Float.valueOf(row.getString("fail")), i));
                            }
                            // Two datasets sharing x-indices make the chart draw a pass bar and a
                            // fail bar side by side for each teacher.
                            BarDataSet pass = new BarDataSet(yVals1, "Pass"), fail = new BarDataSet(yVals2, "Fail");
                            // One colour per set, so every pass bar is green and every fail bar is
                            // red regardless of row count.
                            pass.setColors(new int[]{Color.rgb(67, 160, 71)});
                            fail.setColors(new int[]{Color.rgb(229, 57, 53)});
                            ArrayList<IBarDataSet> sets = new ArrayList<>();
                            sets.add(pass);
                            sets.add(fail);
                            // This BarData constructor takes the x labels first, so xVals must
                            // hold one label per x-index used by the entries.
                            teacherPerformance.setData(new BarData(xVals, sets));
                            teacherPerformance.setDescription("Teacher Performance Report");
                        } catch (JSONException e) {
                            Log.e("Exception", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            // Returns the map built above, so values read before the request was queued are sent
            // even if preferences change later.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });

        return view;
    }
}
