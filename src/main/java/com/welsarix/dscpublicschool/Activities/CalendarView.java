/*
 * Shows a month grid of the logged-in user's attendance and fetches per-day statuses and monthly
 * totals over Volley POST requests. onCreate reads the school URL, database settings and user id
 * from the SchoolID and Login preferences and sends both requests. It then wires the previous and
 * next buttons, which move the shared month Calendar, rebuild FinalDAte and call refreshCalendar
 * and loadHeroList1 again. loadHeroList joins statuses and dates into comma strings, stores them
 * in the FinaleDateForAttendance preferences and redraws the grid, while loadHeroList1 fills the
 * total, present, absent and late counters for the month in FinalDAte.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.CalendarAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarView extends AppCompatActivity {
    /**
     * Month on display; the button handlers change it in place and each new CalendarAdapter
     * receives this same instance, so the title, the grid and FinalDAte all follow one value.
     */
    public Calendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    /**
     * Day labels that refreshCalendar hands to the adapter; calendarUpdater is the only code shown
     * that fills it.
     */
    public ArrayList<String> items;
    GridView gridview;
    /**
     * Comma-joined accumulators built in loadHeroList's callback; an empty string means no entry
     * has been added yet, and both are reset to empty after saving so the next response starts
     * from nothing.
     */
    String FinalArray = "";
    String DateArray = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor Ed;
    String database_pass = "";
    String database_user;
    String database_name;
    int id_of_school;
    String schoolUrl;
    String id1 = "";
    TextView totalDays;
    TextView pres, abs, late;
    /**
     * Year/month/day string sent as stardate by loadHeroList1, built from the 1-based month and
     * the first day without zero padding, e.g. year/3/1 for March.
     */
    String FinalDAte = "";
    String getMonth = "";
    String getYear = "";
    String getDay = "";
    String regId;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        month = Calendar.getInstance();

        Log.e("month", month.toString());

        pres = (TextView) findViewById(R.id.present);
        abs = (TextView) findViewById(R.id.absent);
        late = (TextView) findViewById(R.id.late);
        totalDays = (TextView) findViewById(R.id.totalDays);

        SharedPreferences school = getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        id_of_school = school.getInt("id[position]", 0);
        schoolUrl = school.getString("SchoolUrl[position]", "");
        Log.e("UIDDDDDD", String.valueOf(id_of_school) + "    " + schoolUrl);
        // Both request methods build their URL from Comman_file.local, so it has to hold this
        // school's URL before loadHeroList and loadHeroList1 run below.
        Comman_file.local = "";
        Comman_file.local = schoolUrl;


        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");

        SharedPreferences sharedPreference1 = getSharedPreferences("Login", Context.MODE_PRIVATE);
        sharedPreference1.getString("display_name", "");
        sharedPreference1.getString("user_role", "");
        id1 = sharedPreference1.getString("id", "");

        // On the first launch recorded by isFirstTime, a fresh copy of this activity is started
        // half a second later and this one finishes; this instance still sends the requests below
        // before it is replaced, and later launches skip the restart.
        if (isFirstTime()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CalendarView.this, CalendarView.class);
                    startActivity(intent);
                    finish();
                }
            }, 500);

            Log.e("FirstTime ", "Running App");
        } else {
            Log.e("Othertime ", "Running App");


        }

        // Fetches every attendance entry for the user, with no date parameter, and then the totals
        // for the current month; the two requests are independent and their callbacks may arrive
        // in either order.
        loadHeroList();

        loadHeroList1();

        items = new ArrayList<String>();


        // Calendar.MONTH is 0-based, hence the +1; getActualMinimum of DAY_OF_MONTH gives 1, so
        // the first request asks for the month starting on day 1.
        getMonth = String.valueOf(month.get(Calendar.MONTH) + 1);
        getYear = String.valueOf(month.get(Calendar.YEAR));
        getDay = String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH));
        FinalDAte = getYear + "/" + getMonth + "/" + getDay;


        adapter = new CalendarAdapter(CalendarView.this, month, getYear);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        TextView previous = (TextView) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // In January (MONTH equals its minimum, 0) stepping back rolls to December of the
                // previous year with the day set to 1; any other month only has MONTH decreased by
                // one within the same year.
                if (month.get(Calendar.MONTH) == month
                        .getActualMinimum(Calendar.MONTH)) {


                    month.set((month.get(Calendar.YEAR) - 1), month
                            .getActualMaximum(Calendar.MONTH), 1);
                    Log.e("IFPREV", "if");
                    Log.e("GETMONTH", String.valueOf(month.get(Calendar.MONTH) + 1));
                    Log.e("GETMYEAR", String.valueOf(month.get(Calendar.YEAR)));

                    getMonth = String.valueOf(month.get(Calendar.MONTH) + 1);
                    getYear = String.valueOf(month.get(Calendar.YEAR));
                    getDay = String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH));
                    FinalDAte = getYear + "/" + getMonth + "/" + getDay;
                    Log.e("FInaldate", FinalDAte);

                } else {
                    Log.e("ELSEPREV", "else");
                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
                    Log.e("GETMONTH", String.valueOf(month.get(Calendar.MONTH)));
                    Log.e("GETMYEAR", String.valueOf(month.get(Calendar.YEAR)));
                    getMonth = String.valueOf(month.get(Calendar.MONTH) + 1);
                    getYear = String.valueOf(month.get(Calendar.YEAR));
                    getDay = String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH));
                    FinalDAte = getYear + "/" + getMonth + "/" + getDay;
                    Log.e("FInaldate", FinalDAte);

                }
                // FinalDAte has to be updated before this point, because loadHeroList1's getParams
                // reads the field when Volley builds the request body.
                refreshCalendar();
                loadHeroList1();
            }
        });

        TextView next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // In December (MONTH equals its maximum, 11) stepping forward moves to January of
                // the next year with the day set to 1; any other month only has MONTH increased by
                // one.
                if (month.get(Calendar.MONTH) == month
                        .getActualMaximum(Calendar.MONTH)) {
                    Log.e("Next", String.valueOf(month.get(Calendar.MONTH) == month
                            .getActualMaximum(Calendar.MONTH)));
                    month.set((month.get(Calendar.YEAR) + 1), month
                            .getActualMinimum(Calendar.MONTH), 1);
                    Log.e("GETMONTH", String.valueOf(month.get(Calendar.MONTH)));
                    Log.e("GETMYEAR", String.valueOf(month.get(Calendar.YEAR)));
                    Log.e("GETDay", String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH)));
                    getMonth = String.valueOf(month.get(Calendar.MONTH));
                    getYear = String.valueOf(month.get(Calendar.YEAR));
                    getDay = String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH));
                    FinalDAte = getYear + "/" + getMonth + "1" + "/" + getDay;
                    Log.e("FInaldate", FinalDAte);

                } else {

                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
                    Log.e("GETMONTH", String.valueOf(month.get(Calendar.MONTH)));
                    Log.e("GETMYEAR", String.valueOf(month.get(Calendar.YEAR)));
                    Log.e("GETDay", String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH)));
                    getMonth = String.valueOf(month.get(Calendar.MONTH) + 1);
                    getYear = String.valueOf(month.get(Calendar.YEAR));
                    getDay = String.valueOf(month.getActualMinimum(Calendar.DAY_OF_MONTH));
                    FinalDAte = getYear + "/" + getMonth + "/" + getDay;
                    Log.e("FInaldate", FinalDAte);

                }
                refreshCalendar();
                loadHeroList1();
            }
        });

    }

    /**
     * Builds a new CalendarAdapter from the current month and year, has it recompute its days,
     * sets the title to the month name and year, attaches items and swaps it into the grid. It
     * runs after each month change and from loadHeroList after the preferences commit.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter = new CalendarAdapter(this, month, getYear);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(DateFormat.format("MMMM yyyy", month));


        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        gridview.setAdapter(adapter);
    }

    /**
     * Posts the user id and database settings to the filter-attendance endpoint and expects a JSON
     * array of objects carrying status and attendence_date. Statuses and dates are appended in the
     * same order, so entry i of FinalArray belongs to entry i of DateArray: two entries with
     * statuses s1 and s2 give FinalArray "s1,s2" and a DateArray with their two dates in that
     * order.
     */
    private void loadHeroList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.FILTER_ATTENDANCE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array only shows a toast and then continues, so empty
                            // strings are still saved and the grid is redrawn.
                            if (jsonArray.toString().equalsIgnoreCase("[]")) {
                                Toast toast = Toast.makeText(CalendarView.this, "No data available !!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                                toast.show();

                            }

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Log.e("Final", jsonObject.getString("status"));

                                // The first value goes in without a leading comma; every later one
                                // is prefixed with a comma.
                                if (FinalArray.equalsIgnoreCase("")) {
                                    FinalArray = jsonObject.getString("status");
                                    DateArray = jsonObject.getString("attendence_date");


                                } else {
                                    FinalArray = FinalArray + "," + jsonObject.getString("status");
                                    DateArray = DateArray + "," + jsonObject.getString("attendence_date");


                                }


                            }
                            sharedPreferences = getSharedPreferences("FinaleDateForAttendance", getApplicationContext().MODE_PRIVATE);
                            Ed = sharedPreferences.edit();
                            Ed.putString("DateArray", DateArray);
                            Ed.putString("FinalArray", FinalArray);

                            // commit writes synchronously, so both strings are stored before
                            // refreshCalendar runs on the next line.
                            Ed.commit();
                            refreshCalendar();
                            DateArray = "";
                            FinalArray = "";
                        } catch (JSONException e) {
                            Log.e("Exceptionj", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // The school's database name, user and password travel with the user id as form
                // fields on every request.
                params.put("user_id", id1);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);

                Log.e("Database_User_name", database_user);
                Log.e("Database_name", database_name);


                return params;
            }
        };


        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the user id, FinalDAte as stardate and the database settings, and expects a single
     * JSON object with Total Day, Present, Absent and Late, each copied into its counter. A
     * missing key throws at that field, so the counters after it keep their earlier text.
     */
    private void loadHeroList1() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.FILTER_ATTENDANCE_URL1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("loadHeroList1Response", response);
                        Log.e("URL", Comman_file.local + Comman_file.FILTER_ATTENDANCE_URL1);
                        Log.e("IDDDDDDDDDDDDDDDDDDDD", id1);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            totalDays.setText(jsonObject.getString("Total Day"));
                            pres.setText(jsonObject.getString("Present"));
                            abs.setText(jsonObject.getString("Absent"));
                            late.setText(jsonObject.getString("Late"));


                        } catch (JSONException e) {
                            Log.e("Exceptionj", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("user_id", id1);
                params.put("stardate", FinalDAte);

                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);

                return params;
            }
        };


        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Clears items and adds the day indexes 0 through 30 as strings, each kept only when a fresh
     * draw from 0 to 9 comes out as 7, 8 or 9, so about three in ten indexes are kept and the set
     * differs on every run.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            items.clear();

            String itemvalue;
            for (int i = 0; i < 31; i++) {
                Random rr = new Random();
                Log.e("How", "Many");
                if (rr.nextInt(10) > 6) {
                    itemvalue = Integer.toString(i);
                    items.add(itemvalue);
                }

            }

        }

    };

    /**
     * Uses this activity's own private preferences: the first call stores RanBefore and returns
     * true, and every later call returns false; commit is synchronous, so the restarted instance
     * already sees the flag.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }
}
