// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat;

import android.content.Context;
import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Floating views kept by tag. Built from an Activity, a float lies over that activity's content;
 * built from any other context (a Service), it is an overlay window of its own, which needs the
 * draw-over-other-apps permission. Use on the main thread only.
 */
public class EasyFloat {
    /** Tag of a float built without setTag. */
    static final String DEFAULT_TAG = "EasyFloat.default";
    /** Floats on screen, by tag. */
    static final Map<String, FloatWindow> SHOWN = new LinkedHashMap<>();

    private EasyFloat() {
    }

    /** Starts building a float on the given context. */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float built without a tag, if it is shown. */
    public static void dismiss() {
        dismiss(null);
    }

    /** Removes the float of that tag, if it is shown. */
    public static void dismiss(String tag) {
        FloatWindow window = SHOWN.remove(key(tag));
        if (window != null) {
            window.remove();
        }
    }

    /** Whether the float of that tag is shown. */
    public static boolean isShow(String tag) {
        return SHOWN.containsKey(key(tag));
    }

    /** The view of the float of that tag, or null when none is shown. */
    public static View getFloatView(String tag) {
        FloatWindow window = SHOWN.get(key(tag));
        return window == null ? null : window.getView();
    }

    static String key(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    /**
     * Settings of one float; {@link #show()} puts it on screen.
     */
    public static class Builder {
        private final FloatWindow window;

        Builder(Context context) {
            window = new FloatWindow(context);
        }

        /** Tag to find the float by later. */
        public Builder setTag(String tag) {
            window.tag = key(tag);
            return this;
        }

        /** Layout resource of the float's content. */
        public Builder setLayout(int layoutId) {
            window.layoutId = layoutId;
            return this;
        }

        /**
         * Where the float first appears: a {@link android.view.Gravity} inside the screen (or the
         * activity's content; a missing horizontal part means start, a missing vertical one top),
         * moved by the offsets in pixels (positive: right, down) and kept inside that area.
         */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            window.gravity = gravity;
            window.offsetX = offsetX;
            window.offsetY = offsetY;
            return this;
        }

        /** When the float is on screen; every float here stays on screen until dismissed. */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        /** Where the float settles after a drag. */
        public Builder setSidePattern(SidePattern sidePattern) {
            window.sidePattern = sidePattern;
            return this;
        }

        /** Receives the float's events. */
        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            window.callbacks = callbacks;
            return this;
        }

        /**
         * Inflates the layout and puts the float on screen. A tag already shown, a missing layout
         * or a refused window is reported through createdResult(false, ...).
         */
        public void show() {
            window.show();
        }
    }
}
