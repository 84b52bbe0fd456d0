/*
 * Shows events in a list. Each getView call inflates a new list_events row, ignoring convertView,
 * and fills the title, description, start date and end date views from the model at that position.
 * The same list is passed to ArrayAdapter, which uses it for the row count.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelEvents;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class EventsAdapter extends ArrayAdapter<DataModelEvents> {
    public EventsAdapter(List<DataModelEvents>dataList , Context mCtx){
        super(mCtx, R.layout.list_events,dataList);
        this.dataList=dataList;
        this.mCtx=mCtx;
    }
    private Context mCtx;
    private List<DataModelEvents> dataList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view =inflater.inflate(R.layout.list_events , null, true);
        DataModelEvents data;
        TextView name = view.findViewById(R.id.event_name);
        TextView desc = view.findViewById(R.id.desc);
        TextView s_date = view.findViewById(R.id.Sdate);
        TextView e_date = view.findViewById(R.id.Edate);
        // Position comes from the ListView within the adapter's count, which is the size of this
        // same list, so get stays in range.
        data=dataList.get(position);
        name.setText(data.getEvent_title());
        desc.setText(data.getDesc());
        s_date.setText(data.getS_date());
        e_date.setText(data.getE_date());
        return view;
    }
}
