package com.drabetro.cloud.entities;

/**
 * The answer to an SMS code request.
 */
public class VerificationCodeEntity {
}
