package com.drabetro.cloud.listener;

/**
 * The kind of login state change an event tells.
 */
public enum LoginType {
    LOGIN
}
