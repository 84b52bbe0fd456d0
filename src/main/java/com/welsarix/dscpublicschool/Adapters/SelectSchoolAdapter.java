/*
 * Lists school names for selection, filters them by typed text and, on a tap, saves the chosen
 * school's settings and opens Login_page. The arrays id, name, SchoolUrl and the three database
 * arrays share one index per school, and mStringFilterList keeps the full name list in that same
 * order. Either filter, the public filter method or the ValueFilter from getFilter, replaces mData
 * with the matching names. getView maps each shown row back to its full-list index with indexOf
 * before reading the arrays. A tap commits that school's values to the SchoolID preferences, then
 * starts the login screen.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Activities.Login_page;
import com.welsarix.dscpublicschool.Models.DataModelSelectSchool;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectSchoolAdapter extends BaseAdapter implements Filterable {

    String[]  name;
    String[] id;
    private Context mCtx;
    private List<DataModelSelectSchool> schoolList = null;
    /**
     * arraylist holds every school and is not changed after the constructor; filter rebuilds
     * schoolList from it.
     */
    private ArrayList<DataModelSelectSchool> arraylist = new ArrayList<DataModelSelectSchool>();
    LayoutInflater inflater;
    List<String> mData ;
    ValueFilter valueFilter;
    List<String> mStringFilterList;
    String[] SchoolUrl,Database_name,Database_user_name, Database_pass;

    public SelectSchoolAdapter(String[]  id,String[]  name,String[]  SchoolUr,String[]  Database_nam,String[]  Database_user_nam
            , String[]  Database_pas, List<String> mDat, Context mCtx) {
        // mData and mStringFilterList start as the same list object; both filters assign new lists
        // to mData or point it back at the full list, so the full list stays intact.
        this.mData = mDat;
        this.mStringFilterList=mDat;
        this.id=id;
        this.name=name;
        this.mCtx = mCtx;
        this.SchoolUrl=SchoolUr;
        this.Database_name=Database_nam;
        this.Database_user_name=Database_user_nam;
        this.Database_pass=Database_pas;
        for (String school : mDat) arraylist.add(new DataModelSelectSchool(school));
        // schoolList is a separate copy, so clearing it in filter does not empty arraylist.
        schoolList = new ArrayList<DataModelSelectSchool>(arraylist);
    }

    /**
     * The row count follows mData, which the filters replace.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int row, @Nullable View convertView, @NonNull ViewGroup parent) {
        // the shown row's school, by its index in the full list
        final int position = mStringFilterList.indexOf(mData.get(row));
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.custom_select_school, null, true);
        LinearLayout main = listViewItem.findViewById(R.id.main);
        TextView text = listViewItem.findViewById(R.id.custom_school_select_text);
        // The text comes from name, not from mData, so the arrays must be in the same order as the
        // list given to the constructor.
        text.setText(name[position]);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mCtx,id[position],Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor=  mCtx.getSharedPreferences("SchoolID",Context.MODE_PRIVATE).edit();
                // Integer.parseInt throws NumberFormatException when the id is not a whole number,
                // before anything is committed or the login screen starts.
                editor.putInt("id[position]", Integer.parseInt(id[position]));

                editor.putString("SchoolUrl[position]",SchoolUrl[position]);
                editor.putString("database_name",Database_name[position]);
                editor.putString("database_user",Database_user_name[position]);
                editor.putString("database_pass",Database_pass[position]);
                // commit writes synchronously, so the chosen school is saved before Login_page
                // starts.
                editor.commit();
                Log.e("SchoolID",String.valueOf(id[position]));
                Intent intent=new Intent(mCtx, Login_page.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mCtx is not an Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });


        return listViewItem;
    }

    // Filters schoolList by school name, and shows the schools left
    public void filter(String charText) {
        // Both sides are lower-cased with the default locale, so the match ignores case; for
        // example "HIGH" becomes "high" and matches "Hill High".
        charText = charText.toLowerCase(Locale.getDefault());
        schoolList.clear();
        // An empty query restores every school.
        if (charText.length() == 0) {
            schoolList.addAll(arraylist);
        } else {
            for (DataModelSelectSchool wp : arraylist) {
                if (wp.getSchool_Name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    schoolList.add(wp);
                }
            }
        }
        // mData is rebuilt from the names kept, and notifyDataSetChanged makes the list redraw
        // with the new count.
        mData = new ArrayList<String>();
        for (DataModelSelectSchool wp : schoolList) mData.add(wp.getSchool_Name());
        notifyDataSetChanged();
    }
    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused on later ones.
        if (valueFilter == null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    // inner class
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // A null or empty constraint returns the full list; otherwise a name is kept when its
            // upper-cased text contains the upper-cased constraint.
            if(constraint!=null && constraint.length()>0){
                List<String> filterList=new ArrayList<String>();
                for(int i=0;i<mStringFilterList.size();i++){
                    if((mStringFilterList.get(i).toUpperCase())
                            .contains(constraint.toString().toUpperCase())){

                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }else{
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,FilterResults results) {
            // The unchecked cast holds because performFiltering stores only List<String> values.
            mData = (List<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
