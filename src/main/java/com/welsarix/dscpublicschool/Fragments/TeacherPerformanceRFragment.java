package com.welsarix.dscpublicschool.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;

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


        return view;
    }
}
