/*
 * Shows each attendance record's status and date, and colours the status by case-insensitive
 * match: red for Absent, a yellow shade for Late and green for Present. Any other status keeps the
 * layout's default colour.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelChildAttendance;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ChildAttendanceAdapter extends ArrayAdapter<DataModelChildAttendance> {

  private Context mCtx;
  private List<DataModelChildAttendance> dataList;

  public ChildAttendanceAdapter(List<DataModelChildAttendance> dataList, Context mCtx) {
    super(mCtx, R.layout.list_child_attendance, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }

    /**
     * These fields only point at the views of the most recently bound row.
     */
    public TextView status,att_date;

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
     View listViewItem = inflater.inflate(R.layout.list_child_attendance, null, true);

      status = listViewItem.findViewById(R.id.status_attnd);
      att_date= listViewItem.findViewById(R.id.date_attend);

      DataModelChildAttendance data = dataList.get(position);


      status.setText(data.getStatus());

      att_date.setText(data.getAttendence_date());

      // getStatus must not be null, since equalsIgnoreCase is called on it.
      if (data.getStatus().equalsIgnoreCase("Absent")){
          status.setTextColor(Color.RED);
      }else if (data.getStatus().equalsIgnoreCase("Late")){
          status.setTextColor(Color.parseColor("#c9c60c"));
      }else if (data.getStatus().equalsIgnoreCase("Present")){
          status.setTextColor(Color.parseColor("#FF0FD149"));
      }

    return listViewItem;
  }
}
