/*
 * Wraps JPush's stop, resume and stopped-state calls around one stored Context. init must run
 * before any other method, since each of them passes that context to JPushInterface.
 */
package com.belbevik.sd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.JpushProvider;

import cn.jpush.android.api.JPushInterface;

/**
 * The main module's JPush control for the settings screen's push switch.
 */
@Route(path = "/main/jpush")
public class JpushProviderImpl implements JpushProvider {

    /**
     * Null until init, then kept for the object's lifetime.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(context);
    }

    @Override
    public void restartJgPush() {
        JPushInterface.resumePush(context);
    }

    @Override
    public void stopJgPush() {
        JPushInterface.stopPush(context);
    }
}
