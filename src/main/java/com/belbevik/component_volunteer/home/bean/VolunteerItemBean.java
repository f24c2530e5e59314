package com.belbevik.component_volunteer.home.bean;

/**
 * One row of a volunteer list (organization, activity or position): its place and phone, and
 * for activities its status (0 not started, 1 in progress, 2 ended).
 */
public class VolunteerItemBean {
    private int id;
    private String title;
    private String address;
    private String phone;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }
}
