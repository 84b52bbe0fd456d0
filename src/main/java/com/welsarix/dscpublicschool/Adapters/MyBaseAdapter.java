/*
 * Lists DATAMODELMarks entries from an untyped list and reuses row views through a holder kept in
 * each view's tag. getView compares each entry's display name, ignoring case, with the entry just
 * before it. The name is shown only when it differs or the row is first, so consecutive entries
 * for one student read as a group. The grouping works only when each student's entries sit next to
 * each other in the list.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DATAMODELMarks;
import com.welsarix.dscpublicschool.R;

import java.util.List;

/**
 * Custom list adapter that shows subject marks, with the student's name shown
 * only on the first row of each student's group.
 */
public class MyBaseAdapter extends BaseAdapter {

    String[] subject;
    Context context;
    LayoutInflater inflater;
    /**
     * Raw List: each element is cast to DATAMODELMarks in getView, so an element of any other type
     * fails there with ClassCastException.
     */
    List itemList;

    public MyBaseAdapter(Context applicationContext, String[] subject, List itemList) {

        this.subject = subject;
        this.context = applicationContext;
        this.itemList = itemList;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return itemList.size();
    }

    /**
     * Returns the position itself, not the entry.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }


    public View getView(int position, View view, ViewGroup parent) {

        MyViewHolder holder;
        // The holder is built only when a new view is inflated; a recycled view brings its holder
        // back through its tag, which saves three findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_list, parent, false);

            holder = new MyViewHolder(view);

            view.setTag(holder);
        } else {
            // get holder back from the recycled view
            holder = (MyViewHolder) view.getTag();
        }


        DATAMODELMarks myList = (DATAMODELMarks) itemList.get(position);
        // The name view is set back to VISIBLE in each showing branch because a recycled view may
        // have had it hidden for another row.
        if (position == 0) {
            holder.student.setText(myList.getDisplay_name());
            holder.tvTitle.setText(myList.getSub_name());
            holder.tvDesc.setText(myList.getMarks());
            holder.student.setVisibility(View.VISIBLE);
        } else {
            DATAMODELMarks studentList = (DATAMODELMarks) itemList.get(position - 1);
            notifyDataSetChanged();
            // Example: entries (Ann, Maths), (Ann, Science), (Bob, Maths) show Ann on row 0, hide
            // the name on row 1 and show Bob on row 2. The hidden view keeps its old text.
            if (myList.getDisplay_name().equalsIgnoreCase(studentList.getDisplay_name())) {
                holder.student.setVisibility(View.GONE);
                holder.tvTitle.setText(myList.getSub_name());
                holder.tvDesc.setText(myList.getMarks());

            } else {
                holder.student.setText(myList.getDisplay_name());
                holder.tvTitle.setText(myList.getSub_name());
                holder.tvDesc.setText(myList.getMarks());
                holder.student.setVisibility(View.VISIBLE);
            }
        }

        Log.e("hi test", myList.getSub_name() + "     " + myList.getMarks());

        return view;
    }

    private class MyViewHolder {
        TextView tvTitle, tvDesc, student;

        public MyViewHolder(View item) {
            tvTitle = item.findViewById(R.id.text);
            tvDesc = item.findViewById(R.id.text1);
            student = item.findViewById(R.id.student);
        }
    }
}
