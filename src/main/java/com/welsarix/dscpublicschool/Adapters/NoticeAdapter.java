/*
 * Shows notice board entries in rows of the list_notice layout, one per DataModelNoticeBoard in
 * the list that ArrayAdapter also counts. Each getView call inflates a new row and copies title,
 * text, the not_for value and the start and end dates into it.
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

import com.welsarix.dscpublicschool.Models.DataModelNoticeBoard;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<DataModelNoticeBoard> {
    private List<DataModelNoticeBoard> dataList;
    private Context mCtx;

    public NoticeAdapter(List<DataModelNoticeBoard> dataList, Context mCtx) {
        super(mCtx, R.layout.list_notice, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // No convertView reuse: every call inflates a fresh row with no parent attached.
        @SuppressLint("ViewHolder") View listViewItem = LayoutInflater.from(mCtx).inflate(R.layout.list_notice, null, true);
        TextView Not_tit = listViewItem.findViewById(R.id.notice_tit);
        TextView Not_desc = listViewItem.findViewById(R.id.notice_desc);
        TextView Not_for = listViewItem.findViewById(R.id.not4Result);
        TextView Stzrt_date = listViewItem.findViewById(R.id.notice_Sdate);
        TextView end_date = listViewItem.findViewById(R.id.notice_Edate);

        // The entry is read by position from the same list given to ArrayAdapter, so position
        // stays within range.
        DataModelNoticeBoard myList = dataList.get(position);
        Not_tit.setText(myList.getNot_title());
        Not_desc.setText(myList.getNot_comm());
        Not_for.setText(myList.getNot_for());
        Stzrt_date.setText(myList.getNot_s_date());
        end_date.setText(myList.getNot_e_date());

        return listViewItem;
    }
}
