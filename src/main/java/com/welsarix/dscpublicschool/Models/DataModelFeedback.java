/*
 * Holds one feedback item (id, title and description); unlike most models here, it lets callers
 * replace each field through a setter after construction.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelFeedback {

    String fd_id;
    String fd_title;
    String fd_desc;


    /**
     * Order is id, title, description; no value is checked, so null or empty text is stored as is.
     */
    public DataModelFeedback(String fd_id, String fd_title, String fd_desc) {
        this.fd_id = fd_id;
        this.fd_title = fd_title;
        this.fd_desc = fd_desc;
    }


    public DataModelFeedback(List<DataModelHolidays> holidaysDetails, Context context) {

    }

    public String getFd_id() {
        return fd_id;
    }

    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public String getFd_title() {
        return fd_title;
    }

    public void setFd_title(String fd_title) {
        this.fd_title = fd_title;
    }

    public String getFd_desc() {
        return fd_desc;
    }

    public void setFd_desc(String fd_desc) {
        this.fd_desc = fd_desc;
    }
}
