package com.belbevik.core.util;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Play statistics sent to the server's stat endpoint.
 */
public class ReportUtils extends BaseRepository {

    private static final ReportUtils REPORT = new ReportUtils();

    /**
     * Reports that a live room was opened: callType "live", the record a JSON list of one entry.
     */
    public static void ReportLive(String id, String addr) {
        Map<String, Object> record = new HashMap<>();
        record.put("id", id);
        record.put("addr", addr);
        record.put("time", System.currentTimeMillis() / 1000);
        REPORT.requestData(ApiCore.init().statisticsTime("live", JSONUtils.toJson(Collections.singletonList(record))),
                new BaseCallBack<JsonObject>() {
                    @Override
                    public void onSdSuccess(JsonObject jsonObject) {
                    }
                });
    }
}
