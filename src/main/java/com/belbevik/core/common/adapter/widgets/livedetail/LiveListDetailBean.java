package com.belbevik.core.common.adapter.widgets.livedetail;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * A live card ("widget_live_horizontal") or a strip of live cards ("widget_live_vertical") whose
 * items are read as this class again. A group card stands for a collection of lives.
 */
public class LiveListDetailBean extends CommonListBean {

    private String short_title;
    private String poster;
    /**
     * 1 preview, 2 live, 3 ended, 4 replay.
     */
    private int livestate;
    /**
     * "2" VR, "4" 4K.
     */
    private String livetype;
    /**
     * View count.
     */
    private int pv;
    /**
     * 0 hides the view count.
     */
    private int show_pv;
    /**
     * 1 when the card stands for a collection of lives.
     */
    private int is_group;
    private LiveCollection collection;
    /**
     * False hides the strip's header and adds a "look more" item at its end.
     */
    private boolean show;

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public int getLivestate() {
        return livestate;
    }

    public String getLivetype() {
        return livetype;
    }

    public int getPv() {
        return pv;
    }

    public int getShow_pv() {
        return show_pv;
    }

    public int getIs_group() {
        return is_group;
    }

    public LiveCollection getCollection() {
        return collection;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * The lives a group card collects; only their number is shown.
     */
    public static class LiveCollection {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
