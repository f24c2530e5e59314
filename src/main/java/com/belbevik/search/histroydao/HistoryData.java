/*
 * A Room entity with one row per keyword, keyed by the keyword itself. An int position orders the
 * rows for HistoryDao.
 */
package com.belbevik.search.histroydao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One searched keyword; the highest position is the newest.
 */
@Entity
public class HistoryData {

    /**
     * The keyword is the primary key, so a plain insert of a keyword that is already stored fails
     * under Room's default abort strategy. An existing row must be updated instead.
     */
    @PrimaryKey
    @NonNull
    private String keyWord;
    /**
     * Higher means newer; HistoryDao sorts on this field in descending order.
     */
    private int position;

    public HistoryData(int position, @NonNull String keyWord) {
        this.position = position;
        this.keyWord = keyWord;
    }

    @NonNull
    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(@NonNull String keyWord) {
        this.keyWord = keyWord;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    @Override
    public String toString() {
        return "HistoryData{keyWord='" + keyWord + "', position=" + position + "}";
    }
}
