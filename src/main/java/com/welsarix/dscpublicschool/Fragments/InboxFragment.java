/*
 * Loads the signed-in user's received messages into a list. onCreateView reads the school's
 * connection settings and the user id from preferences. If online, it calls loadInbox, which posts
 * them to the inbox endpoint. The reply must be a top-level JSON array; each object becomes a
 * DataModelMessageInbox shown through a MessageInboxAdapter. The request runs asynchronously, so
 * the view is returned before any rows arrive.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.MessageInboxAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelMessageInbox;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxFragment extends Fragment {

    ListView message_inbox;
    String database_name, database_user, database_pass, id;
    /**
     * Lives on the fragment instance, not the view, so it survives the view being destroyed and
     * created again.
     */
    private List<DataModelMessageInbox> dataList = new ArrayList<>();

    public InboxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        message_inbox = (ListView) view.findViewById(R.id.messageInbox_list);
        SharedPreferences prefs = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");
        // Sets the shared base url that loadInbox prefixes to the endpoint name.
        Comman_file.local = prefs.getString("SchoolUrl[position]", "");
        // The user id comes from the Login preferences and is "" if none was stored.
        id = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("id", "");
        // With no connection only a toast shows and no request is made.
        if (CheckNetwork.isInternetAvailable(getActivity()))
            loadInbox();
        else
            Toast.makeText(getActivity(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
        return view;
    }

    private void loadInbox() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.INBOX_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ResponseInbox", response);
                        try {
                            // A reply that is a JSON object rather than an array throws
                            // JSONException, which is only printed.
                            JSONArray array = new JSONArray(response);
                            // An empty array shows the toast but still falls through to set an
                            // empty adapter.
                            if (array.length() == 0)
                                Toast.makeText(getActivity(), "No data available !!", Toast.LENGTH_LONG).show();
                            // Cleared first, so a second onCreateView on the same instance does
                            // not append a duplicate copy of the messages.
                            dataList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject product = array.getJSONObject(i);
                                // All five keys are required. A missing one aborts the loop, and
                                // the adapter is left unset for this response.
                                dataList.add(new DataModelMessageInbox(product.getString("sender_name"), product.getString("subject"),
                                        product.getString("message_body"), product.getString("date"), product.getString("User_role")));
                            }
                            message_inbox.setAdapter(new MessageInboxAdapter(dataList, getActivity()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, so the user sees an empty list with no
                        // message.
                        Log.d("Error.Response", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(getActivity()).add(stringRequest);
    }
}
