/*
 * Holds one event's title, description, start date and end date as Strings read through getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelEvents {
    String event_title;

    public String getEvent_title() {
        return event_title;
    }

    /**
     * Takes four values in the order title, description, start date, end date; the dates are not
     * parsed, so nothing checks that the end follows the start.
     */
    public DataModelEvents(String event_title, String desc, String s_date, String e_date) {
        this.event_title = event_title;
        this.desc = desc;
        this.s_date = s_date;
        this.e_date = e_date;
        this.cre = cre;
    }

    public DataModelEvents(List<DataModelHolidays> holidaysDetails, Context context) {

    }

    public String getDesc() {
        return desc;
    }

    public String getS_date() {
        return s_date;
    }

    public String getE_date() {
        return e_date;
    }

    public String getCre() {
        return cre;
    }

    String desc;
    String s_date;
    String e_date;
    String cre;
}
