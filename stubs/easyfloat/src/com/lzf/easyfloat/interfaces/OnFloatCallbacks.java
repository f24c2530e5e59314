// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Events of one float, all on the main thread.
 */
public interface OnFloatCallbacks {
    /**
     * Outcome of show(): on success the float's view and a null message; on failure a null view
     * and why.
     */
    void createdResult(boolean isCreated, String msg, View view);

    /** The float came on screen. */
    void show(View view);

    /** The float went off screen without being dismissed. */
    void hide(View view);

    /** The float was removed. */
    void dismiss();

    /** Every touch event on the float. */
    void touchEvent(View view, MotionEvent event);

    /** The float is being dragged. */
    void drag(View view, MotionEvent event);

    /** A drag ended and the float has settled. */
    void dragEnd(View view);
}
