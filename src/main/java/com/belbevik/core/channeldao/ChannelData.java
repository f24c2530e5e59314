package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.belbevik.core.bean.NavconfigBean;

import java.util.List;
import java.util.Objects;

/**
 * One news channel (tab). Parsed from the channel list with Gson and stored in the channel table;
 * position is the order in the server list, like and lock are the local selection flags.
 * Two channels are equal when their ids are equal.
 */
@Entity
@TypeConverters(ChannelDataConverters.class)
public class ChannelData {

    @PrimaryKey
    @NonNull
    private String id;
    private String catename;
    private String type;
    private String param;
    private int position;
    @ColumnInfo(name = "is_like")
    private boolean like;
    @ColumnInfo(name = "is_lock")
    private int lock;
    private String image;
    private int imageWidth;
    private List<ChildrenDate> children;
    private NavconfigBean configure;

    public ChannelData() {
    }

    @Ignore
    public ChannelData(int position, String catename) {
        this.position = position;
        this.catename = catename;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public List<ChildrenDate> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenDate> children) {
        this.children = children;
    }

    public NavconfigBean getConfigure() {
        return configure;
    }

    public void setConfigure(NavconfigBean configure) {
        this.configure = configure;
    }

    /**
     * Compares ids only, so a stored row and the server entry for the same channel are equal even
     * when their names, flags or positions differ.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ChannelData that = (ChannelData) obj;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares.
        return Objects.hashCode(id);
    }
}
