// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/** Handle returned by LoadSir.register(): switches the states of one LoadLayout. */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /** Shows the registered target again and hides every state view. */
    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    /** Shows the given callback's view (inflated once) over the target. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        loadLayout.showCallback(callbackClass);
    }

    /** Hands the callback's view (created if needed, not shown) to the transport. */
    public LoadService setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        loadLayout.setCallBack(callbackClass, transport);
        return this;
    }
}
