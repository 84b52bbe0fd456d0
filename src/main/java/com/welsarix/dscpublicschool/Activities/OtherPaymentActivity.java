/*
 * Lists other fees from OTHER_PAYMENT_URL through OtherPaymentAdapter. While row() maps each reply
 * object to a DataModelOtherPayment, it also writes that row's bill fields to a per-row prefs
 * file, using the keys that DetailOfOtherPayment reads.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.OtherPaymentAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelOtherPayment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPaymentActivity extends ListScreen<DataModelOtherPayment> {

    @Override
    String url() {
        return Comman_file.OTHER_PAYMENT_URL;
    }

    /**
     * Number of the next row's prefs file; it rises by one on each row() call, so the first row
     * writes OtherPayment[0] and the second OtherPayment[1].
     */
    int count;

    /** Also keeps each row's bill in the prefs "OtherPayment[row]", which the row's "view bill" button opens. */
    @Override
    DataModelOtherPayment row(JSONObject o) throws JSONException {
        // apply() saves to disk in the background, but the values are visible in memory at once to
        // later reads of the same prefs in this process.
        getSharedPreferences("OtherPayment[" + count++ + "]", MODE_PRIVATE).edit()
                .putString("type_of_fees", o.getString("fee_type"))
                .putString("name_of_child", o.getString("s_name"))
                .putString("child_class", o.getString("cls_name"))
                .putString("child_class_sec", o.getString("cls_section"))
                .putString("child_pay_status", o.getString("pay_status"))
                .putString("total_amount", o.getString("fee_amount"))
                .putString("dUEaMOUNT", o.getString("due_amount"))
                .putString("start_year", o.getString("start_year"))
                .putString("end_year", o.getString("end_year"))
                .apply();
        // The model keeps only five fields; student, class, section and status are kept only in
        // the prefs.
        return new DataModelOtherPayment(o.getString("fee_type"), o.getString("fee_amount"), o.getString("due_amount"),
                o.getString("start_year"), o.getString("end_year"));
    }

    @Override
    ListAdapter adapter(List<DataModelOtherPayment> rows) {
        return new OtherPaymentAdapter(rows, this);
    }
}
