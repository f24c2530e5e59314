/*
 * Builds the bottom strip of a consult row in code: two text views, the status and the
 * latest-reply mark, are added side by side to this layout, and setData fills them again for each
 * row.
 */
package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baotounews.api.m.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * The bottom of a consult row: its state (1 in hand, 2 replied) and, for a row of the latest
 * replies (isLatest 1), a "latest reply" mark.
 */
public class ConsultNewsItemBottomView extends LinearLayout {
    private final TextView status;
    private final TextView latest;

    public ConsultNewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        status = new TextView(context);
        latest = new TextView(context);
        // The mark's text and colour are set once here; setData only changes whether it is shown.
        latest.setText(R.string.consult_home_latest_reply);
        latest.setTextColor(getResources().getColor(R.color.color_3477C6));
        // 20 pixels of left padding keep the mark apart from the status text.
        latest.setPadding(20, 0, 0, 0);
        addView(status);
        addView(latest);
    }

    public void setData(ConsultNewsItem item, BaseViewHolder helper) {
        // Any status other than 1 or 2 maps to 0, meaning no string; for example status 2 gives
        // the replied text, while status 4 gives 0.
        int state = item.getStatus() == 1 ? R.string.consult_home_dealing : item.getStatus() == 2 ? R.string.consult_home_replied : 0;
        // 0 is not a valid resource id, so it is checked before getString, which would throw for
        // it; a 0 status shows empty text.
        status.setText(state == 0 ? "" : getResources().getString(state));
        // GONE rather than INVISIBLE, so a hidden mark takes no room in the row.
        latest.setVisibility(item.getIsLatest() == 1 ? VISIBLE : GONE);
    }
}
