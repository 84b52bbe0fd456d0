/*
 * Shows the static about-us layout with an up arrow in the action bar; tapping the arrow runs the
 * normal back behaviour, which closes this screen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welsarix.dscpublicschool.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
