/*
 * Room access to the search-history table. Reads order by position, and lookups go by keyword,
 * which is the primary key.
 */
package com.belbevik.search.histroydao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The search history.
 */
@Dao
public interface HistoryDao {

    /** Every keyword, highest position (newest) first. */
    @Query("SELECT * FROM HistoryData ORDER BY position DESC")
    List<HistoryData> loadAllByPosition();

    /**
     * Returns null when no row has this keyword; since keyWord is the primary key, at most one row
     * can match.
     */
    @Query("SELECT * FROM HistoryData WHERE keyWord = :keyWord")
    HistoryData findHistoryByKeyWord(String keyWord);

    @Insert
    void insert(HistoryData historyData);

    @Update
    void upDate(HistoryData historyData);

    @Delete
    void delete(HistoryData historyData);
}
