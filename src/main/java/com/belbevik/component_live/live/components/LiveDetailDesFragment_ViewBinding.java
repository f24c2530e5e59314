/*
 * Butter Knife view binder: the constructor assigns the three looked-up views into the fragment's
 * fields and unbind nulls the same three, after which the binder cannot be reused.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Copies the web view and the empty-state picture and text of live_fragment_detail_des into
 * LiveDetailDesFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveDetailDesFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here makes a second unbind throw.
     */
    private LiveDetailDesFragment target;

    @UiThread
    public LiveDetailDesFragment_ViewBinding(LiveDetailDesFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the named
        // class, naming the field in the message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.live_detail_des_web, "field 'mWebView'", WebView.class);
        target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.live_detail_des_empty, "field 'mImgEmpty'", ImageView.class);
        target.mEmptyDes = Utils.findRequiredViewAsType(source, R.id.live_detail_des_empty_des, "field 'mEmptyDes'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveDetailDesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mImgEmpty = null;
        target.mEmptyDes = null;
    }
}
