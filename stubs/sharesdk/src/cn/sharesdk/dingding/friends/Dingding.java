// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

/**
 * The DingTalk platform.
 */
public class Dingding extends Platform {
    public static final String NAME = "Dingding";

    @Override
    public String getName() {
        return NAME;
    }
}
