package com.drabetro.cloud.entities;

/**
 * Third level (leaf) of the department tree.
 */
public class GrandChildEntity extends DepartmentNodeEntity {

    public GrandChildEntity() {
        super(null);
    }
}
