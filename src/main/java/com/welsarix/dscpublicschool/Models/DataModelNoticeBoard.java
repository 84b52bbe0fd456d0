/*
 * Holds one notice: title, body, who it is for, and start and end date, all as Strings given to
 * the five-argument constructor.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelNoticeBoard {

    String not_title;
    String not_comm;

    public DataModelNoticeBoard(List<DataModelNoticeBoard> subDetails, Context context) {

    }

    public String getNot_title() {
        return not_title;
    }

    public String getNot_comm() {
        return not_comm;
    }

    public String getNot_for() {
        return not_for;
    }

    public String getNot_s_date() {
        return not_s_date;
    }

    public String getNot_e_date() {
        return not_e_date;
    }

    String not_for;
    String not_s_date;
    String not_e_date;

    /**
     * Order is title, body, audience, start date, end date, the same as
     * DataModelNoticeBoardTeacher; the dates are not parsed, so an expired notice is not filtered
     * out here.
     */
    public DataModelNoticeBoard(String not_title, String not_comm, String not_for, String not_s_date, String not_e_date){

        this.not_title=not_title;
        this.not_comm = not_comm;
        this.not_for = not_for;
        this.not_s_date = not_s_date;
        this.not_e_date = not_e_date;


    }
}
