/*
 * Shows each DataModelTeacher entry by its email. Tapping a card shows a toast with the entry's
 * display name and position, stores that display name in the "Login" preferences under "id", and
 * opens Home_Page in a new task.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Activities.Home_Page;
import com.welsarix.dscpublicschool.Models.DataModelTeacher;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ChildListAdapter extends ArrayAdapter<DataModelTeacher> {

  private Context mCtx;
  private List<DataModelTeacher> dataList;
  int pos;
  /**
   * Holds the row bound last, so the click handler must reload it from the row's own position.
   */
  DataModelTeacher data;

  public ChildListAdapter(List<DataModelTeacher> dataList, Context mCtx) {
    super(mCtx, R.layout.child_list_one, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = LayoutInflater.from(mCtx);
    View listViewItem = inflater.inflate(R.layout.child_list_one, null, true);
      RelativeLayout relativeLayout = listViewItem.findViewById(R.id.maincard);
      TextView textViewEmail = listViewItem.findViewById(R.id.temail_result);
      data = dataList.get(position);

      relativeLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // position is the tapped row's own value captured by this listener; the data field
              // may still hold a later row.
              pos = position;
              data = dataList.get(pos);

              Toast.makeText(mCtx, data.getDisplay_name() + "      " + String.valueOf(pos), Toast.LENGTH_SHORT).show();



              SharedPreferences sp = mCtx.getSharedPreferences("Login", Context.MODE_PRIVATE);
              SharedPreferences.Editor Ed = sp.edit();

              // childlistpage puts the child's id in the display-name slot, so "id" becomes that child's id.
              Ed.putString("id", data.getDisplay_name());

              // commit writes synchronously, so the id is stored before Home_Page starts.
              Ed.commit();

              Intent intent = new Intent(mCtx,Home_Page.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              mCtx.startActivity(intent);


          }
      });
      textViewEmail.setText(dataList.get(position).getUser_email());

    return listViewItem;
  }
}
