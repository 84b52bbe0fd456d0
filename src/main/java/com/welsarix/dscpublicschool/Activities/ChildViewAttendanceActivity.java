package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.widget.ListView;

import com.welsarix.dscpublicschool.Adapters.ChildAttendanceAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelChildAttendance;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The attendance of the child whose card was tapped in ChildActivity (ChildId/user_id). */
public class ChildViewAttendanceActivity extends ParentScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_child_view_attendance);
        final ListView listView = (ListView) findViewById(R.id.child_attendance_list);
        post(Comman_file.FILTER_ATTENDANCE_URL, getSharedPreferences("ChildId", MODE_PRIVATE).getString("user_id", ""), new Reply() {
            @Override
            public void onReply(String response) throws JSONException {
                JSONArray jsonArray = toastIfEmpty(new JSONArray(response));
                List<DataModelChildAttendance> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject day = jsonArray.getJSONObject(i);
                    dataList.add(new DataModelChildAttendance(day.getString("status"), day.getString("attendence_date")));
                }
                listView.setAdapter(new ChildAttendanceAdapter(dataList, ChildViewAttendanceActivity.this));
            }
        });
    }
}
