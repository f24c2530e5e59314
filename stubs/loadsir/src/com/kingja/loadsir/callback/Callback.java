// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state page (loading, empty, error...) shown by a LoadService over its target view.
 * Subclasses give a layout id from {@link #onCreateView()} and a no-argument constructor, so
 * that every LoadService can make its own instance.
 */
public abstract class Callback {

    /** Called with the clicked state view when the user taps it to retry. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Layout resource of this state's view. */
    protected abstract int onCreateView();

    // ---- used by LoadLayout (another package), so public; not meant for app code ----

    /** Inflates this state's view (not attached to parent). */
    public final View createStateView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
