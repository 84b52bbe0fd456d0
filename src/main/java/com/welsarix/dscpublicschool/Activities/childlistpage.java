package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.widget.ListView;

import com.welsarix.dscpublicschool.Adapters.ChildListAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTeacher;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The parent picks the child the app acts for: ChildListAdapter stores the tapped row's id as Login/id. */
public class childlistpage extends ParentScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_child);
        final ListView listView = (ListView) findViewById(R.id.child_list);
        post(Comman_file.CHILD_URL, getSharedPreferences("Login", MODE_PRIVATE).getString("id", ""), new Reply() {
            @Override
            public void onReply(String response) throws JSONException {
                JSONArray jsonArray = toastIfEmpty(new JSONObject(response).getJSONArray("studentdata"));
                List<DataModelTeacher> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject child = jsonArray.getJSONObject(i);
                    // the child's id goes in the display-name slot, which ChildListAdapter stores as Login/id;
                    // the name goes in the e-mail slot, which the row shows
                    dataList.add(new DataModelTeacher(child.getString("user_id"), child.getString("display_name"), ""));
                }
                listView.setAdapter(new ChildListAdapter(dataList, childlistpage.this));
            }
        });
    }
}
