/*
 * Gives each cell of a GridLayoutManager grid its spacing offsets. The Builder turns dimension
 * resources into pixels and passes them to the private constructor, so the values are fixed once
 * built. For each item, getItemOffsets finds the column from the adapter position to split the
 * horizontal gap, and uses the item count to decide the bottom gap.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid: a horizontal gap between columns and a vertical gap under each row, the last
 * row's only when showLastLine is set.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager; the column is the position modulo the
        // span count, so each item counts as one cell.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // each column gives up the same width, so the cells stay equal
        outRect.left = column * horizontalSpan / spanCount;
        // With 3 columns and a 30px span, column 0 gets 0 left and 20 right, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0, so each gives up 20.
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        int count = state.getItemCount();
        // The last row holds the leftover items, or a full row when none are left over: with 3
        // columns, 10 items make only position 9 the last row, and 9 items make positions 6 to 8.
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.bottom = lastRow && !showLastLine ? 0 : verticalSpan;
    }

    public static class Builder {
        private final Context context;
        /**
         * A span that is never set stays 0 pixels.
         */
        private int horizontalSpan;
        private int verticalSpan;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int id) {
            horizontalSpan = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int id) {
            verticalSpan = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, showLastLine);
        }
    }
}
