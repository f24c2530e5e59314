package com.belbevik.sd.component.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

/**
 * Copies the title bar of frag_main_common into MainCommonFragment's field. unbind clears it and
 * may run only once per binding.
 */
public class MainCommonFragment_ViewBinding implements Unbinder {
    private MainCommonFragment target;

    @UiThread
    public MainCommonFragment_ViewBinding(MainCommonFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        MainCommonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
