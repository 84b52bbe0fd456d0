package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelSubject;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class SubjectAdapter extends ArrayAdapter<DataModelSubject> {
    // storing all the subjects in the list
    private List<DataModelSubject> dataList;
    //context object
    private Context mCtx;

    //constructor to get the list and context
    public SubjectAdapter(List<DataModelSubject> dataList, Context mCtx) {
        super(mCtx, R.layout.custom_list_subject, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //getting the layout inflater that helps to read and show the custom view in the listview
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View listViewItem = inflater.inflate(R.layout.custom_list_subject, null, true);

        TextView subName = (TextView) listViewItem.findViewById(R.id.subject_name);
        TextView className = (TextView) listViewItem.findViewById(R.id.subject_class_name);


        //getting the current subject object
        DataModelSubject data = dataList.get(position);

        //displaying the subject and class names in the textviews
        subName.setText(data.getSub_name());
        className.setText(data.getSub_cls_name());

        return listViewItem;
    }
}
