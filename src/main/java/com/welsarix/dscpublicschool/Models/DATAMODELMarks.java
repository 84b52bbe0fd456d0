/*
 * Immutable holder for a student's name, a subject name and the marks, all kept as strings.
 */
package com.welsarix.dscpublicschool.Models;

public class DATAMODELMarks {
    String display_name, sub_name, marks;

    public DATAMODELMarks(String display_name, String sub_name, String marks) {
        this.display_name = display_name;
        this.sub_name = sub_name;
        this.marks = marks;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getMarks() {
        return marks;
    }
}
