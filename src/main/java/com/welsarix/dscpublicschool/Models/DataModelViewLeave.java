/*
 * Holds one leave request: student name, roll id, class, section, reason, description and the from
 * and to dates, all as Strings read through getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelViewLeave {
    String student_name;
    String roll_id;
    String classs;
    String section;
    String leave_reason;
    String leave_desc;
    String from_date;
    String to_date;
    /**
     * Eight arguments are taken in the order name, roll id, class, section, reason, description,
     * from date, to date; the dates are not parsed, so nothing here checks that the leave ends on
     * or after the day it starts.
     */
    public DataModelViewLeave(String student_name, String roll_id, String classs, String section, String leave_reason, String leave_desc, String from_date, String to_date) {
        this.student_name = student_name;
        this.roll_id = roll_id;
        this.classs = classs;
        this.section = section;
        this.leave_reason = leave_reason;
        this.leave_desc = leave_desc;
        this.from_date = from_date;
        this.to_date = to_date;
    }

    public DataModelViewLeave(List<DataModelHolidays> holidaysDetails, Context context) {

    }

    public String getStudent_name() {
        return student_name;
    }

    public String getRoll_id() {
        return roll_id;
    }

    public String getClasss() {
        return classs;
    }

    public String getSection() {
        return section;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public String getLeave_desc() {
        return leave_desc;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }
}
