/*
 * Shows leave requests, one per row. getView inflates list_view_leave and copies the entry at that
 * position as plain text. The fields are the student's name, roll id, class, section, leave
 * reason, description, and the from and to dates, with no date parsing.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelViewLeave;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ViewLeaveAdapter extends ArrayAdapter<DataModelViewLeave> {

    private List<DataModelViewLeave> dataList;
    private Context mCtx;



    public ViewLeaveAdapter(List<DataModelViewLeave> dataList, Context mCtx) {
        super(mCtx, R.layout.list_view_leave, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so nothing carries over
        // from a recycled row.
        LayoutInflater inflater2 = LayoutInflater.from(mCtx);
        View listViewItems2 = inflater2.inflate(R.layout.list_view_leave, null, true);
        TextView studname = (TextView) listViewItems2.findViewById(R.id.student_leave);
        TextView rollid = (TextView) listViewItems2.findViewById(R.id.leave_roll);
        TextView classs = (TextView) listViewItems2.findViewById(R.id.leave_cl_name);
        TextView section = (TextView) listViewItems2.findViewById(R.id.leave_sec_name);
        TextView lreason = (TextView) listViewItems2.findViewById(R.id.leave_res);
        TextView lDesc = (TextView) listViewItems2.findViewById(R.id.leave_desc);
        TextView lFDate = (TextView) listViewItems2.findViewById(R.id.leave_Sdate);
        TextView lTDate = (TextView) listViewItems2.findViewById(R.id.leave_Edate);

        // The position stays below ArrayAdapter's count, which comes from the same list passed to
        // super in the constructor.
        DataModelViewLeave data = dataList.get(position);

        studname.setText(data.getStudent_name());
        rollid.setText(data.getRoll_id());
        classs.setText(data.getClasss());
        section.setText(data.getSection());
        lreason.setText(data.getLeave_reason());
        lDesc.setText(data.getLeave_desc());
        lFDate.setText(data.getFrom_date());
        lTDate.setText(data.getTo_date());

        return listViewItems2;
    }
}
