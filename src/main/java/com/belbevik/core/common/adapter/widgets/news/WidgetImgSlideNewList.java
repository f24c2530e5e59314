package com.belbevik.core.common.adapter.widgets.news;

import java.util.ArrayList;

/**
 * Content of the image-and-headline slide: the images of the banner and the articles of the
 * headline list.
 */
public class WidgetImgSlideNewList {

    private ArrayList<NewsBean> imageList;
    private ArrayList<NewsBean> articleList;

    public ArrayList<NewsBean> getImageList() {
        return imageList;
    }

    public ArrayList<NewsBean> getArticleList() {
        return articleList;
    }
}
