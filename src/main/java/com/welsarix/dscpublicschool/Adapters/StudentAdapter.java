/*
 * Shows students in rows of the custom_student_list layout, one per DataModelStudent in the list
 * shared with ArrayAdapter. Each getView call inflates a new row and copies name, class, email,
 * roll number and section into text views. It then sets the photo: the launcher icon when the
 * image string is empty, otherwise a Picasso load of that string.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelStudent;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends ArrayAdapter<DataModelStudent>{

    private List<DataModelStudent> dataList;
    private Context mCtx;
    public StudentAdapter(List<DataModelStudent> dataList, Context mCtx) {
        super(mCtx, R.layout.custom_student_list, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.custom_student_list, null, true);
        notifyDataSetChanged();
        TextView student_nameS = (TextView) listViewItem.findViewById(R.id.student_name);
        TextView student_email = (TextView) listViewItem.findViewById(R.id.student_email);
        TextView student_roll = (TextView) listViewItem.findViewById(R.id.student_roll_no);
        TextView student_sec = (TextView) listViewItem.findViewById(R.id.student_div);
        TextView student_cls = (TextView) listViewItem.findViewById(R.id.student_cls);
        CircleImageView student_img = (CircleImageView) listViewItem.findViewById(R.id.student_image);


        // position indexes the same list that ArrayAdapter counts.
        DataModelStudent myList = dataList.get(position);
        notifyDataSetChanged();
        student_nameS.setText(myList.getStudent_name());
        student_cls.setText(myList.getStudent_cls());
        student_email.setText(myList.getStudent_email());
        student_roll.setText(myList.getStudent_roll());
        student_sec.setText(myList.getStudent_sec());
        notifyDataSetChanged();

        try{
            // Only an empty string selects the launcher icon. A null image string throws
            // NullPointerException here, which the catch logs, and the image view then keeps what
            // the layout gave it.
            if(myList.getStudent_image().equalsIgnoreCase("")){
                student_img.setImageResource(R.drawable.ic_launcher);
            }else{
                // Picasso loads asynchronously into the view; only exceptions thrown while
                // starting the request reach the catch below.
                Picasso.with(mCtx).load(myList.getStudent_image()).into(student_img);
            }
        }catch (Exception e){
            Log.d("Exception",e.toString());
        }
        return listViewItem;
    }
}
