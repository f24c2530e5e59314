package com.belbevik.core.channeldao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Queries of the local channel table. Lists come in channel order (position), so a row that is
 * replaced with the same position keeps its place.
 */
@Dao
public interface ChannelDao {

    /**
     * Every stored channel.
     */
    @Query("SELECT * FROM ChannelData ORDER BY position")
    List<ChannelData> getAll();

    /**
     * The channels whose liked flag equals isLike; liked ones are the user's tabs.
     */
    @Query("SELECT * FROM ChannelData WHERE is_like = :isLike ORDER BY position")
    List<ChannelData> loadAllIsLike(boolean isLike);

    /**
     * The channels whose lock flag is 1 (isLock true) or 0 (false); locked ones are always shown
     * and cannot be removed.
     */
    @Query("SELECT * FROM ChannelData WHERE is_lock = :isLock ORDER BY position")
    List<ChannelData> loadAllIsLock(boolean isLock);

    /**
     * The first channel of the given type (for example "city"), or null when there is none.
     */
    @Query("SELECT * FROM ChannelData WHERE type = :type ORDER BY position LIMIT 1")
    ChannelData findChannelByType(String type);

    /**
     * Stores the channels; a row with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ChannelData... channelData);

    /**
     * Removes the row with this channel's id.
     */
    @Delete
    void delete(ChannelData channelData);
}
