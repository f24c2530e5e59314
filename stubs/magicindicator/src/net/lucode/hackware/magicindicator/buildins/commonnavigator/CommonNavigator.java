// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter with the adapter's indicator drawn behind them.
 * The row scrolls sideways so the selected title is centred, unless adjust mode is on: then the
 * titles share the width equally and nothing scrolls. The titles and the indicator are built when
 * the navigator is put into a MagicIndicator and again on every notifyDataSetChanged.
 *
 * Titles hear onSelected/onDeselected when the selected page changes (once per change), and
 * onEnter/onLeave with the fraction while the pager scrolls; after a rebuild every title hears
 * onDeselected, the selected one onSelected and onEnter(1). After each layout that moves a title
 * the indicator gets the bounds of every title (PositionData).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean attached;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private boolean[] selectedFlags = new boolean[0];
    private float[] entered = new float[0];
    private List<PositionData> positions = new ArrayList<>();

    private int selected;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastScroll = -1f;
    private boolean scrollOnLayout;

    /** True while title callbacks run; a rebuild asked for then is done afterwards. */
    private boolean dispatching;
    private boolean rebuildPending;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebuildTask = this::rebuild;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /** True: titles share the width equally, no scrolling. False (default): a scrollable row. */
    public void setAdjustMode(boolean adjust) {
        if (adjustMode != adjust) {
            adjustMode = adjust;
            if (attached) {
                rebuild();
            }
        }
    }

    public void setAdapter(CommonNavigatorAdapter newAdapter) {
        if (adapter == newAdapter) {
            return;
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            rebuild();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (attached) {
            rebuild();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
        handler.removeCallbacks(rebuildTask);
    }

    private void rebuild() {
        handler.removeCallbacks(rebuildTask);
        if (dispatching) {
            rebuildPending = true;
            return;
        }
        removeAllViews();
        scrollView = null;
        titleContainer = null;
        indicator = null;
        titles.clear();
        positions = new ArrayList<>();
        lastScroll = -1f;
        if (adapter == null) {
            return;
        }
        Context context = getContext();

        FrameLayout row = new FrameLayout(context);
        if (adjustMode) {
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator goes in first so that it is drawn behind the titles.
        FrameLayout indicatorContainer = new FrameLayout(context);
        row.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                // In adjust mode every title gets weight 1 in this stub, unlike MagicIndicator,
                // which takes each title's weight from the adapter's getTitleWeight.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        selectedFlags = new boolean[count];
        entered = new float[count];
        if (selected >= count) {
            selected = Math.max(count - 1, 0);
        }
        scrollOnLayout = true;
        if (count > 0) {
            dispatching = true;
            try {
                for (int i = 0; i < count; i++) {
                    if (i != selected) {
                        titles.get(i).onDeselected(i, count);
                    }
                }
                selectedFlags[selected] = true;
                titles.get(selected).onSelected(selected, count);
                entered[selected] = 1f;
                titles.get(selected).onEnter(selected, count, 1f, true);
            } finally {
                endDispatch();
            }
        }
        requestLayout();
    }

    private void endDispatch() {
        dispatching = false;
        if (rebuildPending) {
            rebuildPending = false;
            // Rebuilt on the next turn of the main loop, not inside the caller's callback.
            handler.post(rebuildTask);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.size();
        if (count > 0 && position >= 0 && position < count) {
            dispatching = true;
            try {
                for (int i = 0; i < count; i++) {
                    if (i != position && selectedFlags[i]) {
                        selectedFlags[i] = false;
                        titles.get(i).onDeselected(i, count);
                    }
                }
                if (!selectedFlags[position]) {
                    selectedFlags[position] = true;
                    titles.get(position).onSelected(position, count);
                }
            } finally {
                endDispatch();
            }
            if (scrollView != null && scrollState == SCROLL_STATE_IDLE && positions.size() == count) {
                scrollView.smoothScrollTo(scrollTargetOf(position), 0);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        float now = position + positionOffset;
        boolean leftToRight = lastScroll < 0 || now >= lastScroll;
        lastScroll = now;
        dispatching = true;
        try {
            if (positionOffset <= 0f || position + 1 >= count) {
                // Settled on one page: it is fully in, every other title that was partly in leaves.
                for (int i = 0; i < count; i++) {
                    if (i != position && entered[i] > 0f) {
                        leave(i, 1f, leftToRight);
                    }
                }
                if (entered[position] < 1f) {
                    enter(position, 1f, leftToRight);
                }
            } else if (leftToRight) {
                leave(position, positionOffset, leftToRight);
                enter(position + 1, positionOffset, leftToRight);
            } else {
                leave(position + 1, 1f - positionOffset, leftToRight);
                enter(position, 1f - positionOffset, leftToRight);
            }
        } finally {
            endDispatch();
        }
        // The row follows the pager, moving from one title's centre to the next.
        if (scrollView != null && positions.size() == count) {
            int from = scrollTargetOf(position);
            int to = position + 1 < count ? scrollTargetOf(position + 1) : from;
            scrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
        }
    }

    private void enter(int index, float fraction, boolean leftToRight) {
        entered[index] = fraction;
        titles.get(index).onEnter(index, titles.size(), fraction, leftToRight);
    }

    private void leave(int index, float fraction, boolean leftToRight) {
        entered[index] = 1f - fraction;
        titles.get(index).onLeave(index, titles.size(), fraction, leftToRight);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /** Scroll position that puts the title's centre in the middle of the row. */
    private int scrollTargetOf(int index) {
        return positions.get(index).horizontalCenter() - scrollView.getWidth() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null || titles.isEmpty()) {
            return;
        }
        List<PositionData> now = measurePositions();
        boolean moved = !samePositions(now, positions);
        if (moved) {
            positions = now;
            if (indicator != null) {
                indicator.onPositionDataProvide(positions);
                if (scrollState == SCROLL_STATE_IDLE && selected < positions.size()) {
                    indicator.onPageScrolled(selected, 0f, 0);
                }
            }
        }
        if (scrollOnLayout && scrollView != null && selected < positions.size()) {
            scrollOnLayout = false;
            scrollView.scrollTo(scrollTargetOf(selected), 0);
        }
    }

    /** Bounds of every title in the row's (and so the indicator's) coordinates. */
    private List<PositionData> measurePositions() {
        List<PositionData> list = new ArrayList<>();
        int dx = titleContainer.getLeft();
        int dy = titleContainer.getTop();
        for (IPagerTitleView title : titles) {
            PositionData d = new PositionData();
            if (title instanceof View) {
                View v = (View) title;
                d.mLeft = v.getLeft() + dx;
                d.mTop = v.getTop() + dy;
                d.mRight = v.getRight() + dx;
                d.mBottom = v.getBottom() + dy;
                // Titles that are not IMeasurablePagerTitleView get content bounds from their text
                // here when they are a plain TextView. MagicIndicator itself gives any such title
                // content bounds equal to the whole view's bounds.
                if (title instanceof IMeasurablePagerTitleView) {
                    IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) title;
                    d.mContentLeft = m.getContentLeft() + dx;
                    d.mContentTop = m.getContentTop() + dy;
                    d.mContentRight = m.getContentRight() + dx;
                    d.mContentBottom = m.getContentBottom() + dy;
                } else if (v instanceof TextView) {
                    // The text's width and line height, centred in the space inside the padding.
                    TextView tv = (TextView) v;
                    Paint paint = tv.getPaint();
                    int inner = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
                    int textW = Math.min(inner, (int) paint.measureText(String.valueOf(tv.getText())));
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    int textH = Math.min(v.getHeight(), (int) (fm.descent - fm.ascent));
                    d.mContentLeft = d.mLeft + v.getPaddingLeft() + (inner - textW) / 2;
                    d.mContentRight = d.mContentLeft + textW;
                    d.mContentTop = d.mTop + (v.getHeight() - textH) / 2;
                    d.mContentBottom = d.mContentTop + textH;
                } else {
                    d.mContentLeft = d.mLeft;
                    d.mContentTop = d.mTop;
                    d.mContentRight = d.mRight;
                    d.mContentBottom = d.mBottom;
                }
            }
            list.add(d);
        }
        return list;
    }

    private static boolean samePositions(List<PositionData> a, List<PositionData> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            PositionData x = a.get(i);
            PositionData y = b.get(i);
            if (x.mLeft != y.mLeft || x.mTop != y.mTop || x.mRight != y.mRight || x.mBottom != y.mBottom
                    || x.mContentLeft != y.mContentLeft || x.mContentTop != y.mContentTop
                    || x.mContentRight != y.mContentRight || x.mContentBottom != y.mContentBottom) {
                return false;
            }
        }
        return true;
    }
}
