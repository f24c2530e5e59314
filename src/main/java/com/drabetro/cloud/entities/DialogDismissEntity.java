/*
 * Serializable holder of an int dismiss type and an optional change string; the one-argument
 * constructor leaves change null.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class DialogDismissEntity implements Serializable {
    private int dismissType;
    private String change;

    /**
     * Use when no change text applies; getChange then returns null until setChange is called.
     */
    public DialogDismissEntity(int dismissType) {
        this.dismissType = dismissType;
    }

    public DialogDismissEntity(int dismissType, String change) {
        this.dismissType = dismissType;
        this.change = change;
    }

    public String getChange() {
        return change;
    }

    public int getDismissType() {
        return dismissType;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setDismissType(int dismissType) {
        this.dismissType = dismissType;
    }
}
