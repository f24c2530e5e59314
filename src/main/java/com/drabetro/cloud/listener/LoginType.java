package com.drabetro.cloud.listener;

/**
 * The kind of login state change an event tells, or the screen that asked for a login.
 */
public enum LoginType {
    LOGIN,
    CONSULTDETAIL,
    MYCONSULT
}
