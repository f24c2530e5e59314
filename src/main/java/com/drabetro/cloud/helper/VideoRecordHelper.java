/*
 * Stores a playback position for each video URL in the video_record SQLite table through the ORM's
 * SqliteDao, creating a new DAO on every call. Every exception is printed and swallowed.
 */
package com.drabetro.cloud.helper;

import lib.orm.db.sqlite.SqliteDao;
import lib.base.db.dao.DbUtils;

import android.content.Context;

import com.drabetro.cloud.entities.VideoRecordEntity;

import java.util.List;

public class VideoRecordHelper {

    public static void insertVideoRecord(Context context,String url){
        // A new record starts at position 0.
        VideoRecordEntity entity = new VideoRecordEntity(url,0);
        try {
            DbUtils db = new SqliteDao(context);
            db.insert(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getVideoPosition(Context context, String url) {
        try {
            SqliteDao db = new SqliteDao(context);
            List<VideoRecordEntity> entities = db.queryBySql("select pos from video_record where url = ?", new String[]{url},VideoRecordEntity.class);
            if (entities != null && entities.size() > 0) {
                int pos = entities.get(0).getPos();
                return pos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No matching row, or any error, gives position 0.
        return 0;
    }
    /**
     * Inserts and then updates with the same entity. If the insert throws, the update is skipped.
     */
    public static void saveVideoPosition(Context context,String url,int pos){
        VideoRecordEntity entity = new VideoRecordEntity(url,pos);
        try {
            DbUtils db = new SqliteDao(context);
            db.insert(entity);
            db.update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
