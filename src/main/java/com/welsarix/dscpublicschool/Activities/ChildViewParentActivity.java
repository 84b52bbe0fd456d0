/*
 * Shows one parent's contact details. It reuses ListScreen's network check, progress dialog and
 * POST, but it supplies its own layout and replaces show(), so the reply is read as a single JSON
 * object and written into four text views. row() and adapter() are only there to satisfy the
 * abstract base.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The parent details of the child whose card was tapped in ChildActivity (ChildId/user_id): one record, no list. */
public class ChildViewParentActivity extends ListScreen<Void> {

    @Override
    String url() {
        return Comman_file.PARENT_DETAIL_URL;
    }

    @Override
    String userId() {
        // The child id from ChildId replaces the logged-in user's id that ListScreen would
        // otherwise post.
        return getSharedPreferences("ChildId", MODE_PRIVATE).getString("user_id", "");
    }

    @Override
    int layout() {
        // Because show() is replaced, this layout needs the four parent_* text views rather than a
        // list with id list.
        return R.layout.activity_child_view_parent;
    }

    @Override
    void show(String response) throws JSONException {
        JSONObject parent = new JSONObject(response);
        // A reply without display_name is treated as an error reply and its message is toasted; if
        // message is missing too, getString throws and ListScreen's catch only logs it.
        if (!parent.has("display_name")) {
            Toast.makeText(getApplicationContext(), parent.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        ((TextView) findViewById(R.id.parent_name)).setText(parent.getString("display_name"));
        ((TextView) findViewById(R.id.parent_email)).setText(parent.getString("user_email"));
        ((TextView) findViewById(R.id.parent_phone)).setText(parent.getString("phone"));
        ((TextView) findViewById(R.id.parent_address)).setText(parent.getString("address"));
    }

    // show() above takes the whole reply, so there are no rows
    @Override
    Void row(JSONObject o) {
        return null;
    }

    @Override
    ListAdapter adapter(List<Void> rows) {
        return null;
    }
}
