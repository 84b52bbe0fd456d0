/*
 * Lists feedback questions and lets the student answer each one through a yes/no popup that posts
 * the answer to the school server. On every call, getView reloads the student id and school
 * connection settings from shared preferences, stores the school URL in Comman_file.local and
 * wires the row's answer button. A click opens the popup via dilog and records that row's feedback
 * id in Feed_id. Pressing Yes or No stores that button's label in Finalans and calls loadHeroList,
 * which sends a Volley POST built from those instance fields. Because popupView, mainLayout and
 * the ids live in fields shared by all rows, they reflect the most recently bound or clicked row.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelFeedback;
import com.welsarix.dscpublicschool.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAdapter extends ArrayAdapter<DataModelFeedback> {
    private Context mCtx;
    /**
     * Holds the student id from the "Login" preferences; it is null when that key was never
     * stored.
     */
    String id = "";
    RelativeLayout mainLayout;
    View popupView;
    String Fb_yes;
    Button Yes, NO;
    String Fb_no = "";
    String Finalans = "";
    String schoolUrl;
    String database_name, database_user;
    String database_pass = "";
    String Feed_id = "";
    DataModelFeedback data;
    private List<DataModelFeedback> dataList;

    public FeedbackAdapter(List<DataModelFeedback> dataList, Context mCtx) {
        super(mCtx, R.layout.list_feedback, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("Login", Context.MODE_PRIVATE);
        id = sharedPreferences.getString("id", null);

        SharedPreferences sharedPreferences1 = mCtx.getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        // Looks up the literal key "SchoolUrl[position]"; the position argument is not
        // substituted, so every row reads the same URL, and it defaults to empty.
        schoolUrl = sharedPreferences1.getString("SchoolUrl[position]", "");
        database_name = sharedPreferences1.getString("database_name", "");
        database_user = sharedPreferences1.getString("database_user", "");
        database_pass = sharedPreferences1.getString("database_pass", "");
        // Comman_file.local is static and shared across the app; after being cleared and
        // reassigned it equals schoolUrl, which loadHeroList uses as its base URL. feed_id is only
        // cleared here.
        Comman_file.local = "";
        Comman_file.feed_id = "";
        Comman_file.local = schoolUrl;
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.list_feedback, null, true);
        TextView title = view.findViewById(R.id.fd_title);
        TextView description = view.findViewById(R.id.fd_desc);
        // This local TextView named id shadows the id field for the rest of getView; the field
        // still holds the student id that loadHeroList sends.
        TextView id = view.findViewById(R.id.fd_id);
        Button ans = view.findViewById(R.id.fb_ans);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
        LayoutInflater layoutInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new popup view is inflated for every row and stored in the shared field, so dilog
        // shows whichever one the latest getView call created.
        popupView = layoutInflater.inflate(R.layout.feedback_ans, null);

        data = dataList.get(position);
        id.setText(data.getFd_id());
        title.setText(data.getFd_title());
        description.setText(data.getFd_desc());
        ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dilog runs before Feed_id is assigned, but Feed_id is only read once Yes or No
                // is pressed, so this order still sends the clicked row's id.
                FeedbackAdapter.this.dilog();
                dataList.get(position).getFd_id();
                Feed_id = dataList.get(position).getFd_id();
                Log.e("DATAID", Feed_id);


            }
        });
        return view;
    }

    public void dilog() {

        // The popup is full width and 500 pixels tall; focusable is false, so touches outside it
        // still reach the list behind.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 500, false);

        try {
            // A view that already has a parent cannot become a popup's content. Detaching it first
            // lets the same popupView be shown again after an earlier popup used it.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);

            }
            popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 10, 10);
        } catch (Exception e) {
            // Failures while showing the popup are only logged. The Yes/No listeners below are
            // attached either way.
            Log.e("Exception", e.toString());
        }
        // Both listeners are replaced on each dilog call, so each one dismisses the popup created
        // in this call.
        Yes = popupView.findViewById(R.id.fb_yes);
        NO = popupView.findViewById(R.id.fb_no);

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fb_yes = "";
                Fb_yes = Yes.getText().toString();
                // Finalans takes the button's visible text, which is sent as feedback_ans.
                Finalans = Yes.getText().toString();
                loadHeroList();
                popupWindow.dismiss();

            }
        });
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fb_no = NO.getText().toString();
                Finalans = NO.getText().toString();
                loadHeroList();
                popupWindow.dismiss();
            }
        });

    }

    private void loadHeroList() {
        // The URL is Comman_file.local plus the ANSFEEDBACK path; local holds whatever school URL
        // the latest getView read.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.ANSFEEDBACK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseFeedback", response);
                        try {
                            // Expects a JSON object with a "message" string. A non-JSON body or a
                            // missing key raises JSONException, which is printed, and no toast is
                            // shown.
                            JSONObject obj = new JSONObject(response);
                            String massage = obj.getString("message");
                            Toast.makeText(mCtx, massage, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mCtx, "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it encodes the body, so the values come from the
                // fields at that moment: the last clicked row's Feed_id, the student id, the
                // chosen answer, and the database name, user and password from the SchoolID
                // preferences.
                Map<String, String> params = new HashMap<>();
                Log.e("FinalAns", Finalans);
                params.put("feed_id", Feed_id);
                params.put("student_id", id);
                params.put("feedback_ans", Finalans);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        // The request goes onto the queue returned by Comman_file.queue for this context; the
        // listeners above run when it completes.
        Comman_file.queue(mCtx).add(stringRequest);
    }
}
