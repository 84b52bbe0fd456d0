/*
 * Holds one received message: sender, subject, body, date and a user role, as Strings read through
 * getters.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelMessageInbox {
    String sender_name;
    String subject;

    public String getSender_name() {
        return sender_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage_body() {
        return message_body;
    }

    public String getDate() {
        return date;
    }

    public String getUser_role() {
        return User_role;
    }

    String message_body;
    String date;

    String User_role;

    /**
     * The fifth argument, the role, sets this apart from DataModelMessageSent, which takes only
     * the first four in the same order.
     */
    public DataModelMessageInbox(String sender_name, String subject, String message_body, String date,String User_role) {
        this.sender_name = sender_name;
        this.subject = subject;
        this.message_body = message_body;
        this.date = date;
        this.User_role = User_role;
    }

    public DataModelMessageInbox(List<DataModelMessageInbox> gifts, Context context) {
    }
}
