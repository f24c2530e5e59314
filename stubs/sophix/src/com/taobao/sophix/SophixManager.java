// Stand-in for Sophix hot-fix SDK, written for this app's calls; not the SDK's code.
package com.taobao.sophix;

import android.util.Log;

/**
 * Hot-fix manager. Patching is not available here, so no patch is ever loaded and nothing waits
 * for a restart.
 */
public class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * Would end the process so a loaded patch takes effect on the next start. With no patching
     * available there is nothing to apply, so the process is left running.
     */
    public void killProcessSafely() {
        Log.w(TAG, "not available, process not killed");
    }
}
