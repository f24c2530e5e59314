// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat Moments platform.
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
