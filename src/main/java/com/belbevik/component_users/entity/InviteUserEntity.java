package com.belbevik.component_users.entity;

/**
 * One user the signed-in user invited, as listed by the invited-friends page. What a row shows
 * is read by its adapter.
 */
public class InviteUserEntity {
}
