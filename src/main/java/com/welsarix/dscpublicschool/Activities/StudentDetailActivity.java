/*
 * Shows the students of one class section. onCreate reads the school's connection settings and the
 * chosen class and section ids from shared preferences. If a network is up, loadStudents then
 * posts them to the student filter endpoint. The reply holds three arrays, which are joined index
 * by index into DataModelStudent rows and handed to a StudentAdapter on the ListView. getParams
 * reads the fields set in onCreate, so they must be filled before the request is queued.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.StudentAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelStudent;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetailActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Starts empty for each new activity instance and is never cleared, so each onCreate's
     * response fills a fresh list.
     */
    List<DataModelStudent> dataList = new ArrayList<>();
    /**
     * All default to "" when the preference is missing, and they are posted as they are.
     */
    String database_user, database_pass, database_name, classId1, cls_secID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        SharedPreferences prefs = getSharedPreferences("SchoolID", MODE_PRIVATE);
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");
        // Sets the shared base url that loadStudents prefixes to the endpoint name.
        Comman_file.local = prefs.getString("SchoolUrl[position]", "");
        // The class and section ids come from a second preferences file, not from the intent.
        SharedPreferences detail = getSharedPreferences("StudentlistDetail", MODE_PRIVATE);
        classId1 = detail.getString("classId1", "");
        cls_secID = detail.getString("cls_secID", "");
        listView = findViewById(R.id.list);

        // With no connection only a toast shows and the list stays empty.
        if (CheckNetwork.isInternetAvailable(StudentDetailActivity.this))
            loadStudents();
        else
            Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
    }

    private void loadStudents() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.STUDENT_FILTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The regex matches a single backslash, so every backslash is removed
                            // before parsing: a reply containing "a\/b" is parsed as "a/b".
                            JSONObject jsStr = new JSONObject(response.replaceAll("[\\\\]", ""));
                            // The three arrays are parallel: row i takes meta_value from
                            // firstqurey, display_name and roll_id from secondqurey, and
                            // class_name, user_email and class_section from thirdqurey.
                            JSONArray heroArray0 = jsStr.getJSONArray("firstqurey");
                            JSONArray heroArray = jsStr.getJSONArray("secondqurey");
                            JSONArray heroArray1 = jsStr.getJSONArray("thirdqurey");
                            // The loop bound is the third array's length. If either other array is
                            // shorter, getJSONObject throws JSONException, the catch below logs it
                            // and the adapter is never set.
                            for (int i = 0; i < heroArray1.length(); i++) {
                                JSONObject heroObject = heroArray.getJSONObject(i);
                                JSONObject heroObject1 = heroArray1.getJSONObject(i);
                                dataList.add(new DataModelStudent(heroArray0.getJSONObject(i).getString("meta_value"),
                                        heroObject.getString("display_name"), heroObject1.getString("class_name"),
                                        heroObject1.getString("user_email"), heroObject.getString("roll_id"),
                                        heroObject1.getString("class_section")));
                            }
                            // An empty result still falls through to set an empty adapter after
                            // the toast.
                            if (dataList.isEmpty())
                                Toast.makeText(getApplicationContext(), "No data available !!", Toast.LENGTH_SHORT).show();
                            listView.setAdapter(new StudentAdapter(dataList, StudentDetailActivity.this));
                        } catch (JSONException e) {
                            Log.d("loadStudents", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an HTTP error, gives only this
                        // toast.
                        Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("class_id", classId1);
                params.put("section_id", cls_secID);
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
        // The action bar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}
