/*
 * Lists stored entries from four parallel arrays (id, name, number and status) indexed by
 * position, and flags the unread ones. getView reuses rows through a ViewHolder stored as the
 * view's tag and renders name and number as HTML. For status "0" it tints the row, writes status
 * "1" through DatabaseHandler, and turns the row white again after five seconds.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.databasesql.DatabaseHandler;

public class listadaptor extends BaseAdapter {


    static class ViewHolder {
        public TextView name;
        public TextView number;
        LinearLayout activity_main;
    }

    LayoutInflater vi;
    Context context;
    String[] name;
    String[] number;
    String[] status;
    String[] id;


    public listadaptor(Context context, String[] id, String[] name, String[] number, String[] status) {

        this.context = context;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.name = name;
        this.number = number;
        this.status = status;
        this.id = id;



    }


    private void setViewHolder(View _view) {
        ViewHolder vh = new listadaptor.ViewHolder();
        vh.name = (TextView) _view.findViewById(R.id.txt_push_message);
        vh.number = (TextView) _view.findViewById(R.id.txt_reg_id);
        vh.activity_main = (LinearLayout) _view.findViewById(R.id.activity_main);
        _view.setTag(vh);

    }

    @Override
    public int getCount() {
        // The count comes from name alone, so id, number and status must each be at least as long
        // as name.
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {

            vi = this.vi.inflate(R.layout.revie, null);
            setViewHolder(vi);
        }

        final listadaptor.ViewHolder vh = (listadaptor.ViewHolder) vi.getTag();
        vh.name.setText(Html.fromHtml(name[position]));
        vh.number.setText(Html.fromHtml(number[position]));



        // highlight unread entries briefly and mark them as read
        if(status[position].equalsIgnoreCase("0"))
        {
            final DatabaseHandler db=new DatabaseHandler(context);
            vh.activity_main.setBackgroundColor(Color.parseColor("#f9c5c5"));
            // Only the database row changes. status[] still holds "0", so redrawing this position
            // repeats the tint and the update until the arrays are replaced.
            db.updateData(id[position],name[position] ,number[position] , "1");

            // The 30 ms ticks do nothing; only onFinish acts, clearing the tint after 5000 ms.
            new CountDownTimer(5000, 30) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    vh.activity_main.setBackgroundColor(Color.WHITE);
                }
            }.start();
        }
        else
        {
            vh.activity_main.setBackgroundColor(Color.WHITE);
        }



        return vi;
    }


}
