package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;

/** The bus position that TransportAdapter stored in "Location", as text (no map library is used). */
public class MapsActivity extends ParentScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_maps);
        SharedPreferences location = getSharedPreferences("Location", MODE_PRIVATE);
        ((TextView) findViewById(R.id.bus_position)).setText(location.getString("lat", "") + ", " + location.getString("lon", ""));
    }
}
