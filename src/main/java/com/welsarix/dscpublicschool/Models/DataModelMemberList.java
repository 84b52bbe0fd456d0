/*
 * Holds one member's image, name, class, email, roll and section as Strings set once through the
 * constructor.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelMemberList {

    String member_image;
    String member_name;

    public String getMember_image() {
        return member_image;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_email() {
        return member_email;
    }

    public String getMember_roll() {
        return member_roll;
    }

    public String getMember_sec() {
        return member_sec;
    }

    public String getMember_cls() {
        return member_cls;
    }

    String member_cls;
    String member_email;
    String member_roll;
    String member_sec;

    /**
     * Order is image, name, class, email, roll, section; the image comes first, as in
     * DataModelStudent, and the class sits before the email, so roll and section come last.
     */
    public DataModelMemberList(String member_image, String member_name, String member_cls, String member_email, String member_roll, String member_sec) {
        this.member_image = member_image;
        this.member_name = member_name;
        this.member_cls = member_cls;
        this.member_email = member_email;
        this.member_roll = member_roll;
        this.member_sec = member_sec;
    }

    public DataModelMemberList(List<DataModelHolidays> holidaysDetails, Context context) {

    }
}
