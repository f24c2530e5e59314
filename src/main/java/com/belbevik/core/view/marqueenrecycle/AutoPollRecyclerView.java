package com.belbevik.core.view.marqueenrecycle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself a few pixels at a time, like a marquee. A finger on the list pauses
 * it and lifting the finger resumes it. When the content has no more to show, the listener is
 * told on every tick until more items arrive; with a looping layout manager that never happens.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay between two steps, in milliseconds.
     */
    private static final long TIME_AUTO_POLL = 16;
    /**
     * Pixels moved per step, on both axes so the list moves whichever way it scrolls.
     */
    private static final int STEP = 2;

    @Nullable
    private AutoPollListener autoPollListener;
    /**
     * Set by start and cleared by stop; a touch only pauses.
     */
    private boolean running;
    private boolean touching;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || touching) {
                return;
            }
            scrollBy(STEP, STEP);
            if (!canScrollHorizontally(1) && !canScrollVertically(1) && autoPollListener != null) {
                autoPollListener.autoPollListener();
            }
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts scrolling, or restarts it with a new listener. The listener may be null.
     */
    public void start(@Nullable AutoPollListener autoPollListener) {
        this.autoPollListener = autoPollListener;
        running = true;
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Stops scrolling until the next start.
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(autoPollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (running) {
                    removeCallbacks(autoPollTask);
                    postDelayed(autoPollTask, TIME_AUTO_POLL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A detached list (scrolled out of its parent list) does not keep stepping; it goes on when it
     * is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && !touching) {
            removeCallbacks(autoPollTask);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        touching = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Told when the list has reached its end while scrolling by itself.
     */
    public interface AutoPollListener {
        void autoPollListener();
    }
}
