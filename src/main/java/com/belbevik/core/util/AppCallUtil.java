package com.belbevik.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Hands a link over to another installed app: a plain link to whichever app handles it, or a
 * mini program of the Wx messenger.
 *
 * The Wx open SDK is not on the class path of this build, so mini programs cannot be launched:
 * those calls only tell the user so with a toast.
 */
public class AppCallUtil {

    static final String TAG = "AppCallUtil";

    /**
     * App id registered with the Wx open platform, used when the start page registers the app with
     * the messenger. No id is configured in this build, so it is empty.
     */
    public static final String WX_APP_ID = "";

    /** Shown when a mini program is requested; the SDK that would open it is missing. */
    static final String MINI_PROGRAM_NOT_AVAILABLE = "暂不支持打开小程序";

    /** Shown when no installed app can open a link. */
    static final String NO_APP_FOUND = "没有找到要跳转的APP，请检查是否已安装APP";

    private final Context context;

    private AppCallUtil(Context context) {
        this.context = context;
    }

    /**
     * The context starts the activities; a null context falls back to the application.
     */
    public static AppCallUtil newInstance(Context context) {
        return new AppCallUtil(context);
    }

    /**
     * Opens url (an http(s) address or another app's scheme) with the app that handles it. An
     * empty url does nothing; when no app handles it the user is told with a toast.
     */
    public void call(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = context != null ? context : Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Outside an Activity, Android only starts activities in a new task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(NO_APP_FOUND);
        }
    }

    /**
     * Opens the page path of the mini program whose original id is appid, in its release
     * version and without extra data.
     */
    public void call(String appid, String path) {
        jumpToWx(context, appid, path, 0, null);
    }

    /**
     * Launches a Wx mini program: userName is its original id, path the page to open,
     * miniProgramType 0 release, 1 test or 2 preview, extData a JSON text handed to it.
     *
     * Not available in this build (the Wx open SDK is missing): the request is logged and the user
     * is told with a toast; nothing is launched.
     */
    public static void jumpToWx(Context context, String userName, String path, int miniProgramType, String extData) {
        Log.w(TAG, "mini program not available: userName=" + userName + " path=" + path
                + " miniProgramType=" + miniProgramType + " extData=" + extData);
        ToastUtils.showShort(MINI_PROGRAM_NOT_AVAILABLE);
    }
}
