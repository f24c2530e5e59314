/*
 * Shows a ViewPager of slides that turns by itself. setData copies the slides and works out the
 * interval from qtime. play reschedules the turn Runnable, which moves to the next slide and posts
 * itself again. The loop runs only while the interval is positive and there are at least two
 * slides. The Slides adapter builds each page as an image with a title on top, and reports taps by
 * position. Attaching the view to its window resumes the loop, and detaching it removes the
 * callback.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSlideClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide show of news: each slide is the item's picture under its title; the show turns to the
 * next slide every qtime seconds of its entity, and a tap on a slide is reported with its position.
 */
public class FiveSlideNewsView extends FrameLayout {
    private final ViewPager pager;
    private final List<NewItem> slides = new ArrayList<>();
    private OnSlideClickListener listener;
    private long interval;
    /**
     * The modulo wraps around: with 3 slides, index 2 goes to (2+1)%3 = 0. Each run posts itself
     * again, so the loop continues until removeCallbacks is called.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size());
            postDelayed(this, interval);
        }
    };

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new Slides());
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSingleTouchListener(OnSlideClickListener listener) {
        this.listener = listener;
    }

    /** Shows the entity's slides from the first. */
    public void setData(SlideNewsEntity entity) {
        slides.clear();
        slides.addAll(entity.getLists());
        // getItemPosition returns POSITION_NONE, so this call makes the pager rebuild every page
        // instead of reusing stale ones.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0);
        // qtime is in seconds and is turned into milliseconds; the cast drops fractions. For
        // example, 2.5 gives 2500, and 0 gives 0, which turns auto-play off.
        interval = (long) (entity.getQtime() * 1000);
        play();
    }

    private void play() {
        // The pending turn is removed first, so repeated calls to play never stack two loops.
        removeCallbacks(turn);
        // With one slide or none, nothing is posted. This also keeps the modulo in turn from
        // running when there are no slides.
        if (interval > 0 && slides.size() > 1) {
            postDelayed(turn, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Slides extends PagerAdapter {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // is enough here.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            NewItem item = slides.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(item.getThumb()).into(image);
            page.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            TextView title = new TextView(container.getContext());
            title.setText(item.getTitle());
            title.setTextColor(0xffffffff);
            title.setBackgroundColor(0x99000000);
            title.setPadding(20, 10, 20, 10);
            page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // position is captured when the page is built. Because every page is rebuilt on a data
            // change, it stays in step with slides.
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSlideClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
