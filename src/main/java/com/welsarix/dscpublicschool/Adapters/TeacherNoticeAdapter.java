/*
 * Shows teacher notice-board entries, one per row. getView inflates list_notice for each position
 * and reads the notice from the list given to the constructor. It copies the title, text, audience
 * and start and end dates into the row's text views as plain strings, with no date parsing or
 * reformatting.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelNoticeBoardTeacher;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class TeacherNoticeAdapter extends ArrayAdapter<DataModelNoticeBoardTeacher> {

    private List<DataModelNoticeBoardTeacher> dataList;

    private Context mCtx;


    public TeacherNoticeAdapter(List<DataModelNoticeBoardTeacher> dataList, Context mCtx) {
        super(mCtx, R.layout.list_notice, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater1 = LayoutInflater.from(mCtx);
        View listViewItems = inflater1.inflate(R.layout.list_notice, null, true);
        TextView ntitle = (TextView) listViewItems.findViewById(R.id.notice_tit);
        TextView ndesc = (TextView) listViewItems.findViewById(R.id.notice_desc);
        TextView not4 = (TextView) listViewItems.findViewById(R.id.not4Result);
        TextView nSDate = (TextView) listViewItems.findViewById(R.id.notice_Sdate);
        TextView nEDate = (TextView) listViewItems.findViewById(R.id.notice_Edate);

        // The ListView only asks for positions below the adapter's count. ArrayAdapter takes that
        // count from the same list passed to super, so this lookup stays in range.
        DataModelNoticeBoardTeacher data = dataList.get(position);

        ntitle.setText(data.getNot_title());
        ndesc.setText(data.getNot_comm());
        not4.setText(data.getNot_for());
        nSDate.setText(data.getNot_s_date());
        nEDate.setText(data.getNot_e_date());

        return listViewItems;
    }
}
