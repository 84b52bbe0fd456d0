/*
 * Holds one payment record as nine Strings set once through the constructor and read back through
 * getters; nothing here parses, checks or changes them, so an amount or a date is kept exactly as
 * given.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModel {
    String s_name;
    String cls_name;
    String cls_section;
    String pay_title;
    String desc;
    String amount;
    String pay_status;

    public String getS_name() {
        return s_name;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_section() {
        return cls_section;
    }

    public String getPay_title() {
        return pay_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getDate() {
        return date;
    }

    public String getPay_res_id() {
        return pay_res_id;
    }

    String date;
    String pay_res_id;

    /**
     * Arguments are assigned by position in the order student name, class, section, payment title,
     * description, amount, status, date, reference id; since every parameter is a String, swapping
     * two of them still compiles.
     */
    public DataModel(String s_name, String cls_name, String cls_section, String pay_title, String desc, String amount, String pay_status, String date, String pay_res_id) {
        this.s_name = s_name;
        this.cls_name = cls_name;
        this.cls_section = cls_section;
        this.pay_title = pay_title;
        this.desc = desc;
        this.amount = amount;
        this.pay_status = pay_status;
        this.date = date;
        this.pay_res_id = pay_res_id;
    }
}
