/*
 * Shows sent messages in rows of the list_message_sent layout, one row per entry of the list given
 * to the constructor, which ArrayAdapter also uses for its count. Each getView call inflates a new
 * row and copies the sender name, subject, body and date of the entry at that position.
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

import com.welsarix.dscpublicschool.Models.DataModelMessageSent;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class MessageSentAdapter extends ArrayAdapter<DataModelMessageSent> {
    private List<DataModelMessageSent> dataList;
    private Context mCtx;
    public MessageSentAdapter(List<DataModelMessageSent> dataList, Context mCtx) {
        super(mCtx, R.layout.list_message_sent, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // convertView is ignored, so scrolling builds a new row each time instead of reusing one.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_message_sent, null, true);
        TextView sender_nameS = listViewItem.findViewById(R.id.sender_nameS);
        TextView msg_subjectS = listViewItem.findViewById(R.id.msg_subjectS);
        TextView msg_bodyS = listViewItem.findViewById(R.id.msg_bodyS);
        TextView msg_dateS = listViewItem.findViewById(R.id.msg_dateS);


        // position comes from the list view and stays below the count ArrayAdapter reports for
        // this same list.
        DataModelMessageSent myList = dataList.get(position);

        sender_nameS.setText(myList.getSender_name());
        msg_subjectS.setText(myList.getSubject());
        msg_bodyS.setText(myList.getMessage_body());
        msg_dateS.setText(myList.getDate());





        return listViewItem;
    }
}
