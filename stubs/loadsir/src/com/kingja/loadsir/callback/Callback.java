// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state page (loading, empty, error...) shown by a LoadService over its target view.
 * Subclasses give a layout id from {@link #onCreateView()}, or return 0 and build the view in
 * {@link #onBuildView(Context)}. Subclasses need a no-argument constructor so that every
 * LoadService can make its own instance.
 */
public abstract class Callback {

    /** Called with the clicked state view when the user taps it to retry. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Layout resource of this state's view, or 0 to build it in {@link #onBuildView}. */
    protected abstract int onCreateView();

    /** Builds the view when {@link #onCreateView()} returns 0. */
    protected View onBuildView(Context context) {
        return null;
    }

    /** Called once, right after the view was inflated or built. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to consume a click on this state's view instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called each time this state is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time this state stops being shown. */
    public void onDetach() {
    }

    /** True to keep the target visible underneath this state's view. */
    public boolean getSuccessVisible() {
        return false;
    }

    // ---- used by LoadLayout (another package), so public; not meant for app code ----

    /** Inflates or builds this state's view (not attached to parent) and calls onViewCreate. */
    public final View createStateView(Context context, ViewGroup parent) {
        int layoutId = onCreateView();
        View view;
        if (layoutId != 0) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        } else {
            view = onBuildView(context);
        }
        if (view == null) {
            throw new IllegalStateException(getClass().getName()
                    + ": onCreateView() returned 0 and onBuildView() returned null");
        }
        onViewCreate(context, view);
        return view;
    }

    /** Runs onReloadEvent; true means the click was consumed by the callback. */
    public final boolean dispatchReloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
