package com.belbevik.core.common.adapter.widgets.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * Entry of a live list: a single live card, or a "widget_live_vertical" strip of cards whose
 * items are read as this class again. While a card is on screen its state is polled, and the
 * pending poll is kept in runnable.
 */
public class LiveListDetailBean extends CommonNewsBean implements MultiItemEntity {

    private String title;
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
     * Start of the live in seconds; 0 or less shows no date.
     */
    private long showtime;
    /**
     * False hides the strip's header and adds a "look more" item at its end.
     */
    private boolean show;
    /**
     * Poll interval in seconds.
     */
    private int loopTime;
    /**
     * The pending poll, so it can be cancelled; never serialized.
     */
    private transient Runnable runnable;

    /**
     * 1 for a "widget_live_vertical" strip, 0 for a single card.
     */
    @Override
    public int getItemType() {
        return "widget_live_vertical".equals(getType()) ? 1 : 0;
    }

    /**
     * The cards of a strip, converted from items on every call.
     */
    public List<LiveListDetailBean> getItems() {
        return getItems(LiveListDetailBean.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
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

    public long getShowtime() {
        return showtime;
    }

    public boolean isShow() {
        return show;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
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
