package com.belbevik.component_users;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The main module's JPush control, reached by route "/main/jpush", for the settings screen's
 * push switch.
 */
public interface JpushProvider extends IProvider {

    /**
     * Whether JPush is stopped.
     */
    boolean isPushStopped();

    /**
     * Starts JPush again after stopJgPush.
     */
    void restartJgPush();

    /**
     * Stops JPush: no more pushes arrive until restartJgPush.
     */
    void stopJgPush();
}
