/*
 * Holds one row of a marks list (name, id, one subject, marks and total), filled through setters
 * after the no-argument constructor creates it.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelManageMarksList {
    String name;
    String ID;
    String sub1;
    String marks;
    String total;

    public DataModelManageMarksList(){
        this.name=name;
        this.ID=ID;
        this.marks=marks;
        this.total=total;

    }

    public String getName() {
        return name;
    }

    public String getID() {
        return ID;
    }

    public String getSub1() {
        return sub1;
    }

    public String getMarks() {
        return marks;
    }

    public String getTotal() {
        return total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setSub1(String sub1) {
        this.sub1 = sub1;
    }

    /**
     * Marks and total are separate Strings, so setting marks does not change the total; each must
     * be set on its own.
     */
    public void setMarks(final String marks) {
        this.marks = marks;

    }

    public void setTotal(String total) {
        this.total = total;
    }
}
