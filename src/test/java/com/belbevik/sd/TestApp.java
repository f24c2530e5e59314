package com.belbevik.sd;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

/**
 * The app as tests run it. Robolectric makes a new application for every test in one process,
 * while the router keeps the first one it was given: it is reset so each test's application
 * initialises it again. The preferences utilcode keeps from an earlier test are emptied, as a
 * new app has none.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstApplication) {
            // nothing to reset yet
        }
        super.onCreate();
        SPUtils.getInstance().clear();
    }
}
