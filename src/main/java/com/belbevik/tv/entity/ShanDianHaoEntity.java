package com.belbevik.tv.entity;

/**
 * The careful-chosen news answer; no screen of the app reads its fields.
 */
public class ShanDianHaoEntity {
}
