package com.drabetro.ctmediacloud.base;

import com.google.gson.JsonElement;

/**
 * A whole answer of the platform, read by callers that take it as text: its state, message and
 * the parts of its data they read as lists (stat, area).
 */
public class BaseResultEntity {
    private boolean state;
    private String message;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private JsonElement stat;
        private JsonElement area;

        public JsonElement getStat() {
            return stat;
        }

        public JsonElement getArea() {
            return area;
        }
    }
}
