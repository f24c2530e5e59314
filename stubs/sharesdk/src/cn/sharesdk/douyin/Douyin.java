// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.douyin;

import cn.sharesdk.framework.Platform;

/**
 * The Douyin platform.
 */
public class Douyin extends Platform {
    public static final String NAME = "Douyin";

    @Override
    public String getName() {
        return NAME;
    }
}
