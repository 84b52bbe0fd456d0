package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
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
     // state carries over from another row.
     View listViewItem = inflater.inflate(R.layout.attendance_list, null, true);

      rg = listViewItem.findViewById(R.id.RadioGroup);
      data = dataList.get(position);

      myMap = new HashMap<String, String>();

      items = new ArrayList<>();


        // Each change appends to Comman_file.stetus and Comman_file.User_id together, so the nth
        // status belongs to the nth id. Changing a row's choice again appends a second entry
        // rather than replacing the first.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = rg.findViewById(checkedId);
                Log.e("POSITION", String.valueOf(radioButton.getText()));
                // append the chosen status and the student's id to the shared comma-separated lists
                if (Comman_file.stetus.equalsIgnoreCase("")){
                    Comman_file.stetus = String.valueOf(radioButton.getText());
                    // The id recorded for the row is the value of getComment.
                    Comman_file.User_id = dataList.get(position).getComment();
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
