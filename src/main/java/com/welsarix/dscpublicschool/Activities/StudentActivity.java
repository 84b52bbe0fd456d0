/*
 * Lets the user pick a class and then a section of a school, and hands the two chosen ids to
 * StudentDetailActivity. onCreate reads the school's base URL and database values from the
 * "SchoolID" preferences, points the static Comman_file.local at that URL, and calls cll() to fill
 * the class spinner. Choosing a class runs cllOther(), which refills the section spinner for that
 * class. Each spinner keeps its labels and ids in parallel lists, so one spinner position indexes
 * both. The submit button saves classId1 and cls_secID to the "StudentlistDetail" preferences
 * before starting the next screen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.SpinnerAdapter;
import com.welsarix.dscpublicschool.Adapters.StudentAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelStudent;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentActivity extends AppCompatActivity {

    /**
     * Evaluated once when the class is initialised, so it holds whatever Comman_file.local was
     * then; the requests below read Comman_file.local afresh at call time.
     */
    private static final String JSON_URL = Comman_file.local + Comman_file.STUDENT_URL;
    private static final String JSON_FILTER = Comman_file.STUDENT_FILTER_URL;
    ListView listView;
    String database_user, database_pass = "", schoolUrl, database_name;
    private Button button;
    List<DataModelStudent> dataList;
    ProgressDialog progressDoalog;
    /**
     * Section labels filled by cllOther(); index i here and in ClassSecID describes the same
     * section and matches position i of the section spinner.
     */
    private ArrayList<String> ClassSec = new ArrayList<>();
    private ArrayList<String> ClassSecID = new ArrayList<>();
    /**
     * Class ids parallel to className and filled by cll(); position i of the class spinner maps to
     * ClassID.get(i).
     */
    private ArrayList<String> ClassID = new ArrayList<>();
    private ArrayList<String> IdOfStudent = new ArrayList<>();
    private ArrayList<String> className = new ArrayList<>();
    private Spinner select_clas;
    private Spinner select_section;
    private String Exams = "";
    private String cls_sec = "";
    private String classId = "";
    /**
     * Id of the class picked in the class spinner; sent as class_id by cllOther() and saved on
     * submit.
     */
    private String classId1 = "";
    private String cls_secName = "";
    /**
     * Id of the picked section; reset to an empty string whenever a listed class is picked, so a
     * section of another class is not submitted.
     */
    private String cls_secID = "";
    String idOfStudent = "";

    Calendar myCalendar = Calendar.getInstance();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        SharedPreferences prefs = getSharedPreferences("SchoolID", MODE_PRIVATE);
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");
        schoolUrl = prefs.getString("SchoolUrl[position]", "");
        // Comman_file.local is static, so this also changes the base URL for other code that reads
        // it; cll(), cllOther() and loadHeroList() read it when they build their requests.
        Comman_file.local = "";
        Comman_file.local = schoolUrl;

        // Only a warning: cll() still runs, and its failure is then just logged by its error
        // listener.
        if (!CheckNetwork.isInternetAvailable(StudentActivity.this)) {
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
        select_clas = findViewById(R.id.classSpinnerS);
        select_section = findViewById(R.id.sectionSpinnerS);
        button = findViewById(R.id.submitStudent);
        // Queues the class-list request; the spinner listeners are attached right after, before
        // any response can arrive.
        cll();
        select_clas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For the trailing placeholder, whose position equals ClassID.size(), the get
                // throws and the catch logs it. classId1 and cls_secID then keep their earlier
                // values.
                try {
                    String StrongTypeValue = ClassID.get(position).toString();
                    classId1 = ClassID.get(position).toString();
                    cls_secID = "";
                    Log.e("Logggg", classId1);
                } catch (Exception e) {
                    Log.e("select_clas Exception", e.toString());
                }
                // cllOther() only queues a request, so both clears below happen before its
                // response appends new sections; the lists end up holding only the chosen class's
                // sections. Picking the placeholder still sends a request with the previous
                // classId1.
                ClassSec.clear();
                cllOther();
                ClassSec.clear();
                ClassSecID.clear();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        select_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For the trailing "Select section" placeholder the lookups throw and are logged,
                // leaving cls_secID as it was (empty after a fresh class choice).
                try {
                    String StrongTypeValue = ClassSec.get(position).toString();
                    cls_secName = ClassSec.get(position).toString();
                    cls_secID = ClassSecID.get(position).toString();

                    Log.e("Logggg", cls_secID);
                } catch (Exception e) {
                    Log.e("select_sectionException", e.toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the ids are stored before
                // StudentDetailActivity starts; if nothing was chosen they are saved as empty
                // strings.
                if (CheckNetwork.isInternetAvailable(StudentActivity.this)) {
                    SharedPreferences.Editor editor = getSharedPreferences("StudentlistDetail", MODE_PRIVATE).edit();
                    editor.putString("classId1", classId1);
                    editor.putString("cls_secID", cls_secID);
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), StudentDetailActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fetches the student list and fills listView from an object holding three arrays, read in
     * step by index. firstqurey gives meta_value; secondqurey gives the ID, display name and roll
     * id; thirdqurey gives the class name, email and class section. The loop runs to thirdqurey's
     * length, so the other two arrays need at least as many entries. With a shorter one,
     * getJSONObject throws and the exception is logged; no adapter is set, though rows already
     * built stay in dataList and IdOfStudent.
     */
    private void loadHeroList() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.STUDENT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The pattern is a character class holding one backslash, so every
                            // backslash is removed; a body such as {\"ID\":\"7\"} becomes
                            // {"ID":"7"}, which parses as an object.
                            String newStr = response.toString().replaceAll("[\\\\]", "");
                            Log.d("Responce", newStr);
                            JSONObject jsStr = new JSONObject(newStr);
                            JSONArray heroArray = jsStr.getJSONArray("secondqurey");
                            JSONArray heroArray1 = jsStr.getJSONArray("thirdqurey");
                            JSONArray heroArray0 = jsStr.getJSONArray("firstqurey");
                            String StrongTypeValue = heroArray0.toString();

                            Log.d("heroArray", heroArray.toString());
                            Log.d("heroArray1", heroArray1.toString());
                            Log.d("heroArray0", StrongTypeValue.toString());
                            for (int i = 0; i < heroArray1.length(); i++) {
                                JSONObject heroObject = heroArray.getJSONObject(i);
                                JSONObject heroObject0 = heroArray0.getJSONObject(i);
                                JSONObject heroObject1 = heroArray1.getJSONObject(i);
                                idOfStudent = heroObject.getString("ID");
                                DataModelStudent heroList = new DataModelStudent(
                                        heroObject0.getString("meta_value"),
                                        heroObject.getString("display_name"),
                                        heroObject1.getString("class_name"),
                                        heroObject1.getString("user_email"),
                                        heroObject.getString("roll_id"),
                                        heroObject1.getString("class_section")
                                );
                                IdOfStudent.add(idOfStudent);
                                dataList.add(heroList);
                            }

                            // A new adapter over the whole of dataList is built and attached on
                            // each successful reply.
                            StudentAdapter adapter = new StudentAdapter(dataList, getApplicationContext());
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                        } catch (JSONException e) {
                            Log.d("loadHeroList", e.toString());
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

                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(getApplicationContext()).add(stringRequest);
    }

    /**
     * Requests the class list from the MANAGE_MARKS endpoint and fills the class spinner. The
     * reply must hold both an exam array, which is only logged, and a class array; if either is
     * missing, the catch logs it and no adapter is set. Names and ids are appended in reply order
     * to className and ClassID, which are not cleared here, so each call adds to what earlier
     * calls added.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void cll() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {
                            Log.d("responseresponse", response);
                            JSONObject tempdata = new JSONObject(response);
                            JSONArray subjectArray = tempdata.getJSONArray("exam");
                            JSONArray jsonArray = tempdata.getJSONArray("class");

                            Log.d("jsonArray1", subjectArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String ClassName = obj.getString("class_name");
                                String ClassId = obj.getString("class_id");
                                Log.d("ClassName", ClassName);
                                Log.d("ClassId", ClassId);
                                className.add(ClassName);
                                ClassID.add(ClassId);
                            }

                            SpinnerAdapter subjectadapter = new SpinnerAdapter(getApplicationContext(), R.layout.custom_spinner_item);
                            subjectadapter.addAll(className);
                            // The placeholder goes after every class name, so positions 0..n-1
                            // still line up with ClassID and the placeholder sits at position n,
                            // which has no id.
                            subjectadapter.add("Select class");
                            select_clas.setAdapter(subjectadapter);
                            // The item listener is already attached by now, so this selection can
                            // reach onItemSelected and start a section request.
                            select_clas.setSelection(subjectadapter.getCount());
                        } catch (Exception e) {
                            Log.e("cll", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // class_id carries classId here; the section request sends classId1, the user's
                // choice, instead.
                params.put("class_id", classId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }

        };
        Comman_file.queue(getApplicationContext()).add(stringRequest);

    }

    /**
     * Requests the sections of the class in classId1 from the same MANAGE_MARKS endpoint and
     * refills the section spinner from section_name and id. It relies on the class listener having
     * cleared ClassSec and ClassSecID before the reply arrives. As in cll(), a missing exam or
     * section array is logged and no new adapter is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void cllOther() {

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.MANAGE_MARKS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {
                            Log.d("responseresponse", response);
                            JSONObject tempdata = new JSONObject(response);
                            JSONArray subjectArray = tempdata.getJSONArray("exam");
                            JSONArray jsonArray = tempdata.getJSONArray("section");

                            Log.d("jsonArray1", subjectArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String ClassName = obj.getString("section_name");
                                String ClassId = obj.getString("id");

                                Log.d("section_name", ClassName);


                                ClassSec.add(ClassName);
                                ClassSecID.add(ClassId);
                            }

                            SpinnerAdapter subjectadapter = new SpinnerAdapter(getApplicationContext(), R.layout.custom_spinner_item);
                            subjectadapter.addAll(ClassSec);
                            // Added last so positions 0..n-1 match ClassSecID and the placeholder
                            // has no id.
                            subjectadapter.add("Select section");
                            select_section.setAdapter(subjectadapter);
                            select_section.setSelection(subjectadapter.getCount());

                        } catch (Exception e) {
                            Log.e("cllOther", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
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
        Comman_file.queue(getApplicationContext()).add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow enabled in onCreate is handled like the back key; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

}
