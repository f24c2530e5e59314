/*
 * Footer leaf for the tree adapter: it stores a title given at construction and reports no
 * children, because getChildNode returns null.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RootFooterNodeEntity extends BaseNode {
    private String title;

    public RootFooterNodeEntity(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public String getTitle() {
        return title;
    }
}
