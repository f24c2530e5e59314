/*
 * Scrolls a RecyclerView on its own by reposting a Runnable on the view's handler. start() posts
 * an AutoPollTask, and each run calls scrollBy and posts itself again after TIME_AUTO_POLL ms.
 * stop() clears the task's weak reference and removes it from the queue. Touch handling pauses
 * scrolling on press, lets the parent intercept only small moves, and restarts on lift. The view
 * and the task share isRunning, isCanRun and the autoPollTask field. The timing and speed fields
 * are static, so all instances share them.
 */
package com.belbevik.core.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;

import java.lang.ref.WeakReference;

public class AutoSildeRecyclerView extends RecyclerView {

    /**
     * Delay in milliseconds between ticks. It is static, so setTime on any instance changes it for
     * all instances.
     */
    private static long TIME_AUTO_POLL = 12;
    private AutoPollTask autoPollTask;
    private boolean isRunning;

    /**
     * Pixels per tick. At 2 px every 12 ms that is about 83 ticks and about 167 px each second.
     */
    public static int rollingSpeed = 2;

    private boolean isCanRun;

    private AutoPollListener mAutoPollListener;

    public AutoSildeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next postDelayed and applies to every instance.
     */
    public void setTime(long time) {
        TIME_AUTO_POLL = time;
    }

    /**
     * 开启滚动任务
     */
    public void start(AutoPollListener autoPollListener) {
        // Stopping first ensures that no second task loop runs alongside the new one.
        if (isRunning) {
            stop();
        }
        isRunning = true;
        isCanRun = true;
        mAutoPollListener = autoPollListener;
        // Also clears a task left over while isRunning is false, so that task's reference reads
        // null.
        if (autoPollTask != null) {
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }
        autoPollTask = new AutoPollTask(this, autoPollListener);
        post(autoPollTask);
    }

    /**
     * 停止自动滚动任务
     */
    public void stop() {
        isRunning = false;
        // An already dequeued run of this task then sees a null view and does not repost.
        if (autoPollTask != null) {
            autoPollTask.mReference.clear();
            removeCallbacks(autoPollTask);
            autoPollTask = null;
        }
    }

    /**
     * Raw screen X of the previous touch event, used to measure the move delta.
     */
    float mLastX = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (isRunning) {
                    stop();
                }
                mLastX = ev.getRawX();
                Log.e("qwhhh", "MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动中动态检查处理父控件
                float diffX = mLastX - ev.getRawX();
                // 如果X轴位移大于5，说明要左右移动，那么不允许父控件拦截
                boolean us = Math.abs(diffX) > 5;
                // Example: with the last X at 100 and the current X at 93, diffX is 7, which is
                // over 5, so the parent may not intercept. A 3 px move passes false. The check
                // runs on every move, so the parent can regain the events.
                getParent().requestDisallowInterceptTouchEvent(us);
                mLastX = ev.getRawX();
                Log.e("qwhhh", "MotionEvent.ACTION_MOVE");
                break;
            // Falls through to the restart. The restart reuses the listener last passed to
            // start(). isCanRun is never cleared, so every lift after the first
            // start resumes scrolling.
            case MotionEvent.ACTION_UP:
                Log.e("qwhhh", "MotionEvent.ACTION_UP");
            case MotionEvent.ACTION_POINTER_UP:
                Log.e("qwhhh", "MotionEvent.ACTION_POINTER_UP");
            case MotionEvent.ACTION_CANCEL:
                Log.e("qwhhh", "MotionEvent.ACTION_CANCEL");
            case MotionEvent.ACTION_OUTSIDE:
                Log.e("qwhhh", "MotionEvent.ACTION_OUTSIDE");
                if (isCanRun) {
                    start(mAutoPollListener);
                }


            default:
                break;
        }
        // The event still reaches RecyclerView, so manual drag and fling keep working while
        // auto-scroll is paused.
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("qwhhh", "onInterceptTouchEvent:" + ev.getAction());

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The task is a static class holding a weak reference, so a queued task does not keep the view
     * alive.
     */
    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoSildeRecyclerView> mReference;
        private AutoPollListener autoPollListener;

        public AutoPollTask(AutoSildeRecyclerView reference, AutoPollListener autoPollListener) {
            mReference = new WeakReference<>(reference);
            this.autoPollListener = autoPollListener;
        }

        @Override
        public void run() {
            try {

                AutoSildeRecyclerView recyclerView = mReference.get();
                // stop() clears isRunning, so a tick that runs after stop ends the loop without
                // reposting.
                if (recyclerView != null && recyclerView.isRunning && recyclerView.isCanRun) {
                    // RecyclerView applies each component only on an axis its layout manager can
                    // scroll.
                    recyclerView.scrollBy(rollingSpeed, rollingSpeed);
                    // At the right end this is false on every tick, so the listener fires every
                    // TIME_AUTO_POLL ms and not just once.
                    if (!recyclerView.canScrollHorizontally(1)) {
                        if (ObjectUtils.isNotEmpty(autoPollListener))
                            autoPollListener.autoPollListener();
                    }
                    // Posts the view's current task field. A task replaced by start() has a
                    // cleared reference and cannot reach this line again.
                    recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);//滚动间隔
                }
            } catch (IllegalStateException e) {
                // No repost happens in this path, so auto-scrolling ends until start() is called
                // again.
                Log.i("IllegalStateException", " IllegalStateException " + e);
            }
        }
    }

    /**
     * Called from the task on each tick that finds no room left to scroll right.
     */
    public interface AutoPollListener {
        void autoPollListener();
    }

}
