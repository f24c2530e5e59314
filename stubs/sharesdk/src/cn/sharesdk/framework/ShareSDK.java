// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point to the social platforms.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /**
     * The platform of that name (one instance per name), or null for a name no platform has.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) {
                PLATFORMS.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform create(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case QQ.NAME:
                return new QQ();
            case SinaWeibo.NAME:
                return new SinaWeibo();
            case Dingding.NAME:
                return new Dingding();
            case Douyin.NAME:
                return new Douyin();
            default:
                return null;
        }
    }

    /**
     * Names the activity a following platform request starts from. No request can start here, so
     * it is not kept.
     */
    public static void setActivity(Activity activity) {
    }
}
