/*
 * Builds one horizontal row of TextViews from a list of hot entries. A tap on a label reports that
 * entry's name and id. setHotList rebuilds the row from scratch on each call. The listener is
 * looked up at tap time, so it can be set at any point.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.Hot;

import java.util.ArrayList;

/**
 * The hot departments in a row, one label each; a tap reports the department's name and id.
 */
public class DepartmentHotTextView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public DepartmentHotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemClickListener {
        void onItemClick(String content, int groupid);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setHotList(ArrayList<Hot> hots) {
        removeAllViews();
        for (Hot hot : hots) {
            TextView label = new TextView(getContext());
            label.setText(hot.getName());
            // Padding values are raw pixels, not dp.
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The entry's cid may be null; in that case 0 is reported as the id.
                    onItemClickListener.onItemClick(hot.getName(), hot.getCid() == null ? 0 : hot.getCid());
                }
            });
            addView(label);
        }
    }
}
