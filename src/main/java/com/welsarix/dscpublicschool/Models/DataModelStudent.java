/*
 * Holds one student's image, name, class, email, roll and section as Strings, with getters only.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelStudent {
    String student_image;
    String student_name;

    public String getStudent_image() {
        return student_image;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_cls() {
        return student_cls;
    }

    public String getStudent_email() {
        return student_email;
    }

    public String getStudent_roll() {
        return student_roll;
    }

    public String getStudent_sec() {
        return student_sec;
    }

    String student_cls;
    String student_email;
    String student_roll;
    String  student_sec;

    /**
     * The image comes first here, then name, class, email, roll, section; DataModelChild puts the
     * image fifth, so a call written for one class stores values in the wrong fields of the other.
     */
    public DataModelStudent(String student_image, String student_name, String student_cls, String student_email, String student_roll, String student_sec) {
        this.student_image = student_image;
        this.student_name = student_name;
        this.student_cls = student_cls;
        this.student_email = student_email;
        this.student_roll = student_roll;
        this.student_sec = student_sec;
    }

    public DataModelStudent(List<DataModelHolidays> holidaysDetails, Context context) {

    }
}
