/*
 * Holds one timetable entry for a day: display name, class id, class name, subject, start and end
 * time and weekday, with getters only and no setters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelMonday {

    String display_name;
    /**
     * The six-argument constructor never sets class_id, so getClass_id returns null for any object
     * built with it.
     */
    String class_id;
    String class_name;
    String sub_name;
    String start_time;
    String end_time;
    String weekday;

    public String getDisplay_name() {
        return display_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWeekday() {
        return weekday;
    }

    /**
     * The order is display name, class name, subject, start time, end time, weekday. The times
     * stay Strings and are not compared.
     */
    public DataModelMonday(String display_name, String class_name, String sub_name, String start_time, String end_time, String weekday) {
        this.display_name = display_name;
        this.class_name = class_name;
        this.sub_name = sub_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.weekday = weekday;
    }

    public DataModelMonday(List<DataModelMonday> list, Context context) {

    }
}
