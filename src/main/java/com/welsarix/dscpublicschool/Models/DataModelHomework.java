/*
 * Holds one homework item: who sent it, the subject, the description, a date and a photo URL, all
 * as Strings.
 */
package com.welsarix.dscpublicschool.Models;

import android.content.Context;

import java.util.List;

public class DataModelHomework {

    String sender_home__name;
    String subject_home_name;
    String homework_desc;
    String homework_Edate;
    String photo_url;

    /**
     * Order is sender, subject, description, date, photo URL; the URL is kept only as text, and
     * nothing here loads or checks it.
     */
    public DataModelHomework(String sender_home__name, String subject_home_name, String homework_desc, String homework_Edate, String photo_url) {
        this.sender_home__name = sender_home__name;
        this.subject_home_name = subject_home_name;
        this.homework_desc = homework_desc;
        this.homework_Edate = homework_Edate;
        this.photo_url = photo_url;
    }

    public DataModelHomework(List<DataModelHolidays> holidaysDetails, Context context) {

    }

    public String getSender_home__name() {
        return sender_home__name;
    }

    public String getSubject_home_name() {
        return subject_home_name;
    }

    public String getHomework_desc() {
        return homework_desc;
    }

    public String getHomework_Edate() {
        return homework_Edate;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
