package com.belbevik.component_users.entity;

/**
 * The cash-out rules of red packets; the red-packet screen keeps them as JSON under the MMKV key
 * "rule" for the cash-out screen.
 */
public class PayRulesEntity {
}
