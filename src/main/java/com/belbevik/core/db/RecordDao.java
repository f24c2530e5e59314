package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Insert;

import com.belbevik.core.entity.BrowseRecordEntity;

/**
 * The browsing history, an entry per visit.
 */
@Dao
public interface RecordDao {
    @Insert
    void insert(BrowseRecordEntity entity);
}
