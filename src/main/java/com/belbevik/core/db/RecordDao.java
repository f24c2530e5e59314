package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.belbevik.core.entity.BrowseRecordEntity;

/**
 * The browsing history; browsing the same content again replaces its entry.
 */
@Dao
public interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrowseRecordEntity entity);
}
