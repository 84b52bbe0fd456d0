/*
 * Builds a month grid and marks the days that have an attendance record. refreshDays fills days
 * with blank leading cells and day numbers. getView formats each cell as year-MM-day and looks it
 * up in the date list read from the "FinaleDateForAttendance" preferences. The year comes from the
 * string passed to the constructor, not from the Calendar. getView and setAttendence share
 * per-cell state through the fields FinalFormat, dateIcon and linColor, so setAttendence is only
 * meaningful right after getView has set them for the same cell.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
    private ArrayList<String> items;
    static final int FIRST_DAY_OF_WEEK = 0;
    private Context mContext;
    private Calendar month;
    private Calendar selectedDate;
    public String[] days;
    TextView dateIcon;
    ImageView firstImage,secondImage,thirdImage;
    LinearLayout linColor;
    String FinalFormat = "";
    String year = "";
    /**
     * Parallel arrays split from comma strings: the status at finalArray[i] belongs to the date at
     * dateArray[i]. An empty preference splits to a single empty entry.
     */
    String dateArray[],finalArray[];

    public CalendarAdapter(Context c, Calendar monthCalendar,String year_onCalendarAdapter) {
        month = monthCalendar;
        selectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        // month is the caller's Calendar, not a copy, so this moves the caller's object to day 1
        // too. refreshDays needs day 1 for the weekday of the first.
        month.set(Calendar.DAY_OF_MONTH, 1);
        year = year_onCalendarAdapter;
        this.items = new ArrayList<String>();
        refreshDays();
         SharedPreferences sp = mContext.getSharedPreferences("FinaleDateForAttendance",Context.MODE_PRIVATE);
        String finaleDate = sp.getString("DateArray", "");
        String aMarkCalander = sp.getString("FinalArray", "");

        dateArray = finaleDate.split(",");
        finalArray = aMarkCalander.split(",");
           }



    /**
     * Pads single-character entries with a leading zero, e.g. "5" becomes "05". It changes the
     * passed list in place and keeps it.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public int getCount() {
        // One cell per days entry, counting the blank leading cells.
        return days.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);

        }

        TextView dayView = (TextView) v.findViewById(R.id.date);
        firstImage=(ImageView)v.findViewById(R.id.imag);
        secondImage=(ImageView)v.findViewById(R.id.imag1);
        thirdImage=(ImageView)v.findViewById(R.id.imag2);
       linColor = (LinearLayout)v.findViewById(R.id.linColor);

        // disable empty days from the beginning
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
        }
        dayView.setText(days[position]);
        String date = days[position];
        Log.e("DATE",date);
        if (date.length() == 1) {
            date = "0" + date;
        }
        // Calendar.MONTH is zero-based, so month index 2 becomes "03".
        String monthStr = "" + (month.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        dateIcon = (TextView) v.findViewById(R.id.date_icon);
        dateIcon.setText("");
        // Cells are recycled, so the marker and colour are cleared first; otherwise a previous
        // day's mark would remain.
        firstImage.setVisibility(View.INVISIBLE);
        secondImage.setVisibility(View.INVISIBLE);
        thirdImage.setVisibility(View.INVISIBLE);
        linColor.setBackgroundColor(Color.TRANSPARENT);

        // hide the icon for empty days
        if (date.length() == 0) {
            dateIcon.setVisibility(View.GONE);
        }



        Log.e("date",date);

        // Day 7 of month index 2 gives year + "-03-07"; a blank cell gives year + "-03-", which
        // matches no full date entry.
        FinalFormat = year + "-" +monthStr + "-" + date;
       // If finalArray is shorter than dateArray, finalArray[i] throws; the exception is logged
       // and the cell keeps the cleared state set above.
       try {
           setAttendence();
       }catch (Exception e){
           Log.e("Exception",e.toString());
       }

        Log.e("DATE",FinalFormat);
        return v;
    }

    public void setAttendence(){


        // Every entry is checked, so if a date appears twice the later status is the one shown.
        for (int i=0;i<dateArray.length;i++){

            Log.e("FinalFormat",FinalFormat + "      =====      " + dateArray[i]);

            if (FinalFormat.equalsIgnoreCase(dateArray[i])){
                dateIcon.setVisibility(View.VISIBLE);
                dateIcon.setText(finalArray[i]);
                Log.e("hi testtinh",dateArray[i] + "    "+finalArray[i]);
                Log.e("FinalaForamat",FinalFormat);
                if (finalArray[i].equalsIgnoreCase("Absent")){
                    linColor.setBackgroundColor(Color.parseColor("#ae0404"));
                    dateIcon.setText("A");

                }else if (finalArray[i].equalsIgnoreCase("Late")){
                    linColor.setBackgroundColor(Color.parseColor("#6c686b"));
                    dateIcon.setText("L");
                }else {
                    linColor.setBackgroundColor(Color.parseColor("#11a906"));
                    dateIcon.setText("P");
                }
            }else {
                Log.e("Else","abcd");
            }
        }
    }


    public void refreshDays() {
        // clear items
        items.clear();

        // figure size of the array
        int totalDays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so firstDay - 1 blanks come before
        // day 1.
        int firstDay = month.get(Calendar.DAY_OF_WEEK);

        if (firstDay == Calendar.SUNDAY){
            days = new String[totalDays + FIRST_DAY_OF_WEEK];

        }
        else {
            // Example: 30 days starting on Wednesday (4) gives a length of 33. The blank loop
            // writes indexes 0 to 3, and the day loop starts at index 3, overwriting it with "1"
            // and ending at index 32 with "30", so three blanks precede day 1.
            days = new String[totalDays + firstDay - 1];
        }

        // populate empty days before first real day
        int position = 0;
        if (firstDay>1){

            for (int i = 0; i < firstDay + FIRST_DAY_OF_WEEK; i++) {

                days[position] = "";
                position = position + 1;

            }
        }else {
            // With a Sunday start, position 1 makes the day loop begin at index 0, so there are no
            // blanks.
            position = 1;
        }


        // populate days
        int dayNumber = 1;
        for (int i = position - 1; i < days.length; i++) {
            days[i] = "" + dayNumber;
            dayNumber++;
        }
    }

}
