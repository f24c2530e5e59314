package com.belbevik.core.common.adapter;

/**
 * What CommonNewsAdapter needs of a feed item: the code that selects its row and its identity.
 */
public interface CommonNewsDelegate {
    int getCommonNewsItemType();

    String getCommonNewsItemId();
}
