package com.belbevik.core.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * The line over a live-shop video that tells who is buying: each new line slides in over the one
 * before, and the flipper hides itself a while after the last one.
 */
public class ShopViewFlipper extends ViewFlipper {

    /**
     * How long the last line stays.
     */
    private static final long SHOW_MS = 3000;
    /**
     * Lines kept at most; older ones are dropped.
     */
    private static final int MAX_LINES = 2;

    private final Runnable mHide = () -> setVisibility(GONE);

    public ShopViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public ShopViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Shows text (for example "Ann is buying") as the newest line.
     */
    public void addShopView(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setSingleLine(true);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        line.setTextSize(13);
        int padding = getResources().getDimensionPixelSize(R.dimen.player2_shop_line_padding);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setBackgroundResource(R.drawable.player2_shop_line_bg);
        addView(line);
        while (getChildCount() > MAX_LINES) {
            removeViewAt(0);
        }
        setVisibility(VISIBLE);
        setDisplayedChild(getChildCount() - 1);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHide);
        super.onDetachedFromWindow();
    }
}
