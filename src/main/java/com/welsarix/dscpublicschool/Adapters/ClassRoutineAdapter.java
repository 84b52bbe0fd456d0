/*
 * Binds class-routine rows to a list. For each position, getView inflates a fresh row from
 * list_class_routine and copies the week day, section, subject, teacher display name, class name
 * and start and end times from that position's model into seven text views. It then hides the
 * week-day label when the previous entry has the same day, compared ignoring case. The result is
 * that a run of consecutive entries for one day shows the day only on its first row. The adapter
 * keeps its own reference to the list it also hands to ArrayAdapter, so positions and count agree.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelClassRout;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ClassRoutineAdapter extends ArrayAdapter<DataModelClassRout> {
    public ClassRoutineAdapter(List<DataModelClassRout>dataList , Context mCtx){
        super(mCtx, R.layout.list_class_routine,dataList);
        this.dataList=dataList;
        this.mCtx=mCtx;
    }
    private Context mCtx;
    private List<DataModelClassRout> dataList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // convertView is never reused: every call inflates a new row. A week-day label set to GONE
        // for one position therefore never carries over to another position's row.
        View view =inflater.inflate(R.layout.list_class_routine , null, true);
        DataModelClassRout data;
        TextView w_day = view.findViewById(R.id.weekDay);
        TextView c_sec = view.findViewById(R.id.classSection);
        TextView s_name = view.findViewById(R.id.subject_name);
        TextView t_name = view.findViewById(R.id.teacher_name);
        TextView c_name = view.findViewById(R.id.class_name);
        TextView s_time = view.findViewById(R.id.start_time);
        TextView e_time = view.findViewById(R.id.end_time);
        data=dataList.get(position);
        w_day.setText(data.getWeek_day());
        c_sec.setText(data.getClass_section());
        s_name.setText(data.getSub_name());
        t_name.setText(data.getDisplay_name());
        c_name.setText(data.getClass_name());
        s_time.setText(data.getStart_time());
        e_time.setText(data.getEnd_time());
        // Position 0 has no predecessor, so it always shows its day; reading position-1 here would
        // throw IndexOutOfBoundsException.
        if(position==0){
            w_day.setText(data.getWeek_day());
            c_sec.setText(data.getClass_section());
            s_name.setText(data.getSub_name());
            t_name.setText(data.getDisplay_name());
            c_name.setText(data.getClass_name());
            s_time.setText(data.getStart_time());
            e_time.setText(data.getEnd_time());
        }
        else{
            // Example: for entries "Monday", "monday", "Tuesday", row 1 compares "monday" with
            // "Monday", which are equal ignoring case, so its day is hidden. Row 2 differs from
            // row 1 and keeps "Tuesday". The current row's getWeek_day() must not be null for this
            // comparison.
            DataModelClassRout d= dataList.get(position-1);
            // Hide the week day when it repeats the previous row's day
            if(data.getWeek_day().equalsIgnoreCase(d.getWeek_day())){
             w_day.setVisibility(View.GONE);
                c_sec.setText(data.getClass_section());
                s_name.setText(data.getSub_name());
                t_name.setText(data.getDisplay_name());
                c_name.setText(data.getClass_name());
                s_time.setText(data.getStart_time());
                e_time.setText(data.getEnd_time());


            }
            else {
                w_day.setText(data.getWeek_day());
                c_sec.setText(data.getClass_section());
                s_name.setText(data.getSub_name());
                t_name.setText(data.getDisplay_name());
                c_name.setText(data.getClass_name());
                s_time.setText(data.getStart_time());
                e_time.setText(data.getEnd_time());

            }
        }




        return view;
    }
}
