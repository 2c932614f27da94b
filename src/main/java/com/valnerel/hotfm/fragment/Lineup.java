package com.valnerel.hotfm.fragment;

/**
 * One show of the weekly line-up: its name, its days and its start and end times.
 */
public class Lineup {

    private String name;
    private String fromTo;
    private String fromTime;
    private String toTime;

    public Lineup(String name, String fromTo, String fromTime, String toTime) {
        this.name = name;
        this.fromTo = fromTo;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getName() {
        return name;
    }

    public String getFromTo() {
        return fromTo;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
