package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Second level of the department tree: a department and its sub-departments.
 */
public class ChildEntity extends DepartmentNodeEntity {

    public ChildEntity(List<BaseNode> children) {
        super(children);
    }
}
