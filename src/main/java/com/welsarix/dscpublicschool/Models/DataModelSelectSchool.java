/*
 * Wraps one school name in a read-only holder, set once by the constructor.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelSelectSchool {
    String School_Name;

    public String getSchool_Name() {
        return School_Name;
    }

    public DataModelSelectSchool(String school_Name) {
        School_Name = school_Name;
    }

}
