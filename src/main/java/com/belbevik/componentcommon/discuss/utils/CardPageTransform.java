package com.belbevik.componentcommon.discuss.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stacks the cards of a vertical pager: the current card at 90%, the next ones peek out below it,
 * each smaller, and a card leaving upwards moves off with the swipe.
 */
public class CardPageTransform implements ViewPager2.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    private static final float SCALE_STEP = 0.05f;
    private final ViewPager2 viewPager2;

    public CardPageTransform(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    /**
     * position is 0 for the current card, 1, 2 for those after it, negative for those before it.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        int height = viewPager2.getHeight();
        page.setPivotX(page.getWidth() / 2.0f);
        page.setPivotY(0);
        if (position <= 0) {
            page.setTranslationY(0);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else {
            // a card after the current one sits under it, its top 20 px lower per step
            float scale = Math.max(MAX_SCALE - SCALE_STEP * position, 0);
            page.setTranslationY(-height * position + 20 * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        page.setTranslationZ(-position);
    }
}
