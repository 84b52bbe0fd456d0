/*
 * Shows a teacher's class routine as a list of periods grouped under weekday headings. Each
 * getView call inflates list_class_routine and fills in the section, subject, teacher, class and
 * start and end times for the period at that position. It turns the numeric week day into a day
 * name. It then compares the period with the one just before it and hides the heading when both
 * fall on the same day, so each run of same-day periods shows one heading.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelTeacherClassRoute;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class TeacherClassRoutineAdapter extends ArrayAdapter<DataModelTeacherClassRoute> {
    String day="";
    private List<DataModelTeacherClassRoute> dataList;
    private Context mCtx;


    public TeacherClassRoutineAdapter(List<DataModelTeacherClassRoute> dataList, Context mCtx) {
        super(mCtx, R.layout.list_class_routine, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SharedPreferences prefs = getContext().getSharedPreferences("WeekDay", Context.MODE_PRIVATE);
        day = prefs.getString("day", null);


        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View listViewItems = inflater.inflate(R.layout.list_class_routine, null, true);

        TextView weekDay = (TextView) listViewItems.findViewById(R.id.weekDay);
        TextView classSection = (TextView) listViewItems.findViewById(R.id.classSection);
        TextView subName = (TextView) listViewItems.findViewById(R.id.subject_name);
        TextView teacherName = (TextView) listViewItems.findViewById(R.id.teacher_name);
        TextView className = (TextView) listViewItems.findViewById(R.id.class_name);
        TextView startTime = (TextView) listViewItems.findViewById(R.id.start_time);
        TextView endTime = (TextView) listViewItems.findViewById(R.id.end_time);

        DataModelTeacherClassRoute data = dataList.get(position);

            // The codes "1" to "6" map to Monday through Saturday. Any other value, such as "0",
            // "7" or "01", leaves the heading blank, because the match is exact. A null week day
            // throws here.
            if (data.getWeek_day().equals("1")) {
                weekDay.setText("Monday");
            }

           else if (data.getWeek_day().equals("2")) {
                weekDay.setText("Tuesday");
            }

            else if (data.getWeek_day().equals("3")) {
                weekDay.setText("Wednesday");
            }

            else if (data.getWeek_day().equals("4")) {
                weekDay.setText("Thursday");
            }
          else  if (data.getWeek_day().equals("5")) {
                weekDay.setText("Friday");
            } else if (data.getWeek_day().equals("6")) {
                weekDay.setText("Saturday");
            }
         else {

                weekDay.setText("");
            }

            classSection.setText(data.getClass_section());
            subName.setText(data.getSub_name());
            teacherName.setText(data.getDisplay_name());
            className.setText(data.getClass_name());
            startTime.setText(data.getStart_time());
            endTime.setText(data.getEnd_time());





        // The first row has no row before it, so its day heading always stays visible.
        if (position == 0) {

            classSection.setText(data.getClass_section());
            subName.setText(data.getSub_name());
            teacherName.setText(data.getDisplay_name());
            className.setText(data.getClass_name());
            startTime.setText(data.getStart_time());
            endTime.setText(data.getEnd_time());
        } else {

            // Grouping looks back only one row, so the list must already be ordered by day. For
            // week days 1, 1, 2, 1 the headings read Monday, hidden, Tuesday, Monday.
            DataModelTeacherClassRoute data1 = dataList.get(position - 1);

            // hide the day heading when the previous row is on the same day
            if ((data.getWeek_day().equalsIgnoreCase(data1.getWeek_day()))) {
                // GONE takes the heading out of the layout instead of leaving blank space, so a
                // same-day period sits directly under the one before it.
                weekDay.setVisibility(View.GONE);
                classSection.setText(data.getClass_section());
                subName.setText(data.getSub_name());
                teacherName.setText(data.getDisplay_name());
                className.setText(data.getClass_name());
                startTime.setText(data.getStart_time());
                endTime.setText(data.getEnd_time());


            }
        }



        return listViewItems;
    }
}
