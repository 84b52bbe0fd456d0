/*
 * Renders exam records. Each getView call inflates a fresh list_exam_row, ignoring convertView,
 * and writes the exam name, exam date, comment, creation date, modification date and the value of
 * getExm_cent_id into six text views. Rows are independent: nothing from one position affects
 * another.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelExam;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ExamAdapter extends ArrayAdapter<DataModelExam> {
    public ExamAdapter(List<DataModelExam>dataList , Context mCtx){
        super(mCtx, R.layout.list_exam_row,dataList);
        this.dataList=dataList;
        this.mCtx=mCtx;
    }
    private Context mCtx;
    private List<DataModelExam> dataList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view =inflater.inflate(R.layout.list_exam_row , null, true);
        DataModelExam data;
        TextView name = view.findViewById(R.id.e_name_result);
        TextView date = view.findViewById(R.id.e_date_result);
        TextView comm = view.findViewById(R.id.e_comm_result);
        TextView c_date = view.findViewById(R.id.e_create_result);
        TextView m_date = view.findViewById(R.id.e_mod_result);
        TextView e_ID = view.findViewById(R.id.e_CID_result);
        // dataList is the list given to ArrayAdapter's constructor, so the positions the ListView
        // requests match its entries.
        data=dataList.get(position);
        name.setText(data.getExm_name());
        date.setText(data.getExm_date());
        comm.setText(data.getExm_comm());
        c_date.setText(data.getCre_date());
        m_date.setText(data.getMod_date());
        e_ID.setText(data.getExm_cent_id());
        return view;
    }
}
