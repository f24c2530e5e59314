package com.drabetro.cloud.entities;

/**
 * The answer to a member request that returns no account.
 */
public class BaseMemberEntity {
}
