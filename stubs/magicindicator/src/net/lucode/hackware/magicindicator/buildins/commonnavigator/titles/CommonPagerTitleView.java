// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A title made of any layout: the caller inflates its content with setContentView and styles it
 * from the OnPagerTitleChangeListener, which gets every selection and scroll callback.
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    /** The title callbacks, passed on to the caller. */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private OnPagerTitleChangeListener listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** Inflates the layout as this title's only child, keeping the layout's own size. */
    public void setContentView(int layoutId) {
        removeAllViews();
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addView(content, lp);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener l) {
        listener = l;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    // Content bounds: those of the inflated child, in the parent's coordinates.

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getContentLeft() {
        View c = content();
        return getLeft() + (c == null ? 0 : c.getLeft());
    }

    @Override
    public int getContentTop() {
        View c = content();
        return getTop() + (c == null ? 0 : c.getTop());
    }

    @Override
    public int getContentRight() {
        View c = content();
        return c == null ? getRight() : getLeft() + c.getRight();
    }

    @Override
    public int getContentBottom() {
        View c = content();
        return c == null ? getBottom() : getTop() + c.getBottom();
    }
}
