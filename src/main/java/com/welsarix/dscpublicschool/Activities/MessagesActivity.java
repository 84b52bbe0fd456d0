/*
 * Shows a two-tab messages screen with a compose button. onCreate loads the tab titles from string
 * resources and points the compose button at a teacher or a general compose screen, chosen by the
 * role saved at login. It then attaches MyPagerAdapter1 to the ViewPager, and the TabLayout builds
 * its tabs from that adapter. The adapter reads PAGES and PAGE_TITLES by the same index, so both
 * arrays must keep the same order and length.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.welsarix.dscpublicschool.Fragments.InboxFragment;
import com.welsarix.dscpublicschool.Fragments.SentFragment;
import com.welsarix.dscpublicschool.R;

public class MessagesActivity extends AppCompatActivity {

    /**
     * Created once per activity instance and handed out by index: position 0 is the inbox,
     * position 1 the sent list.
     */
    private final Fragment[] PAGES = new Fragment[]{new InboxFragment(), new SentFragment()};
    private Button cmpsMsg;
    private ViewPager mViewPager;
    /**
     * Filled in onCreate rather than at declaration, because string resources are only reachable
     * once the activity has its context. Its order matches PAGES.
     */
    String [] PAGE_TITLES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        PAGE_TITLES = new String[]{
                getResources().getString(R.string.Inbox),
                getResources().getString(R.string.Sent),

        };

        cmpsMsg = (Button) findViewById(R.id.composeMsg);
        cmpsMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user_role of exactly "teacher" opens the teacher compose screen. Any
                // other value, including the "" default when no role was saved, opens the general
                // one.
                Intent intent = new Intent(getApplicationContext(), "teacher".equals(getSharedPreferences("Login", MODE_PRIVATE)
                        .getString("user_role", "")) ? ComposeMessageTeacherActivity.class : ComposeMessageActivity.class);
                startActivity(intent);
            }
        });


        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new MyPagerAdapter1(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Runs after the adapter is set, so the tabs are created from its getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    public class MyPagerAdapter1 extends FragmentPagerAdapter {
        public MyPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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

    }
}
