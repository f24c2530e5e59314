package com.belbevik.core.channeldao;

import androidx.room.TypeConverter;

import com.belbevik.core.bean.NavconfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room converters for the ChannelData fields SQLite cannot hold directly. Each value is stored as
 * its Gson JSON text; null stays null in both directions.
 */
public class ChannelDataConverters {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String childrenToJson(List<ChildrenDate> children) {
        return children == null ? null : GSON.toJson(children);
    }

    @TypeConverter
    public static List<ChildrenDate> jsonToChildren(String json) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<List<ChildrenDate>>() {
        }.getType());
    }

    @TypeConverter
    public static String configureToJson(NavconfigBean configure) {
        return configure == null ? null : GSON.toJson(configure);
    }

    @TypeConverter
    public static NavconfigBean jsonToConfigure(String json) {
        return json == null ? null : GSON.fromJson(json, NavconfigBean.class);
    }
}
