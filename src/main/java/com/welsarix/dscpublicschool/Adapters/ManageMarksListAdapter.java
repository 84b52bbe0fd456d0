/*
 * Shows one row per student for mark management. getView inflates a fresh custom_manage_marks_list
 * row, ignoring convertView, and sets only the student-name text from the model at that position.
 * The subject-name array passed to the constructor is kept in suname alongside the list but is not
 * used when binding rows.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelManageMarksList;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ManageMarksListAdapter extends ArrayAdapter<DataModelManageMarksList> {
    private Context mCtx;
    TableLayout tableLayout;

    private List<DataModelManageMarksList> dataList;
    String[] suname;
    /**
     * Arguments are in the order list, subject names, context; the list also goes to ArrayAdapter,
     * which uses it for the row count.
     */
    public ManageMarksListAdapter(List<DataModelManageMarksList>dataList,String[] subname,Context mCtx){
        super(mCtx, R.layout.custom_manage_marks_list,dataList);
        this.dataList=dataList;
        this.mCtx=mCtx;
        this.suname=subname;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view =inflater.inflate(R.layout.custom_manage_marks_list , null, true);
        TextView name_text = view.findViewById(R.id.student_name_manage_marks);
        DataModelManageMarksList data;
        data= dataList.get(position);
        name_text.setText(data.getName());
        // Logs the model's toString under the literal tag "data.getName()"; the tag is not the
        // name value itself.
        Log.e("data.getName()", String.valueOf(dataList.get(position)));

        return view;
    }
}
