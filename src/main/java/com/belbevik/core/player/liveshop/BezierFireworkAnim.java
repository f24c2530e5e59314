/*
 * Draws a short burst of spark images rising from a view, inside the activity's content frame.
 * startAnim works out the start point, the rise and the sideways spread from the anchor's size and
 * place. It then picks random end and control points for each of five sparks. flySpark adds one
 * ImageView per spark, moves it along its curve from a ValueAnimator and removes it when the
 * animator ends. The activity is held only weakly, and startAnim does nothing once it is gone or
 * finishing.
 */
package com.belbevik.core.player.liveshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbevik.core.R;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Sparks that fly up from the live-shop button along curved (cubic Bezier) paths and fade out, to
 * draw the eye to it. They are drawn in the activity's content view, over everything else.
 */
public class BezierFireworkAnim {

    private static final int SPARK_COUNT = 5;
    private static final long DURATION_MS = 1500;
    /**
     * How far up the sparks fly, in multiples of the button's height.
     */
    private static final int RISE = 4;

    private final WeakReference<Activity> mActivity;
    private final Random mRandom = new Random();

    private BezierFireworkAnim(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static BezierFireworkAnim newInstance(Activity activity) {
        return new BezierFireworkAnim(activity);
    }

    /**
     * Sends the sparks up from the middle of anchor. Does nothing when the activity is gone or the
     * anchor is not shown.
     */
    public void startAnim(View anchor) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing() || anchor == null
                || !anchor.isShown() || anchor.getWidth() == 0) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] contentPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        content.getLocationInWindow(contentPos);
        int sparkSize = activity.getResources().getDimensionPixelSize(R.dimen.player2_spark_size);
        // Window coordinates minus the content view's origin, then centred on the anchor. Example:
        // anchor at (900, 1500) and 120 px square, content at (0, 80), spark 40 px. That gives a
        // start of (940, 1460), a rise of 480 and an end y of 980.
        float startX = anchorPos[0] - contentPos[0] + (anchor.getWidth() - sparkSize) / 2f;
        float startY = anchorPos[1] - contentPos[1] + (anchor.getHeight() - sparkSize) / 2f;
        float rise = anchor.getHeight() * RISE;
        float spread = anchor.getWidth();
        for (int i = 0; i < SPARK_COUNT; i++) {
            PointF start = new PointF(startX, startY);
            // The end x lies within half the anchor's width either side of the start, and the
            // control points lie within a full width, which bends the path. The control points sit
            // at one and two thirds of the rise.
            PointF end = new PointF(startX + (mRandom.nextFloat() - 0.5f) * spread, startY - rise);
            PointF control1 = new PointF(startX + (mRandom.nextFloat() - 0.5f) * spread * 2, startY - rise / 3);
            PointF control2 = new PointF(startX + (mRandom.nextFloat() - 0.5f) * spread * 2, startY - rise * 2 / 3);
            // Delays step by 1500 / 10 = 150 ms, so the sparks leave at 0, 150, 300, 450 and 600
            // ms.
            flySpark(content, sparkSize, start, control1, control2, end, i * DURATION_MS / (SPARK_COUNT * 2));
        }
    }

    private void flySpark(ViewGroup content, int size, PointF p0, PointF p1, PointF p2, PointF p3, long delay) {
        ImageView spark = new ImageView(content.getContext());
        spark.setImageResource(R.drawable.player2_firework_spark);
        spark.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        spark.setX(p0.x);
        spark.setY(p0.y);
        // Kept invisible until the animator starts after its delay, so a waiting spark does not
        // show at the start point.
        spark.setAlpha(0f);
        content.addView(spark, new FrameLayout.LayoutParams(size, size));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setStartDelay(delay);
        // t grows fast and then slowly, so sparks shoot off and ease into their end points while
        // fading with 1 - t.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            spark.setX(bezier(t, p0.x, p1.x, p2.x, p3.x));
            spark.setY(bezier(t, p0.y, p1.y, p2.y, p3.y));
            spark.setAlpha(1f - t);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the animator ends, so no spark views are left in the content view.
                content.removeView(spark);
            }
        });
        animator.start();
    }

    /**
     * A point of the cubic Bezier curve through p0..p3 at t (0 to 1).
     */
    private static float bezier(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        // Gives p0 at t = 0 and p3 at t = 1. p1 and p2 pull the curve towards them without it
        // passing through them.
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
