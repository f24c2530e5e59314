// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.callback;

/**
 * Marker for the "success" state: the registered target view itself is shown, and no state
 * view is inflated.
 */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
