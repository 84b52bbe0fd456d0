/*
 * Renders one stored fee bill as plain text. It walks KEYS and LABELS in step, reads each key from
 * the prefs and joins the results into "Label: value" lines in a single text view.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;

/** The bill of one other payment, as OtherPaymentAdapter stores it in the prefs "OtherPayment1". */
public class DetailOfOtherPayment extends AppCompatActivity {
    /**
     * Parallel arrays, where index i of each belongs together. The loop runs over KEYS.length, so
     * a shorter LABELS throws ArrayIndexOutOfBoundsException and a longer one leaves labels
     * unused.
     */
    static final String[] KEYS = {"name_of_child", "child_class", "child_class_sec", "type_of_fees", "total_amount",
            "dUEaMOUNT", "child_pay_status", "start_year", "end_year"};
    static final String[] LABELS = {"Student", "Class", "Section", "Fee type", "Amount", "Due amount", "Status",
            "Start year", "End year"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_of_other_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        SharedPreferences bill = getSharedPreferences("OtherPayment1", MODE_PRIVATE);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++)
            text.append(LABELS[i]).append(": ").append(bill.getString(KEYS[i], "")).append('\n');
        ((TextView) findViewById(R.id.bill)).setText(text.toString().trim());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
