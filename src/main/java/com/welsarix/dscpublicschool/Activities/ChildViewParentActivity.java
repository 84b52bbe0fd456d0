package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The parent details of the child whose card was tapped in ChildActivity (ChildId/user_id). */
public class ChildViewParentActivity extends ParentScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_child_view_parent);
        final TextView name = (TextView) findViewById(R.id.parent_name), email = (TextView) findViewById(R.id.parent_email),
                phone = (TextView) findViewById(R.id.parent_phone), address = (TextView) findViewById(R.id.parent_address);
        post(Comman_file.PARENT_DETAIL_URL, getSharedPreferences("ChildId", MODE_PRIVATE).getString("user_id", ""), new Reply() {
            @Override
            public void onReply(String response) throws JSONException {
                JSONObject parent = new JSONObject(response);
                if (!parent.has("display_name")) {
                    Toast.makeText(ChildViewParentActivity.this, parent.getString("message"), Toast.LENGTH_LONG).show();
                    return;
                }
                name.setText(parent.getString("display_name"));
                email.setText(parent.getString("user_email"));
                phone.setText(parent.getString("phone"));
                address.setText(parent.getString("address"));
            }
        });
    }
}
