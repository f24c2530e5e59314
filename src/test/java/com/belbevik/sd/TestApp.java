package com.belbevik.sd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.blankj.utilcode.util.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Instant;

import okhttp3.OkHttpClient;

/**
 * The app as tests run it. Robolectric makes a new application for every test in one process,
 * while the router keeps the first one it was given: it is reset so each test's application
 * initialises it again, and so are the app-scoped view models. The preferences utilcode keeps
 * from an earlier test are emptied, as a new app has none, and bound clicks take taps again.
 * When a test ends, the answers to the requests its screens made still reach them.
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
        // app-scoped view models belong to the application: a new one starts without the old ones,
        // whose observers (screens of earlier tests) would otherwise still get their values
        try {
            Field provider = BaseVMProvider.class.getDeclaredField("appProvider");
            provider.setAccessible(true);
            provider.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a bound click ignores taps until the main loop turns once: a test that ended right after
        // one would leave the next test's taps ignored
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // the app's own tap guard keeps its last tap, a time of an earlier test's clock
            Field lastTap = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        SPUtils.getInstance().clear();
    }

    /**
     * Robolectric ends each test here, while this app is still installed. An answer that came
     * later ran the old screens in the next test's set-up, where the main loop turns before the
     * next app exists, so that a screen asking the package manager for its meta-data failed there.
     */
    @Override
    public void onTerminate() {
        try {
            Field field = SDHeartApi.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // wall-clock time, as in LocalServer.await
            long end = Instant.now().toEpochMilli() + 10_000;
            shadowOf(Looper.getMainLooper()).idle();
            while (client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                    && Instant.now().toEpochMilli() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
