package com.valnerel.hotfm;

/**
 * One radio station offered for an alarm: its channel code and the name shown in the list.
 */
public class Station {

    private String id;
    private String name;

    public Station(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
