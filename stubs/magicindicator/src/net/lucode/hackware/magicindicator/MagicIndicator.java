// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A frame holding one navigator (tab row or page dots) that fills it. The pager's events are
 * passed on to the navigator.
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown navigator; the navigator has to be a View. */
    public void setNavigator(IPagerNavigator newNavigator) {
        if (navigator == newNavigator) {
            return;
        }
        if (navigator != null) {
            navigator.onDetachFromMagicIndicator();
        }
        removeAllViews();
        navigator = newNavigator;
        if (navigator instanceof View) {
            View view = (View) navigator;
            // A navigator moved here from another indicator is taken out of that one first.
            if (view.getParent() instanceof MagicIndicator) {
                ((MagicIndicator) view.getParent()).setNavigator(null);
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (navigator != null) {
            navigator.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
