/*
 * Shows the stored bus coordinates as "lat, lon" text, with an up arrow that behaves like back.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;

/** The bus position that TransportAdapter stored in "Location", as text (no map library is used). */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences location = getSharedPreferences("Location", MODE_PRIVATE);
        ((TextView) findViewById(R.id.bus_position)).setText(location.getString("lat", "") + ", " + location.getString("lon", ""));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
