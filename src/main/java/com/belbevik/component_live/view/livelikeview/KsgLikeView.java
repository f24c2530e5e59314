package com.belbevik.component_live.view.livelikeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Likes floating up from the bottom of the view: each addFavor adds one of the like images, which
 * rises and fades for the given time and is then removed.
 */
public class KsgLikeView extends FrameLayout {
    private Integer[] mLikeImages = new Integer[0];
    private final Random mRandom = new Random();

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(Integer... images) {
        mLikeImages = images;
    }

    public void addFavor(int duration) {
        if (mLikeImages.length == 0) return;
        ImageView like = new ImageView(getContext());
        like.setImageResource(mLikeImages[mRandom.nextInt(mLikeImages.length)]);
        addView(like, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        like.animate().translationY(-getHeight()).translationX((mRandom.nextFloat() - 0.5f) * getWidth())
                .alpha(0f).setDuration(duration).withEndAction(() -> removeView(like)).start();
    }
}
