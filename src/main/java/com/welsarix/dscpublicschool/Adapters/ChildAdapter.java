/*
 * Lists children with name, roll, class, email and photo. Each of its three buttons does the same
 * thing: it commits the child's id to the "ChildId" preferences under "user_id", then opens the
 * result, parent or attendance screen. Committing before starting the activity means the new
 * screen finds the id already written.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Activities.ChildViewAttendanceActivity;
import com.welsarix.dscpublicschool.Activities.ChildViewParentActivity;
import com.welsarix.dscpublicschool.Activities.ChildViewResultActivity;
import com.welsarix.dscpublicschool.Models.DataModelChild;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildAdapter extends ArrayAdapter<DataModelChild> {

  private Context mCtx;
  private List<DataModelChild> dataList;

  public ChildAdapter(List<DataModelChild> dataList, Context mCtx) {
    super(mCtx, R.layout.list_child, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
     // convertView is ignored, so each row gets fresh views and fresh listeners tied to its own
     // child.
     View listViewItem = inflater.inflate(R.layout.list_child, null, true);

      TextView textViewChild = listViewItem.findViewById(R.id.childResult);
      TextView textViewRoll = listViewItem.findViewById(R.id.RollResult);
      TextView textViewClass = listViewItem.findViewById(R.id.classResult);
      TextView textViewEmail = listViewItem.findViewById(R.id.emailResult);
      Button buttonViewResult = listViewItem.findViewById(R.id.viewResult);
      Button buttonViewParent = listViewItem.findViewById(R.id.viewParent);
      Button buttonViewAttendance = listViewItem.findViewById(R.id.viewAttendance);

        CircleImageView imageView = listViewItem.findViewById(R.id.child_image);

      // A local captured by the three listeners, so each button acts on its own row's child rather
      // than the last one bound.
      DataModelChild data = dataList.get(position);


      textViewChild.setText(data.getChild_name());

      textViewRoll.setText(data.getChld_roll());

      textViewClass.setText(data.getChild_clas());

      textViewEmail.setText(data.getChild_email());


      buttonViewResult.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // The opened screens read the tapped child's id from ChildId/user_id.
              mCtx.getSharedPreferences("ChildId", Context.MODE_PRIVATE).edit().putString("user_id", data.getChild_id()).commit();
              Intent intent = new Intent(mCtx, ChildViewResultActivity.class);
              // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an Activity.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
          }
      });

      buttonViewParent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Same commit-then-start order as the result button, here for the parent screen.
              mCtx.getSharedPreferences("ChildId", Context.MODE_PRIVATE).edit().putString("user_id", data.getChild_id()).commit();
              Intent intent = new Intent(mCtx, ChildViewParentActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
          }
      });

      buttonViewAttendance.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Same order again for the attendance screen.
              mCtx.getSharedPreferences("ChildId", Context.MODE_PRIVATE).edit().putString("user_id", data.getChild_id()).commit();
              Intent intent = new Intent(mCtx, ChildViewAttendanceActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
          }
      });




        // getChild_image must not be null; an empty string falls back to the launcher icon.
        if(data.getChild_image().equalsIgnoreCase("")) {
            Picasso.with(getContext()).load(R.drawable.ic_launcher).into(imageView);

        }
        else {

            //Loading image from below url into imageView
            Picasso.with(getContext()).load(data.getChild_image()).into(imageView);

        }

    return listViewItem;
  }
}
