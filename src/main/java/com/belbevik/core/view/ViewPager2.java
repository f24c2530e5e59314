package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's page view: a frame holding an androidx ViewPager2 that fills it, with the pager's
 * calls the screens use passed on to it. Being an open class (androidx's pager is final), it can
 * be extended for touch handling. Page callbacks and page transformers use the types nested here.
 */
public class ViewPager2 extends FrameLayout {

    private final androidx.viewpager2.widget.ViewPager2 pager;
    private final Map<OnPageChangeCallback, androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback> callbacks =
            new HashMap<>();

    public ViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new androidx.viewpager2.widget.ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the pages; a FragmentStateAdapter or any RecyclerView adapter. */
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        pager.setAdapter(adapter);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Moves to the page with a smooth scroll. */
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }

    /** Number of pages kept laid out on each side of the current one. */
    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void registerOnPageChangeCallback(@NonNull final OnPageChangeCallback callback) {
        if (callbacks.containsKey(callback)) {
            return;
        }
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback forward =
                new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        callback.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        callback.onPageScrollStateChanged(state);
                    }
                };
        callbacks.put(callback, forward);
        pager.registerOnPageChangeCallback(forward);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback forward = callbacks.remove(callback);
        if (forward != null) {
            pager.unregisterOnPageChangeCallback(forward);
        }
    }

    /** Sets a transformer called for every laid-out page while the pages move; null removes it. */
    public void setPageTransformer(@Nullable final PageTransformer transformer) {
        pager.setPageTransformer(transformer == null ? null : transformer::transformPage);
    }

    /** Hears page scrolls and selections; override the ones needed. */
    public abstract static class OnPageChangeCallback {

        /** position is the first page shown, positionOffset how far (0..1) the next one is in. */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        /** state: 0 idle, 1 dragging, 2 settling. */
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Moves, scales or fades a page by its position: 0 current, -1 / +1 its neighbours. */
    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }
}
