/*
 * Holds either a teacher's display name, email and image id, or a list of ids, depending on which
 * constructor builds it.
 */
package com.welsarix.dscpublicschool.Models;

import java.util.List;

public class DataModelTeacher {

    String display_name;



    public String getDisplay_name() {
        return display_name;
    }

    public String getUser_email() {
        return user_email;
    }

    String user_email;


    public DataModelTeacher(String display_name, String user_email, String imageId) {
        this.display_name = display_name;
        this.user_email = user_email;
        this.imageId = imageId;

    }

    private String imageId;
    public String getImageId() {
        return imageId;
    }
    List<String> newArrayID;
    /**
     * This constructor leaves name, email and image id null, and the three-argument one leaves the
     * list null, so code reading an instance must know which form it holds.
     */
    public DataModelTeacher(List<String> newArrayID) {
        this.newArrayID = newArrayID;
    }

}
