/*
 * Pairs a subject name with the name of its class, both as Strings fixed at construction.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelSubject {

    String sub_name;
    String sub_cls_name;

    public DataModelSubject(String sub_name, String sub_cls_name) {
        this.sub_name = sub_name;
        this.sub_cls_name = sub_cls_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSub_cls_name() {
        return sub_cls_name;
    }


}
