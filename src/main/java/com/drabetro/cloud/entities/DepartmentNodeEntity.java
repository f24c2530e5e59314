/*
 * Base of the three levels of a department tree that a node adapter expands and collapses. Each
 * level hands its children list to the constructor, and getChildNode gives that list back to the
 * adapter. Name, id, depth, parent id and picked state are set later through setters.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A node of the department tree (ParentEntity, ChildEntity, GrandChildEntity): its name, id, depth,
 * parent and whether it is picked, with its child nodes (none for a leaf).
 */
public abstract class DepartmentNodeEntity extends BaseExpandNode {
    private String name;
    private int id;
    private int depth;
    /**
     * Kept as a number only; nothing here checks it against the node that holds this one.
     */
    private int parentid;
    /**
     * Set per node; picking one node here does not unpick any other.
     */
    private boolean isSelected;

    /**
     * The reference is fixed at construction and returned as it is, not copied.
     */
    private final List<BaseNode> children;

    protected DepartmentNodeEntity(List<BaseNode> children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Nullable because a leaf passes null, which tells the adapter the node has no children to
     * expand.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }
}
