/*
 * Binds rows of Model items, each a name, a roll number and a three-way radio group, to recycled
 * views, and keeps each row's choice in Model.current. Once recording is on, a choice also appends
 * a status letter and the row's user id to the shared comma-separated strings Comman_file.stetus
 * and Comman_file.User_id. Those two strings grow in step, so the nth letter belongs to the nth
 * id, and each later choice appends another pair instead of replacing one. One listener is made
 * per inflated view and reads the row position from the group's tag, so it works for whichever row
 * the view now shows.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelAttendanceList;
import com.welsarix.dscpublicschool.Models.Model;
import com.welsarix.dscpublicschool.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AttendanceListAdapterByMspatel extends BaseAdapter {

  LayoutInflater inflater;
  /**
   * The rows shown; getCount uses its size, and the listener indexes it by the position stored in
   * the group's tag.
   */
  ArrayList<Model> list;
  private Context mCtx;
  private List<DataModelAttendanceList> dataList;
  private String[] dataOfAttendance= new String[0];;
  DataModelAttendanceList data;
  String roll_no = "";
  String status = "";
  int ii = 0;
    String[] arra;
    public RadioButton radioButton;
    RadioGroup rg;
    Map<String, String> myMap;
    Collection<JSONObject> items;
    int pos;
    /**
     * Set once getView reaches the last position and never reset, save while a row is bound. Until
     * then, check changes update Model.current but add nothing to Comman_file.
     */
    Boolean mm = false;


  public AttendanceListAdapterByMspatel(Context context, ArrayList<Model> list) {
      inflater = LayoutInflater.from(context);
      this.list = list;
  }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
       return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, since rows have no other key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only a newly inflated view gets a holder and a listener. A recycled view keeps both,
        // which is why the listener must not capture position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

            holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            // Holds the position of the row this view is bound to now, rewritten
                            // on every getView.
                            Integer pos = (Integer) group.getTag();
                            Model element = list.get(pos);

                                // changes are only recorded once the last row has been shown
                                switch (checkedId) {

                                    // answer0, answer1 and answer2 map to ANSWER_ONE, ANSWER_TWO
                                    // and ANSWER_THREE, which getView later uses as child indexes
                                    // of the group. The layout's child order must match those
                                    // values.
                                    case R.id.answer0:
                                        element.current = Model.ANSWER_ONE_SELECTED;

                                        if(mm == true){
                                            // Starting from an empty stetus this gives a leading
                                            // comma; for example "" becomes ",p".
                                            Comman_file.stetus = Comman_file.stetus + "," + "p";
                                            Comman_file.User_id = Comman_file.User_id + "," + list.get(pos).getUser_id();
                                        }

                                        break;
                                    case R.id.answer1:
                                        element.current = Model.ANSWER_TWO_SELECTED;
                                        if(mm == true) {
                                            Comman_file.stetus = Comman_file.stetus + "," + "a";
                                            Comman_file.User_id = Comman_file.User_id + "," + list.get(pos).getUser_id();
                                        }

                                        break;
                                    case R.id.answer2:
                                        element.current = Model.ANSWER_THREE_SELECTED;
                                        if(mm == true){
                                            Comman_file.stetus = Comman_file.stetus + "," + "l";
                                            Comman_file.User_id = Comman_file.User_id + "," + list.get(pos).getUser_id();
                                        }

                                        break;
                                    default:
                                        // NONE marks a row with no selection.
                                        element.current = Model.NONE;
                                        break;

                                }
                        }
                    });

        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag must be set before the checks below, because they fire the listener, which reads
        // it. mm is false while binding, so binding a row appends no entry.
        holder.group.setTag(new Integer(position));
        holder.t.setText(list.get(position).getDisplay_name());
        holder.r.setText(list.get(position).getRollno());
        Boolean recording = mm;
        mm = false;

        // current is used directly as the index of the child button to check.
        if(list.get(position).current != Model.NONE)
        ((RadioButton)holder.group.getChildAt(list.get(position).current)).setChecked(true);
        else {
            // clearCheck fires the listener with -1, so current becomes NONE. The check on answer0
            // then sets current to 0, so an unset row defaults to present.
            holder.group.clearCheck();
            holder.group.check(R.id.answer0);
        }
        // Restores the recording state saved before the checks above, so binding a row leaves it
        // as it was.
        mm = recording;

        // The last row's index; with Comman_file.arraysize of 30, binding position 29 turns
        // recording on.
        int condition = Comman_file.arraysize - 1;

        Log.e("condition", String.valueOf(condition));
        if(condition==position){
            mm = true;
            Log.e("condition321321", String.valueOf(condition));
        }

        return convertView;
    }

    /**
     * Caches the group and the two text views, looked up once per inflated view.
     */
    class ViewHolder{
        RadioGroup group;
        TextView t;
        TextView r=null;

        ViewHolder(View base){

            t  = (TextView) base.findViewById(R.id.textView1);
            r = (TextView) base.findViewById(R.id.roll_no_result);
            group = (RadioGroup) base.findViewById(R.id.group_me);


        }
    }

}
