/*
 * Expandable top-level node whose children list is supplied at construction and returned
 * unchanged. As a footer provider it builds a new RootFooterNodeEntity with a fixed label on every
 * getFooterNode call, so each caller gets a distinct footer object.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RootNodeEntity extends BaseExpandNode implements NodeFooterImp {
    private List<BaseNode> childNode;
    private String title;

    public RootNodeEntity(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Nullable
    @Override
    public BaseNode getFooterNode() {
        RootFooterNodeEntity rootFooterNodeEntity = new RootFooterNodeEntity("显示更多...");
        return rootFooterNodeEntity;
    }

    public String getTitle() {
        return title;
    }
}
