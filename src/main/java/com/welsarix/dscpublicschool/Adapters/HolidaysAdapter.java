/*
 * Displays holidays. Each getView call inflates a new list_holidays row, ignoring convertView, and
 * copies the title, description, start date and end date of that position's model into four text
 * views. The adapter keeps its own reference to the list given to ArrayAdapter, so both read the
 * same entries.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelHolidays;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class HolidaysAdapter extends ArrayAdapter<DataModelHolidays> {
    public HolidaysAdapter(List<DataModelHolidays>dataList , Context mCtx){
        super(mCtx, R.layout.list_holidays,dataList);
        this.dataList=dataList;
        this.mCtx=mCtx;
    }
    private Context mCtx;
    private List<DataModelHolidays> dataList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view =inflater.inflate(R.layout.list_holidays , null, true);
        DataModelHolidays data;
        TextView h_name = view.findViewById(R.id.holiday_name);
        TextView h_desc = view.findViewById(R.id.holiday_desc);
        TextView s_date = view.findViewById(R.id.holiday_Sdate);
        TextView e_date = view.findViewById(R.id.holiday_Edate);
        // ArrayAdapter sizes the list from the same dataList, so the positions requested by the
        // ListView stay within it.
        data=dataList.get(position);
        h_name.setText(data.getHolly_title());
        h_desc.setText(data.getHolly_desc());
        s_date.setText(data.getHolly_s_date());
        e_date.setText(data.getHolly_e_date());
        return view;
    }
}
