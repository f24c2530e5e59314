package com.belbevik.core.common.adapter.widgets.project;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * One card of the sliding subject widget: a top image and its headlines. A tap on the image
 * passes it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class NewsSubjectsSlideBean extends CommonNewsBean {

    private String image;
    private List<SlideChildBean> children;

    public String getImage() {
        return image;
    }

    public List<SlideChildBean> getChildren() {
        return children;
    }

    /**
     * One headline in the list under the image. A tap passes it to AtyIntent.jumpTo.
     */
    public static class SlideChildBean extends CommonNewsBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
