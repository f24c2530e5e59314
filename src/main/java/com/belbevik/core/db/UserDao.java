/*
 * Room generates the queries that read, save, change and remove the stored user. An insert whose
 * id is already present replaces that row.
 */
package com.belbevik.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belbevik.core.entity.UserEntity;

/**
 * The signed-in user, kept as the table's only row.
 */
@Dao
public interface UserDao {
    /**
     * Returns null when the table holds no row.
     */
    @Query("SELECT * FROM UserEntity LIMIT 1")
    UserEntity queryUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(UserEntity user);

    @Update
    void updateUser(UserEntity user);

    @Delete
    void delete(UserEntity user);
}
