/*
 * Holds one fee line: type, amount, amount due, and start and end year, all as Strings.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelOtherPayment {
    String fee_type;
    String fee_amount;
    String due_amount;
    String start_year;
    String end_year;

    /**
     * The amount and the due amount are stored separately and never compared, so nothing here
     * keeps the due amount at or below the fee.
     */
    public DataModelOtherPayment(String fee_type, String fee_amount, String due_amount, String start_year, String end_year) {
        this.fee_type = fee_type;
        this.fee_amount = fee_amount;
        this.due_amount = due_amount;
        this.start_year = start_year;
        this.end_year = end_year;
    }

    public String getFee_type() {
        return fee_type;
    }

    public String getFee_amount() {
        return fee_amount;
    }

    public String getDue_amount() {
        return due_amount;
    }

    public String getStart_year() {
        return start_year;
    }

    public String getEnd_year() {
        return end_year;
    }
}
