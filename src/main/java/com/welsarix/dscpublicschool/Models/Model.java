/*
 * Holds a student's roll number, user id and display name, which setters can replace, together
 * with a question field and an int marking which of four answers is picked.
 */
package com.welsarix.dscpublicschool.Models;

public class Model {

    String rollno;
    String user_id;

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    String display_name;

    public Model(String rollno, String user_id, String display_name){
        this.rollno = rollno;
        this.user_id = user_id;
        this.display_name = display_name;

    }
    public String getRollno() {
        return rollno;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    String question ;
    /**
     * Starts at NONE, which is 1000 and lies outside 0 to 3, so it cannot be mistaken for any of
     * the four ANSWER_ constants.
     */
    public int current = NONE;

    public static final int NONE = 1000;
    public static final int ANSWER_ONE_SELECTED = 0;
    public static final int ANSWER_TWO_SELECTED = 1;
    public static final int ANSWER_THREE_SELECTED = 2;
    public static final int ANSWER_FOUR_SELECTED = 3;
}
