package com.belbevik.core.channeldao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;

/**
 * The feed's page-1 cache, a database of its own ("top_cache.db") beside the channel database.
 * Opened once for the whole app; the feed reads and writes it from the main thread.
 */
@Database(entities = {TopCacheData.class}, version = 1, exportSchema = false)
public abstract class TopDatabase extends RoomDatabase {

    private static final String NAME = "top_cache.db";

    private static volatile TopDatabase instance;

    public static TopDatabase getInstance() {
        if (instance == null) {
            synchronized (TopDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), TopDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract TopCacheDao topCacheDao();
}
