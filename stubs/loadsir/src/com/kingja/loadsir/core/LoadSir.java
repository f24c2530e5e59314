// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the app-wide callbacks (set once with beginBuilder()...commit()) and wraps target views
 * in a {@link LoadLayout}.
 */
public class LoadSir {

    private static volatile LoadSir sDefault;

    private final List<Callback> callbacks;

    private LoadSir(Builder builder) {
        this.callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
    }

    /** The instance set by the last Builder.commit(), or an empty one if none was committed. */
    public static LoadSir getDefault() {
        if (sDefault == null) {
            synchronized (LoadSir.class) {
                if (sDefault == null) {
                    sDefault = new LoadSir(new Builder());
                }
            }
        }
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    /**
     * Replaces the target (a View, or an Activity's content view) in its parent by a LoadLayout
     * holding it, at the same index and with the same layout params, then shows the default
     * callback, or the target itself when no default callback was set.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View targetView;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            targetView = content == null ? null : content.getChildAt(0);
            if (targetView == null) {
                throw new IllegalStateException("LoadSir.register: call setContentView first");
            }
        } else if (target instanceof View) {
            targetView = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir.register: target must be an Activity or a View, got "
                    + (target == null ? "null" : target.getClass().getName()));
        }

        Context context = targetView.getContext();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        ViewParent parentObj = targetView.getParent();
        ViewGroup parent = parentObj instanceof ViewGroup ? (ViewGroup) parentObj : null;
        int index = -1;
        if (parent != null) {
            index = parent.indexOfChild(targetView);
            parent.removeView(targetView);
        }

        LoadLayout loadLayout = new LoadLayout(context, targetView, onReloadListener, callbacks);
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }

        loadLayout.showCallback(SuccessCallback.class);
        return new LoadService(loadLayout);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return this;
        }

        /** Makes this configuration the one returned by {@link LoadSir#getDefault()}. */
        public void commit() {
            synchronized (LoadSir.class) {
                sDefault = new LoadSir(this);
            }
        }
    }
}
