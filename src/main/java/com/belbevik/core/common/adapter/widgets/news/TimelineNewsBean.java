package com.belbevik.core.common.adapter.widgets.news;

/**
 * Article of a timeline channel ("article-timeline-0" to "article-timeline-5"). The publish time
 * of the last one is sent back to load the next page.
 */
public class TimelineNewsBean extends NewsBean {

    private long publish_at_time;

    public long getPublish_at_time() {
        return publish_at_time;
    }
}
