/*
 * Hosts two attendance tabs over one fragment container. A single click listener serves both tab
 * views: it colours the tapped tab as selected and the other as unselected, then swaps
 * AttendanceFragment or SubjectWiseAttendanceFragment into the container. onCreate calls the
 * listener once by hand to open on the first tab.
 */
package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Fragments.AttendanceFragment;
import com.welsarix.dscpublicschool.Fragments.SubjectWiseAttendanceFragment;
import com.welsarix.dscpublicschool.R;

public class TeacherAttendanceActivity extends AppCompatActivity {

    TextView take, subjectWise;

    View.OnClickListener btnFragmentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped tab gets Bleck and the other gets colorAccent; the ternaries compare view
            // identity.
            take.setBackgroundColor(getResources().getColor(v == take ? R.color.Bleck : R.color.colorAccent));
            subjectWise.setBackgroundColor(getResources().getColor(v == subjectWise ? R.color.Bleck : R.color.colorAccent));
            // Any view other than take falls to SubjectWiseAttendanceFragment. Each click builds a
            // new fragment instance, even on the tab already shown.
            getFragmentManager().beginTransaction()
                    .replace(R.id.myfragment, v == take ? new AttendanceFragment() : new SubjectWiseAttendanceFragment())
                    .commit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        take = (TextView) findViewById(R.id.takeAttendanceTab);
        subjectWise = (TextView) findViewById(R.id.subjectWiseTab);
        take.setOnClickListener(btnFragmentOnClickListener);
        subjectWise.setOnClickListener(btnFragmentOnClickListener);
        // Runs after both views are found, because the listener reads take and subjectWise; this
        // selects the first tab at start.
        btnFragmentOnClickListener.onClick(take);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
