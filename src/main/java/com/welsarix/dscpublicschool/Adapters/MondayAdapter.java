/*
 * Shows timetable entries in rows of the list_class_route_new layout, one per DataModelMonday in
 * the list shared with ArrayAdapter. Each getView call inflates a new row and copies weekday,
 * class, subject, teacher display name and start and end times into its text views.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelMonday;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class MondayAdapter extends ArrayAdapter<DataModelMonday> {
    private List<DataModelMonday> dataList;
    private Context mCtx;

    public MondayAdapter(List<DataModelMonday> dataList, Context mCtx) {
        super(mCtx, R.layout.list_class_route_new, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // The returned row is new on every call; convertView is not used.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_class_route_new, null, true);
        TextView Weekday = (TextView) listViewItem.findViewById(R.id.weekDay);
        TextView Class_X = (TextView) listViewItem.findViewById(R.id.classSection);
        TextView Subject = (TextView) listViewItem.findViewById(R.id.subject_name);
        TextView Tech_Name = (TextView) listViewItem.findViewById(R.id.teacher_name);
        TextView Class = (TextView) listViewItem.findViewById(R.id.class_name);
        TextView Start_Time = (TextView) listViewItem.findViewById(R.id.start_time);
        TextView End_Time = (TextView) listViewItem.findViewById(R.id.end_time);

        DataModelMonday myList = dataList.get(position);

        Weekday.setText(myList.getWeekday());
        // Both the classSection and class_name views are filled from getClass_name, so the two
        // show the same text.
        Class_X.setText(myList.getClass_name());
        Subject.setText(myList.getSub_name());
        // The teacher_name view takes the entry's display name.
        Tech_Name.setText(myList.getDisplay_name());
        Class.setText(myList.getClass_name());
        Start_Time.setText(myList.getStart_time());
        End_Time.setText(myList.getEnd_time());

        return listViewItem;
    }
}
