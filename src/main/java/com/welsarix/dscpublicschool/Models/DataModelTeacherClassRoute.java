/*
 * Holds one teacher timetable slot: subject, teacher display name, class, section, start and end
 * time and weekday, all as Strings.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelTeacherClassRoute {
    String week_day;

    /**
     * The weekday is the last argument here but the first in DataModelClassRout, which takes the
     * same seven values; mixing up the two calls still compiles, because every parameter is a
     * String.
     */
    public DataModelTeacherClassRoute(String sub_name, String display_name, String class_name, String class_section, String start_time, String end_time, String week_day) {
        this.week_day = week_day;
        this.sub_name = sub_name;
        this.display_name = display_name;
        this.class_name = class_name;
        this.class_section = class_section;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_section() {
        return class_section;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWeek_day() {
        return week_day;
    }

    String sub_name;
    String display_name;
    String class_name;
    String class_section;
    String start_time;
    String end_time;
}
