package com.belbevik.core.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of the sliding title list beside the picture carousel. In its normal mode it
 * lays out one extra screen of rows above and below the visible ones, so a smooth scroll back to
 * a nearby row finds it already there and can end exactly on it; in small mode (jumps and the
 * self-scrolling news list) only the visible rows are laid out.
 */
public class SlideManager extends LinearLayoutManager {

    private boolean small;

    public SlideManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** true: lay out only the visible rows; false: also one extra screen on each side. */
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        if (small) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }
        int extra = getOrientation() == VERTICAL ? getHeight() : getWidth();
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }
}
