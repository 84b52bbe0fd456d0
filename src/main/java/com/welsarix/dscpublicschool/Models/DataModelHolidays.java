/*
 * Holds one holiday's title, description, start date and end date as Strings returned unchanged by
 * getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelHolidays {

    String holly_title;
    String holly_desc;
    String holly_s_date;
    String holly_e_date;
    String holly_cre;

    /**
     * Takes four values in the order title, description, start date, end date; the dates stay text
     * and nothing checks that the end follows the start.
     */
    public DataModelHolidays(String holly_title, String holly_desc, String holly_s_date, String holly_e_date) {
        this.holly_title = holly_title;
        this.holly_desc = holly_desc;
        this.holly_s_date = holly_s_date;
        this.holly_e_date = holly_e_date;
        this.holly_cre = holly_cre;
    }

    public DataModelHolidays(List<DataModelHolidays> holidaysDetails, Context context) {

    }

    public String getHolly_title() {
        return holly_title;
    }

    public String getHolly_desc() {
        return holly_desc;
    }

    public String getHolly_s_date() {
        return holly_s_date;
    }

    public String getHolly_e_date() {
        return holly_e_date;
    }

    public String getHolly_cre() {
        return holly_cre;
    }
}
