package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * First level of the department tree: a department group and its departments.
 */
public class ParentEntity extends DepartmentNodeEntity {

    public ParentEntity(List<BaseNode> children) {
        super(children);
    }
}
