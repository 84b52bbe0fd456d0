/*
 * Shows four report fragments in a ViewPager with matching tab titles: marks entry, failing
 * students, teacher performance and the member list. PAGES and PAGE_TITLES are parallel arrays, so
 * position n in one must describe position n in the other. The TabLayout takes its tabs from the
 * adapter's titles through setupWithViewPager.
 */
package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.welsarix.dscpublicschool.Fragments.AddMultipleSubjectMarksFragment;
import com.welsarix.dscpublicschool.Fragments.MemberListFragment;
import com.welsarix.dscpublicschool.Fragments.StudentFailRFragment;
import com.welsarix.dscpublicschool.Fragments.TeacherPerformanceRFragment;
import com.welsarix.dscpublicschool.R;

public class TeacherReportsActivity extends AppCompatActivity {

    /**
     * Built once per activity instance. FragmentPagerAdapter calls getItem only for positions
     * whose fragment it does not already hold, so after the activity is recreated the restored
     * fragments are shown, not these.
     */
    private final Fragment[] PAGES = new Fragment[]{new AddMultipleSubjectMarksFragment(), new StudentFailRFragment(),
            new TeacherPerformanceRFragment(), new MemberListFragment()};
    /**
     * Filled in onCreate rather than at declaration because getString needs the activity's
     * resources, which are not ready during field initialization.
     */
    String[] PAGE_TITLES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_reports);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        PAGE_TITLES = new String[]{getString(R.string.MarksTab), getString(R.string.StudentFailTab),
                getString(R.string.TeacherPerformanceTab), getString(R.string.MemberListTab)};

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position ranges from 0 to PAGES.length minus 1, as getCount reports.
                return PAGES[position];
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
