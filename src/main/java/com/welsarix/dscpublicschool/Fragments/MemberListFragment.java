/*
 * Shows the school's member list. When the view is created, it copies the school URL and database
 * fields from the "SchoolID" preferences into fields and into the shared static Comman_file.local.
 * It then opens a spinner dialog through progress() and, if CheckNetwork reports a connection,
 * posts one Volley request through loadHeroList(). The response handler joins three JSON arrays by
 * index into DataModelMemberList rows and binds them to the ListView. The dialog must exist before
 * the request is posted, because the no-network branch and both callbacks dismiss it.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welsarix.dscpublicschool.Adapters.MemberListAdapter;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelMemberList;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListFragment extends Fragment {
    /**
     * Built once, when the class is initialized, from whatever Comman_file.local holds at that
     * moment. loadHeroList concatenates the URL again at call time, so it picks up the URL set in
     * onCreateView.
     */
    private static final String JSON_URL = Comman_file.local+Comman_file.MEMBER_LIST_URL;
    ListView member_list;
    ProgressDialog progressDoalog;
    String regId;
    Context context;
    String database_name,database_user;
    String database_pass = "";
    String schoolUrl;
    /**
     * Cleared at the start of each successful parse, so a repeated response replaces the rows
     * instead of appending to them.
     */
    private List<DataModelMemberList> dataList = new ArrayList<>();
    /**
     * Runs on the looper of the thread that creates the fragment. Each message from the progress()
     * thread adds one to the dialog's progress, and that count is what eventually ends the
     * thread's loop.
     */
    Handler handle = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            progressDoalog.incrementProgressBy(1);
        }
    };
    public MemberListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);
        member_list = (ListView) view.findViewById(R.id.member_list);
        SharedPreferences prefs = getActivity().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        schoolUrl = prefs.getString("SchoolUrl[position]","");
        Comman_file.local = "";
        // Comman_file.local is static, so this assignment sets the base URL for every request
        // built after it, not only the requests from this fragment.
        Comman_file.local = schoolUrl;
        database_name = prefs.getString("database_name", "");
        database_user = prefs.getString("database_user", "");
        database_pass = prefs.getString("database_pass", "");
        progress();
        if (CheckNetwork.isInternetAvailable(getContext()))
        {
            loadHeroList();
         }
        else
        {
            // Dismissing here also stops the progress() thread, whose loop runs only while the
            // dialog is showing.
            progressDoalog.dismiss();
            Toast.makeText(getContext(),"Ooops !!! No Internet Connection ",Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void loadHeroList() {
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local+Comman_file.MEMBER_LIST_URL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        //hiding the progress dialog after completion
                        progressDoalog.dismiss();

                        try {
                            // strip backslashes from the response before parsing
                            String modify = response.toString().replaceAll("[\\\\]", "");
                            Log.d("Responce",modify);
                            //converting the string to json object
                            JSONObject jsonObject= new JSONObject(modify);
                           // The arrays are read in parallel, so entry i of each one belongs to
                           // the same member. Only secondqurey's length drives the loop. If either
                           // other array is shorter, getJSONObject throws, and the catch shows the
                           // no-data toast without setting an adapter.
                           JSONArray arr1 = jsonObject.getJSONArray("secondqurey");
                            JSONArray arr2 = jsonObject.getJSONArray("thirdqurey");
                            JSONArray arr3 = jsonObject.getJSONArray("firstqurey");
                            arr3.toString();
                            dataList.clear();
                            //traversing through all the object
                            for (int i = 0; i < arr1.length(); i++) {
                                //getting the member parts from the three json arrays
                                JSONObject dataObj1 = arr1.getJSONObject(i);
                                JSONObject dataObj0 = arr3.getJSONObject(i);
                                // The constructor takes meta_value from firstqurey, display_name
                                // and roll_id from secondqurey, and class_name, user_email and
                                // class_section from thirdqurey.
                                JSONObject dataObj2 = arr2.getJSONObject(i);
                                Log.d("dataObj0.getString(\"meta_value\")",dataObj0.getString("meta_value"));
                                //creating the member object
                                DataModelMemberList product = new DataModelMemberList(dataObj0.getString("meta_value"),dataObj1.getString("display_name"),dataObj2.getString("class_name"),dataObj2.getString("user_email"),dataObj1.getString("roll_id"),dataObj2.getString("class_section"));
                                //adding the member to the list
                                dataList.add(product);
                            }

                            //creating adapter object and setting it to the listview
                            MemberListAdapter adapter = new MemberListAdapter(dataList, getContext());
                            member_list.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "No data available !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure only closes the dialog and shows a toast; dataList
                        // and the ListView keep what they had.
                        progressDoalog.dismiss();
                        Toast.makeText(getContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();

                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the three database
                // fields read in onCreateView are sent as form parameters.
                Map<String, String> params = new HashMap<>();
                params.put("Database_User_name",database_user);
                params.put("Database_Password",database_pass);
                params.put("Database_name",database_name);
                return params;
            }
        };
        Comman_file.queue(getContext()).add(stringRequest);
    }
    public void progress()
    {
        progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait while load the data...");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // show it
        progressDoalog.show();

        // Every 200 ms the thread posts one message to handle, which adds 1 to the progress. After
        // about 100 ticks, roughly 20 seconds, progress reaches the max of 100 and the thread
        // dismisses the dialog. This happens only if a response or the no-network branch has not
        // already dismissed it and ended the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Progress of the progress dialog will serve as the key to dismiss the dialog later
                    while (progressDoalog.isShowing() && progressDoalog.getProgress() <= progressDoalog.getMax()) {
                        // Wait for 200 milliseconds
                        Thread.sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        if (progressDoalog.getProgress() == progressDoalog.getMax()) {
                            progressDoalog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
