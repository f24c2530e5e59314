/*
 * Fills a horizontal row with one TextView per category item and forwards taps to a single
 * listener. setItems rebuilds the whole row on each call. Each label's background comes from the
 * item's selected flag. The listener field is read when a tap happens, not when the label is made,
 * so it may be set before or after setItems.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baotounews.api.m.R;
import com.drabetro.cloud.entities.ItemNodeEntity;

import java.util.ArrayList;

/**
 * The hot departments of the category picker in a row, one label each (the picked one shaded); a
 * tap reports the department's name and id.
 */
public class Consult3HotTextView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public Consult3HotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int cid);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Old labels are always removed first. A null list therefore leaves the row empty instead of
     * keeping the previous items.
     */
    public void setItems(ArrayList<ItemNodeEntity> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (ItemNodeEntity item : items) {
            TextView label = new TextView(getContext());
            label.setText(item.getName());
            // Padding values are raw pixels, not dp.
            label.setPadding(16, 8, 16, 8);
            // A selected item gets color_ededed and any other item gets color_ffffff. The state is
            // fixed when the label is built, so a change in selection needs another setItems call.
            label.setBackgroundColor(ContextCompat.getColor(getContext(), item.isSelected() ? R.color.color_ededed : R.color.color_ffffff));
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item.getName(), item.getCid());
                }
            });
            addView(label);
        }
    }
}
