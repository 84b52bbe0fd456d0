/*
 * Holds one exam entry: name, date, comment, created and modified timestamps and an id, all as
 * Strings fixed at construction.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelExam {
    String exm_name;

    public String getExm_name() {
        return exm_name;
    }

    public String getExm_date() {
        return exm_date;
    }

    public String getExm_comm() {
        return exm_comm;
    }

    public String getCre_date() {
        return cre_date;
    }

    public String getMod_date() {
        return mod_date;
    }

    public String getExm_cent_id() {
        return exm_cent_id;
    }

    String exm_date;
    String exm_comm;
    String cre_date;
    String mod_date;
    String exm_cent_id;
    /**
     * Arguments are taken in the order name, date, comment, created, modified, id; since every
     * parameter is a String, a swapped pair compiles and is stored without complaint.
     */
    public DataModelExam(String exm_name, String exm_date, String exm_comm, String cre_date, String mod_date, String exm_cent_id) {
        this.exm_name = exm_name;
        this.exm_date = exm_date;
        this.exm_comm = exm_comm;
        this.cre_date = cre_date;
        this.mod_date = mod_date;
        this.exm_cent_id = exm_cent_id;
    }
}
