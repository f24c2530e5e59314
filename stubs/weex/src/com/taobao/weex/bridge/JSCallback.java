// Stand-in for the Weex SDK (not served), written for this app's calls; not the SDK's code.
package com.taobao.weex.bridge;

/** The page's callback for one module call. */
public interface JSCallback {
    void invoke(Object data);
}
