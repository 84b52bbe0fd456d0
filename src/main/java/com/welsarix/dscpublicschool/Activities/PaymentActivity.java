/*
 * Lists payment records from PAYMENT_URL. Each reply object's student, class, section, title,
 * description, amount, status, date and pay_res_id become a DataModel shown by ListViewAdapter,
 * with fetching inherited from ListScreen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.ListViewAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends ListScreen<DataModel> {

    @Override
    String url() {
        return Comman_file.PAYMENT_URL;
    }

    @Override
    DataModel row(JSONObject o) throws JSONException {
        // All nine keys are required per row; any missing one leaves the list empty.
        return new DataModel(o.getString("s_name"), o.getString("cls_name"), o.getString("cls_section"), o.getString("pay_title"),
                o.getString("desc"), o.getString("amount"), o.getString("pay_status"), o.getString("date"), o.getString("pay_res_id"));
    }

    @Override
    ListAdapter adapter(List<DataModel> rows) {
        return new ListViewAdapter(rows, this);
    }
}
