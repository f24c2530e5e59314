package com.drabetro.cloud.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * Holds the news list a detail page is opened from, for that page to read.
 */
public class NewsDataHelper {
    private static final NewsDataHelper INSTANCE = new NewsDataHelper();
    private NewsItemEntity newsItemEntity;

    public static NewsDataHelper getInstance() {
        return INSTANCE;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
