package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.belbevik.core.entity.BrowseRecordEntity;

/**
 * The browsing history: one row per item and page type, replaced when browsed again.
 */
@Dao
public interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrowseRecordEntity record);
}
