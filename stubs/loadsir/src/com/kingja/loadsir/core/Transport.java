// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Lets a caller adjust a callback's view (e.g. set a text) through LoadService.setCallBack. */
public interface Transport {
    void order(Context context, View view);
}
