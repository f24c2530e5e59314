package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * A row of the consult rank: a department (groupid) or an area (areaid, level), its questions,
 * replies and reply rate in percent.
 */
public class NewBrokeItem implements Serializable {
    private int groupid;
    private int areaid;
    private int level;
    private String name;
    private int total;
    private int replynumber;
    private int rate;

    public int getGroupid() {
        return groupid;
    }

    public int getAreaid() {
        return areaid;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getReplynumber() {
        return replynumber;
    }

    public int getRate() {
        return rate;
    }
}
