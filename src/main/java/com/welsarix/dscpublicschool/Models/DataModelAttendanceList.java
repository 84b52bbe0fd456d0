/*
 * Holds one student's attendance row (roll, student, present, absent, late and comment), all kept
 * as Strings and exposed read-only through getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelAttendanceList {
    String roll;
    /**
     * Arguments map to fields in the order roll, student, present, absent, late, comment; the
     * present, absent and late values are stored as text, not counted or checked against each
     * other.
     */
    public DataModelAttendanceList(String roll, String student, String present, String absent, String late, String comment) {
        this.roll = roll;
        this.student = student;
        this.present = present;
        this.absent = absent;
        this.late = late;
        this.comment = comment;
    }

    public DataModelAttendanceList(List<DataModelMessageInbox> list, Context context) {

    }

    public String getRoll() {
        return roll;
    }

    public String getStudent() {
        return student;
    }

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLate() {
        return late;
    }

    public String getComment() {
        return comment;
    }

    String student;
    String present;
    String absent;
    String late;
    String comment;
}
