/*
 * Builds a tab row over a ViewPager2 from a list of title strings. The setters only store values,
 * and showIndicator does all the wiring. It gives a CommonNavigator an adapter that makes one
 * TitleView per title plus one LineIndicator, then registers a page-change callback that forwards
 * every pager event to the MagicIndicator, which passes them on to the titles and the line. Taps
 * go the other way, since a title's click sets the pager's current item. The setters must run
 * before showIndicator; calling setIndicator or setViewPager afterwards does not redirect the
 * callbacks it already registered.
 */
package com.belbevik.core.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a MagicIndicator tab row to a ViewPager2: titles.get(i) labels page i of the adapter.
 * Tapping a title opens its page, and the row follows the pager as it scrolls. The selected title
 * is dark red with a dark red line under its text, the others dark grey. Up to four titles share
 * the width equally; more scroll sideways.
 *
 * Usage: new IndicatorUtil(context).setTitles(..).setIndicator(..).setViewPager(..)
 * .setAdapter(..).showIndicator();
 */
public class IndicatorUtil {

    private static final int SELECTED_COLOR = Color.parseColor("#D32F2F");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    /**
     * With 4 or fewer titles the navigator runs in adjust mode and divides the row's width among
     * them. With 5 or more, each title keeps its own width and the row scrolls.
     */
    private static final int MAX_EQUAL_WIDTH_TITLES = 4;

    private final Context context;
    /**
     * The class's own copy of the titles, refilled by setTitles, so a caller changing its list
     * later does not touch it. The navigator adapter reads this same list for both its count and
     * its texts.
     */
    private final List<String> titles = new ArrayList<>();
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private RecyclerView.Adapter<?> adapter;

    public IndicatorUtil(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the copy empty, which gives a row with zero tabs.
     */
    public IndicatorUtil setTitles(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        return this;
    }

    public IndicatorUtil setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public IndicatorUtil setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public IndicatorUtil setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Puts the adapter into the pager, the titles into the indicator, and joins the two. */
    public void showIndicator() {
        // Without both views there is nothing to join, so the call returns and does nothing.
        if (indicator == null || viewPager == null) {
            return;
        }
        // A null adapter leaves whatever adapter the pager already has.
        if (adapter != null) {
            viewPager.setAdapter(adapter);
        }
        // Captured as finals so the listeners below keep the views that were set at this call.
        final MagicIndicator magicIndicator = indicator;
        final ViewPager2 pager = viewPager;
        CommonNavigator navigator = new CommonNavigator(context);
        // Example: 3 titles give adjust mode on, and 6 titles give a scrolling row.
        navigator.setAdjustMode(titles.size() <= MAX_EQUAL_WIDTH_TITLES);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles alone, not from the pager adapter's item count.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TitleView title = new TitleView(context);
                title.setText(titles.get(index));
                // Each title view captures its own index, so a tap opens the page at the same
                // position as the title.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LineIndicator(context);
            }
        });
        magicIndicator.setNavigator(navigator);
        // Marks the pager's current page as selected right away, so its title is coloured before
        // any page event arrives.
        magicIndicator.onPageSelected(pager.getCurrentItem());
        // Each showIndicator call adds one more callback to the pager. This one forwards scroll
        // offsets, selections and state changes so the row follows swipes.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Converts dp to pixels for this screen and drops the fraction. Example: 12 dp at density 2.0
     * gives 24 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A centred one-line title: dark red and bold when selected, dark grey otherwise. */
    static class TitleView extends TextView implements IPagerTitleView {

        TitleView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine();
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = dp(context, 12);
            setPadding(pad, 0, pad, 0);
            setTextColor(NORMAL_COLOR);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(SELECTED_COLOR);
            setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(NORMAL_COLOR);
            setTypeface(Typeface.DEFAULT);
        }

        /**
         * Left empty, so colours switch only in onSelected and onDeselected, with no blending
         * during a swipe.
         */
        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }

    /** A dark red line along the bottom, as wide as the selected title's text, sliding between titles. */
    static class LineIndicator extends View implements IPagerIndicator {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF line = new RectF();
        private final int lineHeight;
        /**
         * Content edges of each title, handed over through onPositionDataProvide. It is null until
         * then, and onDraw draws nothing while it is null or empty.
         */
        private List<PositionData> positions;
        /**
         * Page and fraction from the last onPageScrolled. Both start at 0, so the line sits under
         * the first title until a scroll event arrives.
         */
        private int position;
        private float offset;

        LineIndicator(Context context) {
            super(context);
            paint.setColor(SELECTED_COLOR);
            lineHeight = dp(context, 3);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.position = position;
            this.offset = positionOffset;
            invalidate();
        }

        /**
         * Left empty: the line's place comes only from onPageScrolled.
         */
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            positions = dataList;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (positions == null || positions.isEmpty()) {
                return;
            }
            int last = positions.size() - 1;
            PositionData from = positions.get(Math.max(0, Math.min(position, last)));
            // Clamped so the last page reuses itself as the target. Example: with 4 titles and
            // position 3, both from and to are index 3.
            PositionData to = positions.get(Math.max(0, Math.min(position + 1, last)));
            // Slides each edge linearly. Example: from spans 20..80, to spans 120..200, offset
            // 0.5, giving a line from 70 to 140.
            float left = from.mContentLeft + (to.mContentLeft - from.mContentLeft) * offset;
            float right = from.mContentRight + (to.mContentRight - from.mContentRight) * offset;
            float bottom = getHeight();
            line.set(left, bottom - lineHeight, right, bottom);
            // A corner radius of half the height gives the line rounded ends.
            canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
        }
    }
}
