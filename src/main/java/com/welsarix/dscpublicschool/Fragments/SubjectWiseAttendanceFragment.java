/*
 * Fills a date field from a date picker: tapping the field opens a DatePickerDialog at the last
 * chosen date, and the chosen date is written back as day/month/two-digit year.
 */
package com.welsarix.dscpublicschool.Fragments;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.welsarix.dscpublicschool.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SubjectWiseAttendanceFragment extends Fragment {

    private EditText currentDate;
    /**
     * Holds the last picked date; it starts at the current date, so the first dialog opens on
     * today.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subject_wise_attendance, container, false);
        currentDate = (EditText) view.findViewById(R.id.SWcurrentDate);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year , int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                // unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        currentDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });
        return view;
    }

    private void updateLabel() {
        // Day and month are zero-padded to two digits and the year keeps its last two digits;
        // Locale.US keeps the digits ASCII whatever the device locale.
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        currentDate.setText(sdf.format(myCalendar.getTime()));
    }
}
