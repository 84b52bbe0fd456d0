/*
 * Holds one sent message's sender, subject, body and date as Strings fixed at construction.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelMessageSent {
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

    String message_body;
    String date;

    /**
     * Takes the same first four arguments, in the same order, as DataModelMessageInbox, but has no
     * role.
     */
    public DataModelMessageSent(String sender_name, String subject, String message_body, String date) {
        this.sender_name = sender_name;
        this.subject = subject;
        this.message_body = message_body;
        this.date = date;
    }
}
