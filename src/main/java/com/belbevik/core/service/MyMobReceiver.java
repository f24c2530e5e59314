/*
 * Handles MobPush callbacks: custom and notification messages are only logged, and tag and alias
 * results are ignored. When a notification is tapped, the main screen is opened through ARouter
 * and a push-click analytics event is reported. The click handler passes the whole message to that
 * screen and takes the event fields from the message and its extras.
 */
package com.belbevik.core.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;

/**
 * 自定义接收类，实现MobPushReceiver
 */

public class MyMobReceiver implements MobPushReceiver {
    private static final String TAG = "MyMobReceiver";

    // 自定义消息的送达事件
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
        Log.i(TAG, "onCustomMessageReceive: " + message.toString());
    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int operation, final int errorCode) {

    }

    @Override
    public void onAliasCallback(Context context, String alais, int operation, final int errorCode) {

    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
        Log.i(TAG, "onNotifyMessageReceive: " + message.toString());
    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        Log.i(TAG, "onNotifyMessageOpenedReceive: " + message.toString());
        Bundle mBundle = new Bundle();
        // The whole message goes into the bundle under the key msg before navigation.
        mBundle.putSerializable("msg", message);
        // The screen is requested before the event is built, so an error while parsing the extras
        // comes only after navigation has been requested.
        ARouter.getInstance().build("/sd/component/main/MainAty").with(mBundle).navigation();
        //推送点击: push_id推送id, push_classify推送分类, push_content推送内容, channel_id推送通道
        PointBean pointBean = new PointBean();
        pointBean.setPush_id(message.getMobNotifyId());
        pointBean.setChannel_id(message.getChannelName());
        HashMap<String, String> hashMap = message.getExtrasMap();
        // Stays null when there are no extras, when the pushData entry is empty, or when its JSON
        // has neither key.
        String classify = null;
        if (hashMap != null && !TextUtils.isEmpty(hashMap.get(PointConstant.pushData))) {
            //推送分类，取opentype或type
            JsonObject jsonObject = GsonUtils.fromJson(hashMap.get(PointConstant.pushData), JsonObject.class);
            if (jsonObject.has(PointConstant.opentype)) {
                // opentype wins when both keys are present; for example
                // {"opentype":"2","type":"1"} gives classify 2.
                classify = jsonObject.get(PointConstant.opentype).getAsString();
            } else if (jsonObject.has(PointConstant.type)) {
                classify = jsonObject.get(PointConstant.type).getAsString();
            }
        }
        pointBean.setPush_classify(classify);//推送分类
        pointBean.setPush_content(message.getContent());
        PointUtil.onEvent(PointConstant.PUSH_CLICK, pointBean);
    }
}
