package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelAttendanceList;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows one attendance row per DataModelAttendanceList, with a radio group for the student's
 * status.
 */
public class AttendanceListAdapter extends ArrayAdapter<DataModelAttendanceList> {

  private Context mCtx;
  private List<DataModelAttendanceList> dataList;
  private String[] dataOfAttendance= new String[0];;
  DataModelAttendanceList data;
  String roll_no = "";
  String status = "";
  int ii = 0;
    String[] arra;
    RadioButton radioButton;
    RadioGroup rg;
    Map<String, String> myMap;
    Collection<JSONObject> items;



  public AttendanceListAdapter(List<DataModelAttendanceList> dataList, Context mCtx) {
    super(mCtx, R.layout.attendance_list, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }


  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
     // A fresh row is inflated on every call and convertView is ignored, so no listener or check
     // state carries over from another row; the row's check is restored from the shared lists.
     View listViewItem = inflater.inflate(R.layout.attendance_list, null, true);

      rg = listViewItem.findViewById(R.id.RadioGroup);
      data = dataList.get(position);

      myMap = new HashMap<String, String>();

      items = new ArrayList<>();

      // the status already stored for this student is checked again before the listener is set
      int stored = Arrays.asList(Comman_file.User_id.split(",")).indexOf(data.getComment());
      if (stored >= 0 && !Comman_file.stetus.equalsIgnoreCase(""))
          for (int i = 0; i < rg.getChildCount(); i++)
              if (((RadioButton) rg.getChildAt(i)).getText().toString().equals(Comman_file.stetus.split(",")[stored]))
                  rg.check(rg.getChildAt(i).getId());

        // The first choice for a student appends to Comman_file.stetus and Comman_file.User_id
        // together, so the nth status belongs to the nth id. Changing a row's choice again replaces
        // that student's status in place.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = rg.findViewById(checkedId);
                Log.e("POSITION", String.valueOf(radioButton.getText()));
                // append the chosen status and the student's id to the shared comma-separated lists, or
                // replace the status already there for that student
                int at = Arrays.asList(Comman_file.User_id.split(",")).indexOf(dataList.get(position).getComment());
                if (Comman_file.stetus.equalsIgnoreCase("")){
                    Comman_file.stetus = String.valueOf(radioButton.getText());
                    // The id recorded for the row is the value of getComment.
                    Comman_file.User_id = dataList.get(position).getComment();
                } else if (at >= 0) {
                    String[] statuses = Comman_file.stetus.split(",");
                    statuses[at] = String.valueOf(radioButton.getText());
                    Comman_file.stetus = TextUtils.join(",", statuses);
                }else {
                    Comman_file.stetus = Comman_file.stetus + "," +  radioButton.getText();
                    Comman_file.User_id = Comman_file.User_id  + "," +  dataList.get(position).getComment();
                }
                Log.e("hi testing", Comman_file.stetus + "    " + Comman_file.User_id);
            }
        });

      if(rg.getCheckedRadioButtonId()==-1){
            // no radio buttons are checked
      }
      else{
            // one of the radio buttons is checked
            RadioButton radioButtonp = (RadioButton) rg.findViewById(R.id.radio_present);
            RadioButton radioButtona = (RadioButton) rg.findViewById(R.id.radio_absent);
            RadioButton radioButtonl = (RadioButton) rg.findViewById(R.id.radio_late);
           String p = radioButtonp.getText().toString();
      }

        TextView textViewRollNo = listViewItem.findViewById(R.id.roll_no_result);
        TextView textVieStudent = listViewItem.findViewById(R.id.student_result);



        textViewRollNo.setText(data.getRoll());
        textVieStudent.setText(data.getStudent());



    return listViewItem;
  }
}
