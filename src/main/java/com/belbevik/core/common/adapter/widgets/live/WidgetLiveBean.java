/*
 * Holds one live broadcast as delivered to a live widget, extending CommonNewsBean for shared
 * fields such as the widget id. When a poll result arrives, LiveListDetailAdapter reads its id,
 * title, poster, livestate and livetype to decide whether to redraw a card. Equality covers only
 * the descriptive fields, plus default_live and the inherited widget id.
 */
package com.belbevik.core.common.adapter.widgets.live;

import androidx.annotation.Nullable;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;
import java.util.Objects;

public class WidgetLiveBean extends CommonNewsBean {

    private String title;
    private String url;
    private String poster;
    private String video;
    private String tipText;
    private List<String> time;
    private String saveShareUrl;
    /**
     * Kept as a string; LiveListDetailAdapter shows a VR icon for "2" and a 4K icon for "4".
     */
    private String livetype;
    /**
     * Numeric live state; LiveListDetailAdapter gives 1 to 4 their own labels and stops polling at
     * 4.
     */
    private int livestate;
    private int pv;
    private String start_time;
    private boolean default_live;
    private boolean autoplay;
    private int loop;
    private int loopTime;
    private boolean isTitleHidden;
    private String short_title;

    public boolean isTitleHidden() {
        return isTitleHidden;
    }

    public void setTitleHidden(boolean titleHidden) {
        isTitleHidden = titleHidden;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }


    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isDefault_live() {
        return default_live;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Equal only for the same class and matching default_live, widget id, title, url, poster,
     * video, tipText, time and saveShareUrl. The livestate, livetype, pv, short_title, loop and
     * autoplay fields are ignored, so two beans that differ only in live state compare equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WidgetLiveBean that = (WidgetLiveBean) obj;
        return default_live == that.default_live &&
                getWidgetid() == that.getWidgetid() &&
                Objects.equals(title, that.title) &&
                Objects.equals(url, that.url) &&
                Objects.equals(poster, that.poster) &&
                Objects.equals(video, that.video) &&
                Objects.equals(tipText, that.tipText) &&
                Objects.equals(time, that.time) &&
                Objects.equals(saveShareUrl, that.saveShareUrl);
    }

    /**
     * Hashes exactly the fields equals compares, so equal beans always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, url, poster, video, tipText, time, saveShareUrl, default_live, getWidgetid());
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
}
