/*
 * Shows fee entries in rows of the list_fee_payment layout and opens DetailOfOtherPayment when a
 * row's button is pressed. getView fills the fee type, amount, due amount and start and end years
 * from the list entry. It then attaches a click listener that copies nine bill values from a
 * per-row preferences file into the single OtherPayment1 file before starting the detail activity.
 * Since all rows write the same OtherPayment1 file, it holds only the last bill opened.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Activities.DetailOfOtherPayment;
import com.welsarix.dscpublicschool.Models.DataModelOtherPayment;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class OtherPaymentAdapter extends ArrayAdapter<DataModelOtherPayment> {
    private List<DataModelOtherPayment> dataList;
    private Context mCtx;

    public OtherPaymentAdapter(@NonNull List<DataModelOtherPayment> dataList, Context mCtx) {
        super(mCtx, R.layout.list_fee_payment, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View listViewItem = LayoutInflater.from(mCtx).inflate(R.layout.list_fee_payment, null, true);
        TextView type_of_fee = listViewItem.findViewById(R.id.type_of_fees);
        TextView amount = listViewItem.findViewById(R.id.amount_result);
        TextView due_amount= listViewItem.findViewById(R.id.due_amount_result);

        TextView start_year = listViewItem.findViewById(R.id.start_date);
        TextView end_year= listViewItem.findViewById(R.id.end_date);
        Button viewBillAndPay= listViewItem.findViewById(R.id.view_bill_full);

        DataModelOtherPayment myList = dataList.get(position);
        type_of_fee.setText(myList.getFee_type());
        amount.setText(myList.getFee_amount());
        due_amount.setText(myList.getDue_amount());

        start_year.setText(myList.getStart_year());
        end_year.setText(myList.getEnd_year());

        viewBillAndPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click copies this row's bill, which OtherPaymentActivity keeps in the preferences
                // "OtherPayment[row]". Missing keys are read as null.
                SharedPreferences sharedPreferencesI= mCtx.getSharedPreferences("OtherPayment[" + position + "]", Context.MODE_PRIVATE);
                // Example: pressing the button on the third row (position 2) reads the file named
                // OtherPayment[2].
                String type_of_fees= sharedPreferencesI.getString("type_of_fees",null);
                String name_of_child= sharedPreferencesI.getString("name_of_child",null);
                String cchild_class= sharedPreferencesI.getString("child_class",null);
                String cchild_class_sec= sharedPreferencesI.getString("child_class_sec",null);
                String cchild_pay_status= sharedPreferencesI.getString("child_pay_status",null);
                String ctotal_amount= sharedPreferencesI.getString("total_amount",null);
                String  cdUEaMOUNT= sharedPreferencesI.getString("dUEaMOUNT",null);
                String  cstart_year= sharedPreferencesI.getString("start_year",null);
                String  cend_year= sharedPreferencesI.getString("end_year",null);

                // All nine values go into one file, OtherPayment1, replacing what the previous
                // click stored; putString with a null value removes that key instead.
                SharedPreferences.Editor editor1=  mCtx.getSharedPreferences("OtherPayment1",Context.MODE_PRIVATE).edit();
                editor1.putString("type_of_fees",type_of_fees );
                editor1.putString("name_of_child",name_of_child );
                editor1.putString("child_class",cchild_class );
                editor1.putString("child_class_sec",cchild_class_sec );
                editor1.putString("child_pay_status",cchild_pay_status );
                editor1.putString("total_amount",ctotal_amount );
                editor1.putString("dUEaMOUNT",cdUEaMOUNT );
                editor1.putString("start_year",cstart_year );
                editor1.putString("end_year",cend_year );
                // commit writes synchronously, so the values are stored before the activity below
                // starts.
                editor1.commit();

                Intent intent= new Intent( mCtx, DetailOfOtherPayment.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mCtx is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // getContext() returns the context given to super, which is mCtx.
                getContext().startActivity(intent);
            }
        });

        return listViewItem;
    }
}
