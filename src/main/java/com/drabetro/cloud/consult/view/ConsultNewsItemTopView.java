/*
 * Shows a consult row's title in a single text view, which setData sets again for each row.
 */
package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * The top of a consult row: its title.
 */
public class ConsultNewsItemTopView extends TextView {

    public ConsultNewsItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ConsultNewsItem item) {
        // A null title leaves the view empty.
        setText(item.getTitle());
    }
}
