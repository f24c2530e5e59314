// Stand-in for LoadSir, written for this app's calls; not the library's code.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FrameLayout that holds the registered target (child 0) and, added on first use, one view per
 * callback. Exactly one state is shown at a time.
 */
public class LoadLayout extends FrameLayout {

    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> prototypes;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();
    private Class<? extends Callback> current;

    LoadLayout(Context context, View target, Callback.OnReloadListener onReloadListener,
               List<Callback> prototypes) {
        super(context);
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.prototypes = prototypes;
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showCallback(final Class<? extends Callback> callbackClass) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(callbackClass);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doShow(callbackClass));
        }
    }

    void setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        if (transport == null || isSuccess(callbackClass)) {
            return;
        }
        transport.order(getContext(), obtainStateView(callbackClass));
    }

    private static boolean isSuccess(Class<? extends Callback> callbackClass) {
        return callbackClass == null || SuccessCallback.class.isAssignableFrom(callbackClass);
    }

    private void doShow(Class<? extends Callback> callbackClass) {
        Class<? extends Callback> shown = isSuccess(callbackClass) ? SuccessCallback.class : callbackClass;
        if (shown == current) {
            return;
        }
        View shownView = isSuccess(shown) ? null : obtainStateView(shown);
        for (Map.Entry<Class<? extends Callback>, View> e : stateViews.entrySet()) {
            e.getValue().setVisibility(e.getKey() == shown ? VISIBLE : GONE);
        }
        current = shown;
        if (shownView == null) {
            target.setVisibility(VISIBLE);
        } else {
            target.setVisibility(INVISIBLE);
            shownView.bringToFront();
        }
    }

    /** The callback's view, created and added (hidden) on first use. */
    private View obtainStateView(Class<? extends Callback> callbackClass) {
        View view = stateViews.get(callbackClass);
        if (view != null) {
            return view;
        }
        final Callback callback = obtainCallback(callbackClass);
        final View created = callback.createStateView(getContext(), this);
        created.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        created.setVisibility(GONE);
        addView(created, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateViews.put(callbackClass, created);
        return created;
    }

    /**
     * This layout's own instance of the callback: a fresh one made with the no-argument
     * constructor of the class (of the one given to the Builder, or of the class asked for if it
     * was not added); the Builder's instance itself if that fails.
     */
    private Callback obtainCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback != null) {
            return callback;
        }
        Callback prototype = null;
        for (Callback c : prototypes) {
            if (c.getClass() == callbackClass) {
                prototype = c;
                break;
            }
        }
        try {
            Constructor<? extends Callback> ctor = callbackClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            callback = ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (prototype == null) {
                throw new IllegalArgumentException("LoadSir: " + callbackClass.getName()
                        + " was not added to the builder and has no usable no-argument constructor", e);
            }
            callback = prototype;
        }
        callbacks.put(callbackClass, callback);
        return callback;
    }
}
