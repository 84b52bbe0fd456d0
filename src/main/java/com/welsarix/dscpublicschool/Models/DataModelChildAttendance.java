/*
 * Pairs an attendance status with its date, both Strings given to the two-argument constructor and
 * returned unchanged by the getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelChildAttendance {
    String status;
    String attendence_date;

    public String getStatus() {
        return status;
    }

    public String getAttendence_date() {
        return attendence_date;
    }

    /**
     * Neither value is parsed, so the date keeps whatever format the caller supplies.
     */
    public DataModelChildAttendance(String status, String attendence_date) {
        this.status = status;
        this.attendence_date = attendence_date;
    }

    public DataModelChildAttendance(List<DataModelChildAttendance> list, Context context) {

    }
}
