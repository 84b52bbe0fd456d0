/*
 * Lists school transport vehicles and lets the user track one on a map. getView fills a row with
 * the driver, vehicle and route and wires up the Track button. A tap stores that row's driver id
 * in a field and calls sendData, which posts the id with the school database credentials to the
 * school server's location endpoint. The reply's coordinates are saved to the "Location"
 * preferences, and then MapsActivity is started. The credentials, school URL and driver id are
 * shared fields: getView and the click handler write them, and Volley reads them later.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Activities.MapsActivity;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelTransport;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportAdapter extends ArrayAdapter<DataModelTransport> {
    /**
     * The database name, user and password are reloaded from the "SchoolID" preferences on every
     * getView and sent as POST parameters. They are empty strings when nothing is stored.
     */
    String database_name, database_user;
    String database_pass = "";
    String  driver_id, schoolUrl;
    // storing all the transports in the list
    private List<DataModelTransport> dataList;
    //context object
    private Context mCtx;
    int pos;

    //constructor to get the list and context
    public TransportAdapter(List<DataModelTransport> dataList, Context mCtx) {
        super(mCtx, R.layout.list_row, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SharedPreferences sharedPreferences1 = mCtx.getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        database_name = sharedPreferences1.getString("database_name", "");
        database_user = sharedPreferences1.getString("database_user", "");
        database_pass = sharedPreferences1.getString("database_pass", "");
        schoolUrl = sharedPreferences1.getString("SchoolUrl[position]", "");
        // The school URL is published through the static Comman_file.local, and sendData puts it
        // in front of Comman_file.GETLOCATION. Every getView call rewrites it with the value just
        // read.
        Comman_file.local="";
        Comman_file.local=schoolUrl;


        //getting the layout inflater that helps to read and show the custom view in the listview
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View listViewItem = inflater.inflate(R.layout.list_transport, null, true);


        TextView id = (TextView) listViewItem.findViewById(R.id.id);
        TextView driver_name = (TextView) listViewItem.findViewById(R.id.driver_name);
        TextView driver_number = (TextView) listViewItem.findViewById(R.id.driver_number);
        TextView vehical_number = (TextView) listViewItem.findViewById(R.id.vehical_number);
        TextView route_name = (TextView) listViewItem.findViewById(R.id.route_name);
        ImageView image_id = (ImageView) listViewItem.findViewById(R.id.driver_image);
        Button track = (Button) listViewItem.findViewById(R.id.track);




        pos=position;
        //getting the current transport object
        DataModelTransport data = dataList.get(position);

        id.setText(data.getId());
        driver_name.setText(data.getDriver_name());
        driver_number.setText(data.getDriver_number());
        vehical_number.setText(data.getVehical_number());
        route_name.setText(data.getRoute_name());

        // When the image id is empty nothing is loaded, and the ImageView keeps whatever the
        // layout gives it.
        if (!data.getImageId().equalsIgnoreCase(""))
            Picasso.with(mCtx).load(data.getImageId()).into(image_id);

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read at tap time, using the position captured for this row. getParams
                // reads the driver_id field only when Volley builds the request body, so it sends
                // whichever id was stored last.
                driver_id = dataList.get(position).getId();

                Log.e("driver_id",driver_id);
                sendData();

            }
        });
        return listViewItem;
    }


    /**
     * Queues one POST and returns at once; the reply is handled in Volley's callbacks. driver_id,
     * the credential fields and Comman_file.local must be set before this call.
     */
    private void sendData() {
       StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local+Comman_file.GETLOCATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("GETLOCATION",s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Each element overwrites lat and lon, so only the last element's position is
                    // kept. With two points in the reply, the map gets the second. An empty array
                    // writes nothing, and the map still opens with any location saved earlier.
                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject zoneinfo = jsonArray.getJSONObject(i);
                        Log.e("jsonObject", zoneinfo.toString());
                        String lat = zoneinfo.getString("latitude");
                        String lon = zoneinfo.getString("longitude");
                        Log.e("SV", lat+","+lon);
                        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("Location", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("lat", lat);
                        editor.putString("lon", lon);
                        editor.commit();
                    }
                    Intent intent = new Intent(getContext(),MapsActivity.class);
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mCtx, "No data available !!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Erooor", error.toString());
                Toast.makeText(mCtx, "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                params.put("driver_id", driver_id );
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);


                return params;
            }
        };

        RequestQueue requestQueue = Comman_file.queue(mCtx);
        requestQueue.add(stringRequest);
    }


}
