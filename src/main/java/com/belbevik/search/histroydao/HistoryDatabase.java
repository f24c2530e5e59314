/*
 * A single Room database in the file search_history.db, built on the application context, with
 * HistoryData as its only table.
 */
package com.belbevik.search.histroydao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;

/**
 * The local search history store. Callers read and write it on the main thread.
 */
@Database(entities = {HistoryData.class}, version = 1, exportSchema = false)
public abstract class HistoryDatabase extends RoomDatabase {
    private static volatile HistoryDatabase instance;

    public static HistoryDatabase getInstance() {
        // The volatile field plus the second null check inside the lock make sure the database is
        // built at most once, even when threads race.
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets DAO calls run on the main thread instead of Room
                    // throwing.
                    instance = Room.databaseBuilder(Utils.getApp(), HistoryDatabase.class, "search_history.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract HistoryDao getHistoryDao();
}
