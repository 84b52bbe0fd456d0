/*
 * Shows exam results as rows of exam name, subject and marks, grouped by exam. A row's exam name
 * is hidden when it equals, ignoring case, the name in the previous row. Grouping therefore only
 * works if all rows of one exam are next to each other in dataList.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelChildResult;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ChildResultAdapter extends ArrayAdapter<DataModelChildResult> {

  private Context mCtx;
  private List<DataModelChildResult> dataList;

  public ChildResultAdapter(List<DataModelChildResult> dataList, Context mCtx) {
    super(mCtx, R.layout.list_child, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
     // Rows are inflated from custom_student_result here, whatever layout the superclass was
     // given.
     View listViewItem = inflater.inflate(R.layout.custom_student_result, null, true);

      TextView textViewExamName = listViewItem.findViewById(R.id.student_exam_name);
      TextView textViewSubject = listViewItem.findViewById(R.id.student_subject_name);
      TextView textViewMarks = listViewItem.findViewById(R.id.student_marks);

      DataModelChildResult data = dataList.get(position);

      // The first row has no previous row, so its exam name is always shown.
      if (position == 0){

          textViewExamName.setText(data.getExam_name());

          textViewSubject.setText(data.getSubject());

          textViewMarks.setText(data.getMarks());
      }else {
          DataModelChildResult data1 = dataList.get(position-1);


          // hide the exam name when it repeats the previous row's
          if (data.getExam_name().equalsIgnoreCase(data1.getExam_name())){
                // GONE removes the name's space as well, so the subject and marks of a repeat row
                // sit under the previous row.
                textViewExamName.setVisibility(View.GONE);

              textViewSubject.setText(data.getSubject());

              textViewMarks.setText(data.getMarks());
          }else {
              textViewExamName.setText(data.getExam_name());

              textViewSubject.setText(data.getSubject());

              textViewMarks.setText(data.getMarks());
          }


      }



    return listViewItem;
  }
}
