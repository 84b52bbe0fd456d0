package com.welsarix.dscpublicschool.Fragments;

// the Friday tab: Thursday's list, for "Friday"
public class Fri extends Thu {

    public Fri() {
        day = "Friday";
    }
}
