/*
 * Lazily opens one Room database, the file user.db, from the app context and hands out its user
 * and history daos. The schema is version 1 without export, so changing either entity means
 * raising that version.
 */
package com.belbevik.core.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;

/**
 * The local user store and browsing history. Callers read and write it on the main thread.
 */
@Database(entities = {UserEntity.class, BrowseRecordEntity.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {
    // Volatile, so a thread that reads a non-null instance also sees it fully built.
    private static volatile UserDatabase instance;

    public static UserDatabase getInstance() {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), UserDatabase.class, "user.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao getUserDao();

    public abstract RecordDao getRecordDao();
}
