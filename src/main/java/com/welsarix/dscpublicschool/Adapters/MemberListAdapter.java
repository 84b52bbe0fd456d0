/*
 * Binds a list of DataModelMemberList entries to rows of the custom_member_list layout, one row
 * per entry, for an Android list view. The constructor hands the same list to ArrayAdapter, so the
 * row count it reports and the entries getView reads stay in step. Each getView call inflates a
 * new row, copies five text fields into it and asks Picasso to load the member's image.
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

import com.welsarix.dscpublicschool.Models.DataModelMemberList;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MemberListAdapter extends ArrayAdapter<DataModelMemberList> {
    private List<DataModelMemberList> dataList;
    private Context mCtx;
    public MemberListAdapter(List<DataModelMemberList> dataList, Context mCtx) {
        // The list passed here and the one kept in dataList are the same object, so the count
        // ArrayAdapter reports matches the indexes getView reads.
        super(mCtx, R.layout.custom_member_list, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A fresh row is inflated on every call and convertView is not reused; with a null root
        // the attach flag has no effect and the row takes no layout params from the list.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.custom_member_list, null, true);
        TextView member_nameS = listViewItem.findViewById(R.id.member_name);
        TextView member_email = listViewItem.findViewById(R.id.member_email);
        TextView member_roll = listViewItem.findViewById(R.id.member_roll_no);
        TextView member_sec = listViewItem.findViewById(R.id.member_div);
        TextView member_cls = listViewItem.findViewById(R.id.member_cls);
        CircleImageView member_img = listViewItem.findViewById(R.id.member_image);
        DataModelMemberList myList = dataList.get(position);
        member_nameS.setText(myList.getMember_name());
        member_cls.setText(myList.getMember_cls());
        member_email.setText(myList.getMember_email());
        member_roll.setText(myList.getMember_roll());
        member_sec.setText(myList.getMember_sec());
        // Picasso fetches the image off the calling thread; only an exception thrown while
        // starting the request reaches this catch, and it is logged, so the row still shows its
        // text.
        try{
            Picasso.with(getContext()).load(myList.getMember_image()).into(member_img);
        }catch (Exception e){
            Log.e("ExceptionOfLoadImage",e.toString());
        }
        return listViewItem;
    }
}
