package com.welsarix.dscpublicschool.Models;

public class DataModelChild {
    String child_name;
    String chld_roll;



    public String getChild_name() {
        return child_name;
    }

    public String getChld_roll() {
        return chld_roll;
    }

    public String getChild_clas() {
        return child_clas;
    }

    public String getChild_email() {
        return child_email;
    }

    public String getChild_image() {
        return child_image;
    }

    String child_clas;
    String child_email;
    String child_image;
    String child_id;

    public String getChild_id() {
        return child_id;
    }
    /**
     * The order is name, roll, class, email, image, id. DataModelStudent takes the image first, so
     * keep each call matched to its own class.
     */
    public DataModelChild(String child_name, String chld_roll, String child_clas, String child_email, String child_image, String child_id) {
        this.child_name = child_name;
        this.chld_roll = chld_roll;
        this.child_clas = child_clas;
        this.child_email = child_email;
        this.child_image = child_image;
        this.child_id = child_id;
    }
}
