/*
 * Fills one list row per teacher with the display name, email and a round photo. getView inflates
 * a new list_row view and reads the teacher at the given position from the list passed to the
 * constructor. It copies the name and email into text views and loads the photo with Picasso,
 * falling back to the launcher icon.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelTeacher;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherAdapter extends ArrayAdapter<DataModelTeacher> {

    private List<DataModelTeacher> dataList;

    private Context mCtx;


    public TeacherAdapter(List<DataModelTeacher> dataList, Context mCtx) {
        super(mCtx, R.layout.list_row, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View listViewItems= inflater.inflate(R.layout.list_row,null,true);
        TextView pname = (TextView)listViewItems.findViewById(R.id.tname_result);
        TextView pemail = (TextView)listViewItems.findViewById(R.id.temail_result);
        CircleImageView picture = (CircleImageView) listViewItems.findViewById(R.id.teacher_image);

        DataModelTeacher data = dataList.get(position);

        pemail.setText(data.getUser_email());
        pname.setText(data.getDisplay_name());

            // An empty image id shows the bundled launcher icon. Any other value is handed to
            // Picasso as the image location. equalsIgnoreCase is called on the id, so getImageId
            // must not return null.
            if (data.getImageId().equalsIgnoreCase("")) {
                picture.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(mCtx).load(data.getImageId()).into(picture);
            }


            return listViewItems;
    }
    }
