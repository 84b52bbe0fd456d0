/*
 * Lists the messages the logged-in user has sent. onCreateView loads the database fields and
 * school URL from the "SchoolID" preferences, copying the URL into the shared static
 * Comman_file.local, and the user id from "Login". It opens a spinner dialog through progress()
 * and, if CheckNetwork reports a connection, posts one Volley request through loadHeroList. The
 * response is a top-level JSON array whose entries become DataModelMessageSent rows in reverse
 * order. progress() schedules a dismissal five seconds later, which is the only dismissal on the
 * error path.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.MessageSentAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelMessageSent;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentFragment extends Fragment {

    /**
     * Evaluated once at class initialization from the value Comman_file.local holds then.
     * loadHeroList builds its URL again at call time.
     */
    private static final String JSON_URL = Comman_file.local+Comman_file.MESSAGE_SENT_URL;

    ListView message_inbox;
    Context context;
    String database_name,database_user;
    String database_pass = "";
    ProgressDialog progressDoalog;
    String id = "";
    String schoolUrl;
    private List<DataModelMessageSent> dataList = new ArrayList<>();
    Handler handle = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }
    };

    public SentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent, container, false);
        message_inbox = (ListView) view.findViewById(R.id.messageSent_list);
        SharedPreferences prefs = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");
        schoolUrl = prefs.getString("SchoolUrl[position]","");
        Comman_file.local = "";
        // Comman_file.local is static, so this assignment changes the base URL for every request
        // built afterwards, including requests from other fragments.
        Comman_file.local = schoolUrl;
        SharedPreferences prefs1 = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        prefs1.getString("display_name", null);
        id = prefs1.getString("id",null);
        Log.d("IdOf LoggedIn",id);
        progress();
        if (CheckNetwork.isInternetAvailable(getActivity()))
        {
            loadHeroList();
        }
        else
        {
            // Without a connection the dialog is closed at once and no request is sent.
            progressDoalog.dismiss();
            Toast.makeText(getActivity(),"Ooops !!! No Internet Connection ",Toast.LENGTH_SHORT).show();
        }
        return view;
    }
   private void loadHeroList() {
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local+Comman_file.MESSAGE_SENT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Returns before dismissing the dialog when the fragment is detached; the
                        // five-second timer from progress() still closes it.
                        if (getActivity() == null) return;
                        Log.d("ResponseSent",response);
                        progressDoalog.dismiss();

                        try {
                            JSONArray array = new JSONArray(response);
                            // JSONArray.toString of an empty array is "[]", so this fires only
                            // when the server sent no entries. The toast is long and centred, and
                            // the loop below then adds nothing.
                            if (array.toString().equalsIgnoreCase("[]"))
                            {
                                Toast toast = Toast.makeText(getActivity(), "No data available !!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            // Cleared before filling. Each entry is then inserted at index 0, so a
                            // server order of A, B, C ends up as C, B, A in the list.
                            dataList.clear();
                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {
                                //getting message object from json array
                                JSONObject product = array.getJSONObject(i);
                                //creating the message object
                                DataModelMessageSent blog = new DataModelMessageSent(product.getString("display_name"),product.getString("subject"),product.getString("message_body"),product.getString("date(date)"));
                                //adding the message to the top of the list
                                dataList.add(0,blog);
                                // A new adapter is created and set for every entry, so the last
                                // one, built after the final insert, shows the full list.
                                MessageSentAdapter adapter = new MessageSentAdapter(dataList, getActivity());
                                message_inbox.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "No data available !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the dialog stays open until the five-second
                        // timer closes it.
                        Log.d("Error.Response",error.toString());

                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is the id from the "Login" preferences and is sent with the three
                // database fields as form parameters.
                params.put("user_id",id);
                params.put("Database_User_name",database_user);
                params.put("Database_Password",database_pass);
                params.put("Database_name",database_name);
                return params;
            }
        };
        Comman_file.queue(getActivity()).add(stringRequest);
    }
    public void progress()
    {
        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // show it
        progressDoalog.show();
        // dismiss the dialog after five seconds at the latest
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The thread only creates the Timer and schedules one task, then ends. The
                    // Timer's own thread runs the task 5000 ms later, dismisses the dialog, and
                    // cancel() stops that Timer thread.
                    Timer t = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            progressDoalog.dismiss();
                            t.cancel();
                        }
                    };
                    t.schedule(timerTask, 5000);
                } catch (Exception e) {
                    Log.e("progressDialogError", e.toString());
                }
            }
        }).start();
    }

}
