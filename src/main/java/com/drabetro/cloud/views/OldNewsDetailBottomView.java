package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * The bar under a detail page: keeps the page's share data and shares it; a consult's detail
 * hides its comment bar.
 */
public class OldNewsDetailBottomView extends LinearLayout {
    private NewsDetailEntity shareEntity;
    private int type;
    private NewsDetailBottomViewListener listener;

    /** Told when the page's detail should be fetched again. */
    public abstract static class NewsDetailBottomViewListener {
        public abstract void onRefreshDetail();
    }

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewsDetailBottomViewListener(NewsDetailBottomViewListener listener) {
        this.listener = listener;
    }

    /** The kind of page it is under (a consult's is -4). */
    public void setType(int type) {
        this.type = type;
    }

    /** Hides the comment bar. */
    public void hideCommentBar() {
        setVisibility(GONE);
    }

    /** Takes the page's share data. */
    public void setShareData(Object item, NewsDetailEntity entity, View parent) {
        shareEntity = entity;
    }

    /** Shares the page's title and address (nothing before its share data has come). */
    public void share() {
        if (shareEntity == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + " " + shareEntity.getShare_url());
        getContext().startActivity(Intent.createChooser(send, shareEntity.getTitle()));
    }
}
