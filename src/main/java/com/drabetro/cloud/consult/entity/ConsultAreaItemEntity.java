package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * An area of the consult platform (its id and name), as the main area list gives it.
 */
public class ConsultAreaItemEntity implements Serializable {
    private int id;
    private String name;
}
