package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Queries of the feed's page-1 cache: one row per channel param.
 */
@Dao
public interface TopCacheDao {

    /**
     * The cached page of this channel param, or null when none was stored.
     */
    @Query("SELECT * FROM TopCacheData WHERE param = :param LIMIT 1")
    TopCacheData findTopCacheDataByParam(String param);

    /**
     * Stores a page; an older page of the same param is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TopCacheData topCacheData);
}
