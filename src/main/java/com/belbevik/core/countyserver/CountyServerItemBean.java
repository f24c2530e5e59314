package com.belbevik.core.countyserver;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.Objects;

/**
 * One service of an "IconGrid" module. A tap passes it to AtyIntent.jumpTo, so id, opentype and
 * param come from CommonNewsBean. The user's own services are stored as JSON of this class.
 */
public class CountyServerItemBean extends CommonNewsBean {

    private String title;
    private String thumb;
    /**
     * True for services the server puts on the home screen; they cannot be removed or moved.
     */
    private boolean islock;
    /**
     * True when the service is already among the user's services.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Two services are the same when their ids are, whatever their lock and selection flags, so a
     * stored copy matches the server's one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(getId(), ((CountyServerItemBean) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }
}
