package com.belbevik.tv.entity;

/**
 * An item of a classified content list; no screen of the app reads its fields.
 */
public class ClassifyContentEntity {
}
