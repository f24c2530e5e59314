/*
 * Adds an autoplay flag to the fields shared through CommonNewsBean.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.CommonNewsBean;

public class WidgetLiveListBeanParent extends CommonNewsBean {
    private boolean autoplay;

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }
}
