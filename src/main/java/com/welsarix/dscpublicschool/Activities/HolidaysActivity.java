/*
 * Lists holidays from HOLIDAY_URL, mapping each reply object's title, description, start date and
 * end date into a DataModelHolidays and handing the list to HolidaysAdapter. Everything else
 * follows ListScreen's shared flow.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.HolidaysAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelHolidays;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidaysActivity extends ListScreen<DataModelHolidays> {

    @Override
    String url() {
        return Comman_file.HOLIDAY_URL;
    }

    @Override
    DataModelHolidays row(JSONObject o) throws JSONException {
        // Rows keep the reply's order; nothing here sorts them by date.
        return new DataModelHolidays(o.getString("holly_title"), o.getString("holly_desc"), o.getString("holly_s_date"),
                o.getString("holly_e_date"));
    }

    @Override
    ListAdapter adapter(List<DataModelHolidays> rows) {
        return new HolidaysAdapter(rows, this);
    }
}
