package com.drabetro.cloud.entities;

/**
 * Posted on EventBus when the member logs out.
 */
public class LoginOutEntity {
}
