/*
 * Vertical list that scrolls itself forward by 56 dp at a fixed interval. A lifecycle observer
 * ties the loop to its owner: onStart calls start, and onStop or onDestroy calls stop, each only
 * when the interval is positive. start posts an AutoPollTask, which scrolls and then reposts the
 * view's current task until stop clears it or the running flag drops. onTouchEvent reports every
 * touch as unhandled.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.youth.banner.util.BannerLifecycleObserver;
import com.youth.banner.util.BannerLifecycleObserverAdapter;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public class AutoPollVerticalRecyclerView extends RecyclerView implements BannerLifecycleObserver {
    private boolean running;
    private boolean canRun;
    /**
     * Static, so the interval is shared by every instance; setting it on one view changes the
     * delay for all of them. A value of zero or less keeps the lifecycle callbacks from starting
     * or stopping the loop.
     */
    private static long timeAutoPoll;
    AutoPollTask autoPollTask;
    private int position = 0;

    public AutoPollVerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeAutoPoll(long timeAutoPoll) {
        AutoPollVerticalRecyclerView.timeAutoPoll = timeAutoPoll;
    }


    public RecyclerView addLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
        return this;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (timeAutoPoll > 0) {
            stop();
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (timeAutoPoll > 0) {
            start();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (timeAutoPoll > 0) {
            stop();
        }
    }

    public void start() {
        // Restarting cancels the pending task and clears its weak reference before a fresh one is
        // posted, so each view has one task queued at a time.
        if (running) stop();
        running = true;
        canRun = true;
        if (autoPollTask != null) {
            position = 0;
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }
        autoPollTask = new AutoPollTask(this);
        postDelayed(autoPollTask, timeAutoPoll);
    }

    public void stop() {
        running = false;
        if (autoPollTask != null) {
            position = 0;
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollVerticalRecyclerView> mReference;

        public AutoPollTask(AutoPollVerticalRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            try {
                AutoPollVerticalRecyclerView verticalRecyclerView = mReference.get();
                if (verticalRecyclerView != null && verticalRecyclerView.running && verticalRecyclerView.canRun) {
                    verticalRecyclerView.smoothScrollBy(0, ConvertUtils.dp2px(56), new AccelerateInterpolator(), 250);
                    // Reposts the view's current task field, not this object, so the loop
                    // continues with whatever task start last installed.
                    verticalRecyclerView.postDelayed(verticalRecyclerView.autoPollTask, timeAutoPoll);
                }
            } catch (Exception e) {
                // Any exception ends the loop, because the repost above is skipped.
                Log.i("IllegalStateException", " IllegalStateException "+e);
            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
