// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat (friends) platform.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
