package com.drabetro.cloud.entities;

/**
 * Posted on EventBus when the member's account is cancelled.
 */
public class CancelAccountEntity {
}
