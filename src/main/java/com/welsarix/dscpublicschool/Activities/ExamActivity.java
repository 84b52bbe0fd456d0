/*
 * Lists exams from EXAM_URL: each reply object yields six strings (name, date, comment, the
 * cre_date and mod_date fields, and exm_cent_id), which are packed into a DataModelExam for
 * ExamAdapter.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ExamAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelExam;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends ListScreen<DataModelExam> {

    @Override
    String url() {
        return Comman_file.EXAM_URL;
    }

    @Override
    DataModelExam row(JSONObject o) throws JSONException {
        // All six keys are required; if any one is missing in any row, the whole list is dropped.
        return new DataModelExam(o.getString("exm_name"), o.getString("exm_date"), o.getString("exm_comm"), o.getString("cre_date"),
                o.getString("mod_date"), o.getString("exm_cent_id"));
    }

    @Override
    ListAdapter adapter(List<DataModelExam> rows) {
        return new ExamAdapter(rows, this);
    }
}
