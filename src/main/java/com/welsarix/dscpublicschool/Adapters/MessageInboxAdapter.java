/*
 * Fills rows of the list_message_inbox layout from a list of received messages, aligning the text
 * by the role stored on each message. getView reads the saved role from the User_Role preferences
 * into the User_role field on every call. It then inflates a new row, sets the alignment by the
 * message's role and copies role, sender, subject, body and date into the row.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelMessageInbox;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class MessageInboxAdapter extends ArrayAdapter<DataModelMessageInbox> {
    private List<DataModelMessageInbox> dataList;
    private Context mCtx;
    String id,User_role;

    public MessageInboxAdapter(List<DataModelMessageInbox> dataList, Context mCtx) {
        super(mCtx, R.layout.list_message_inbox, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A missing user_role key yields an empty string.
        SharedPreferences sharedPreferences= mCtx.getSharedPreferences("User_Role", Context.MODE_PRIVATE);
        User_role= sharedPreferences.getString("user_role", "");

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_message_inbox, null, true);
        TextView meg_sender_name = listViewItem.findViewById(R.id.sender_name);
        TextView meg_subject = listViewItem.findViewById(R.id.msg_subject);
        TextView meg_body = listViewItem.findViewById(R.id.msg_body);
        TextView meg_date = listViewItem.findViewById(R.id.msg_date);
        TextView role_user= listViewItem.findViewById(R.id.role_user);
        CardView main_card= listViewItem.findViewById(R.id.main_card);


        DataModelMessageInbox myList = dataList.get(position);

        // Roles are matched ignoring case, so "Teacher" and "TEACHER" both take this branch;
        // teacher, parent and student messages all get sender, subject and body aligned right and
        // the date left. A null role on the message would throw here.
        if(myList.getUser_role().equalsIgnoreCase("teacher")){
            Log.e("TAGGG","teacher");
            meg_sender_name.setGravity(Gravity.RIGHT);
            meg_subject.setGravity(Gravity.RIGHT);
            meg_body.setGravity(Gravity.RIGHT);
            meg_date.setGravity(Gravity.LEFT);
        }  else   if(myList.getUser_role().equalsIgnoreCase("parent") || myList.getUser_role().equalsIgnoreCase("student") ){
            Log.e("TAGGG","parent and student");

            meg_sender_name.setGravity(Gravity.RIGHT);
            meg_subject.setGravity(Gravity.RIGHT);
            meg_body.setGravity(Gravity.RIGHT);
            meg_date.setGravity(Gravity.LEFT);
        }
        else   if(myList.getUser_role().equalsIgnoreCase("administrator") ){
            meg_date.setGravity(Gravity.RIGHT);
        }

        // The role is shown as stored, not as matched above, so its case is whatever the message
        // holds.
        role_user.setText(myList.getUser_role());
        meg_sender_name.setText(myList.getSender_name());
        meg_subject.setText(myList.getSubject());
        meg_body.setText(myList.getMessage_body());
        meg_date.setText(myList.getDate());





        return listViewItem;
    }
}
