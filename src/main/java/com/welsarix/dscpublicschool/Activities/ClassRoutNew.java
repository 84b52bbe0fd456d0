/*
 * Shows a weekly class timetable as one fragment per weekday, Monday through Saturday, inside the
 * R.id.myfragment container. onCreate formats today's date as an English day name, adds the
 * matching day fragment, and paints that day's label Bleck and the other five colorAccent. On
 * Sunday no branch matches, so the container stays empty and no label is recolored until a tab is
 * tapped. Six tab layouts share one click listener that swaps in the tapped day's fragment with
 * the same coloring. Back and Up both start Home_Page instead of leaving through the fragment back
 * stack.
 */
package com.welsarix.dscpublicschool.Activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Fragments.Fri;
import com.welsarix.dscpublicschool.Fragments.Mon;
import com.welsarix.dscpublicschool.Fragments.Sat;
import com.welsarix.dscpublicschool.Fragments.Thu;
import com.welsarix.dscpublicschool.Fragments.Tue;
import com.welsarix.dscpublicschool.Fragments.Wed;
import com.welsarix.dscpublicschool.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassRoutNew extends AppCompatActivity{

    Context mContext;
    /**
     * Tap targets, one per day: inbox is Monday, l_news Tuesday, l_blog Wednesday, thely Thursday,
     * frily Friday and strly Saturday. The listener below tells them apart by reference.
     */
    LinearLayout l_news, l_blog, inbox, thely,frily,strly;
    /**
     * Day labels in the same Monday-to-Saturday order (in, se, tr, thetext, fritext, strtext). The
     * selected day's label gets R.color.Bleck and every other label gets R.color.colorAccent.
     */
    TextView in, se, tr,fritext,thetext,strtext;

    /**
     * Given an empty click handler in onCreate; having a listener makes the view clickable, so
     * taps on it are consumed rather than passed to views beneath it.
     */
    RelativeLayout mainininbox1;

    /**
     * Full English day name of the current date, e.g. "Tuesday". It is written once in onCreate
     * and compared case-insensitively to pick the first fragment.
     */
    String dayOfTheWeek;


    /**
     * One listener serves all six day layouts. It matches the clicked view by identity against the
     * fields, builds that day's fragment, recolors the labels so exactly one is Bleck, then
     * replaces the container contents.
     */
    View.OnClickListener btnFragmentOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Fragment fragment = null;

            // Each branch repeats the full six-label recoloring, so whichever day was highlighted
            // before is reset without tracking the previous selection.
            if (arg0 == inbox) {
                fragment = new Mon();
                in.setBackgroundColor(getResources().getColor(R.color.Bleck));

                se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else if (arg0 == l_news) {
                fragment = new Tue();
                se.setBackgroundColor(getResources().getColor(R.color.Bleck));

                in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            } else if (arg0 == l_blog) {
                fragment = new Wed();
                in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.Bleck));
                thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }


            else if (arg0 == thely) {
                fragment = new Thu();
                in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                thetext.setBackgroundColor(getResources().getColor(R.color.Bleck));
                fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }

            else if (arg0 == frily) {
                fragment = new Fri();
                in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fritext.setBackgroundColor(getResources().getColor(R.color.Bleck));
                strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            }

            else if (arg0 == strly) {
                fragment = new Sat();
                in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                strtext.setBackgroundColor(getResources().getColor(R.color.Bleck));
            }

            // replace removes the fragments currently in R.id.myfragment, including the one added
            // in onCreate, before adding the new one. addToBackStack(null) records the swap
            // without a name, but Back is handled by onBackPressed below, which starts Home_Page
            // rather than popping this entry.
            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.myfragment, fragment);
            ft.addToBackStack(null);
            // commit schedules the transaction to run later on the main thread, while the label
            // colors set above have already changed immediately.
            ft.commit();
        }
    };


    /**
     * Inflates activity_inbox, looks up the six tab layouts and labels, shows today's fragment,
     * and only then attaches the shared listener. The lookups must follow setContentView, or
     * findViewById finds no views.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        // getSupportActionBar is dereferenced directly, so the activity's theme has to supply an
        // action bar. These two calls show the Up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mContext = this;

        mainininbox1 = (RelativeLayout)findViewById(R.id.mainininbox1);
        mainininbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        try{
            // English day names so the comparisons below match on any device locale
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            Date d = new Date();
            // Formatting the current Date with the pattern "EEEE" yields only the weekday, e.g.
            // "Wednesday", so the time of day plays no part.
            dayOfTheWeek = sdf.format(d);
            Log.e("Today day", dayOfTheWeek);
        }catch (Exception e){Log.e("Exception", e.toString());}

        inbox = (LinearLayout) findViewById(R.id.inboxly);
        l_news = (LinearLayout) findViewById(R.id.sendly);
        l_blog = (LinearLayout) findViewById(R.id.trashly);
        thely = (LinearLayout)findViewById(R.id.thely);
        frily = (LinearLayout)findViewById(R.id.frily);
        strly = (LinearLayout)findViewById(R.id.strly);

        in = (TextView) findViewById(R.id.inboxin1);
        se = (TextView) findViewById(R.id.sendin1);
        tr = (TextView) findViewById(R.id.trashin1);
        thetext = (TextView)findViewById(R.id.thein1);
        fritext = (TextView)findViewById(R.id.friin1);
        strtext = (TextView)findViewById(R.id.strin1);

        // First-day selection is a six-way chain on the day name. For "Sunday" nothing matches,
        // leaving the container empty and the labels with their layout colors.
        if(dayOfTheWeek.equalsIgnoreCase("Monday")){

            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            // add is used for the first fragment, and this transaction is not put on the back
            // stack, so it forms the base state under later tab swaps.
            ft2.add(R.id.myfragment, new Mon());
            ft2.commit();
            in.setBackgroundColor(getResources().getColor(R.color.Bleck));

            se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        else if(dayOfTheWeek.equalsIgnoreCase("Tuesday")){
            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            ft2.add(R.id.myfragment, new Tue());
            ft2.commit();
            se.setBackgroundColor(getResources().getColor(R.color.Bleck));

            in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        else if(dayOfTheWeek.equalsIgnoreCase("Wednesday")){
            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            ft2.add(R.id.myfragment, new Wed());
            ft2.commit();
            in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.Bleck));
            thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));}
        else if(dayOfTheWeek.equalsIgnoreCase("Thursday")){

            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            ft2.add(R.id.myfragment, new Thu());
            ft2.commit();
            in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            thetext.setBackgroundColor(getResources().getColor(R.color.Bleck));
            fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));}

        else if(dayOfTheWeek.equalsIgnoreCase("Friday")){
            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            ft2.add(R.id.myfragment, new Fri());
            ft2.commit();
            in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            fritext.setBackgroundColor(getResources().getColor(R.color.Bleck));
            strtext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        else if(dayOfTheWeek.equalsIgnoreCase("Saturday")){
            android.app.FragmentTransaction ft2 = getFragmentManager()
                    .beginTransaction();
            ft2.add(R.id.myfragment, new Sat());
            ft2.commit();
            in.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            se.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tr.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            thetext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            fritext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            strtext.setBackgroundColor(getResources().getColor(R.color.Bleck));
        }



        // Listeners are attached after the initial fragment is shown. All six share
        // btnFragmentOnClickListener, whose identity checks rely on the fields assigned above.
        inbox.setOnClickListener(btnFragmentOnClickListener);
        l_news.setOnClickListener(btnFragmentOnClickListener);
        l_blog.setOnClickListener(btnFragmentOnClickListener);
        thely.setOnClickListener(btnFragmentOnClickListener);
        frily.setOnClickListener(btnFragmentOnClickListener);
        strly.setOnClickListener(btnFragmentOnClickListener);
    }

    /**
     * Overrides Back without calling super, so neither the fragment back stack nor the default
     * finish runs; Home_Page is started instead.
     */
    @Override
    public void onBackPressed() {
        // Create an Intent that will start the Menu-Activity.
        Intent mainIntent = new Intent(this, Home_Page.class);
        // CLEAR_TOP finishes every activity above an existing Home_Page in the task, this one
        // included. SINGLE_TOP makes that existing instance receive the intent through onNewIntent
        // instead of being recreated. If no Home_Page is in the task, a new one is launched.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);

    }
    /**
     * Copies the int stored under "tab" in the private "tab" preferences file into the saved state
     * under "CurrentTab". The value defaults to 100 when the key is absent.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        SharedPreferences update = getSharedPreferences("tab", Context.MODE_PRIVATE);
        update.getInt("tab", 100);
        savedInstanceState.putInt("CurrentTab", update.getInt("tab", 100));
    }

    /**
     * The Up arrow does the same as Back and starts Home_Page with the clearing flags. Returning
     * true tells the support library the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Create an Intent that will start the Menu-Activity.
        Intent mainIntent = new Intent(this, Home_Page.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        return true;
    }
}
