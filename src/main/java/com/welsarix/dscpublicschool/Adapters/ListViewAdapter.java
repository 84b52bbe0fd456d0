/*
 * Lists payment records. Each getView call inflates a new list_payment row, ignoring convertView,
 * and fills nine text views with student name, class, section, payment title, description, amount,
 * status, date and the value of getPay_res_id. It colours the status green when it reads "Paid" in
 * any letter case. It also wires the row's bill button to open an AlertDialog summarising the same
 * record.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModel;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<DataModel> {
    public ListViewAdapter(List<DataModel> dataList, Context mCtx) {
        super(mCtx, R.layout.list_payment, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    private Context mCtx;
    /**
     * Overwritten on every getView call; the bill button's listener does not use it but reads
     * dataList by position instead.
     */
    DataModel data;
    private List<DataModel> dataList;
    String payment_status = "";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.list_payment, null, true);

        TextView s_name = view.findViewById(R.id.std_name);
        TextView cls_name = view.findViewById(R.id.class_name_Result);
        TextView section = view.findViewById(R.id.class_sec_Result);
        TextView title = view.findViewById(R.id.pay_title);
        TextView desc = view.findViewById(R.id.pay_desc_Result);
        TextView amount = view.findViewById(R.id.pay_amount_Result);
        TextView status = view.findViewById(R.id.payment_status);
        TextView date = view.findViewById(R.id.class_date_Result);
        TextView res_id = view.findViewById(R.id.pay_ResId_Result);
        Button view_full_bill = (Button) view.findViewById(R.id.view_bill_full);
        data = dataList.get(position);
        s_name.setText(data.getS_name());
        cls_name.setText(data.getCls_name());
        section.setText(data.getCls_section());
        title.setText(data.getPay_title());
        desc.setText(data.getDesc());
        amount.setText(data.getAmount());
        status.setText(data.getPay_status());
        date.setText(data.getDate());
        res_id.setText(data.getPay_res_id());
        // Compares the text already shown, ignoring case, so "PAID" also turns green. Other
        // statuses keep the layout's default colour because every row is newly inflated.
        if (status.getText().toString().equalsIgnoreCase("Paid")) {
            status.setTextColor(Color.GREEN);
        }
        view_full_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so the dialog describes the row whose button was
                // pressed. Example: with receipt id "R7" and amount "500", the title is "Bill No.
                // R7" and the message lines are the name, "Class: X - A", "title (desc)", "Amount:
                // 500", then the status and date lines.
                DataModel bill = dataList.get(position);
                new AlertDialog.Builder(mCtx).setTitle("Bill No. " + bill.getPay_res_id())
                        .setMessage(bill.getS_name() + "\nClass: " + bill.getCls_name() + " - " + bill.getCls_section()
                                + "\n" + bill.getPay_title() + " (" + bill.getDesc() + ")\nAmount: " + bill.getAmount()
                                + "\nStatus: " + bill.getPay_status() + "\nDate: " + bill.getDate())
                        .setPositiveButton("OK", null).show();
            }
        });
        return view;
    }
}
