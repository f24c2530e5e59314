package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title bar of the cloud screens: the screen's title, centred.
 */
public class TitleView extends FrameLayout {
    private final TextView title;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Sets the title from a string resource. */
    public void setTitle(int textId) {
        title.setText(textId);
    }

    /** Shows the back button at the left, which closes the screen. */
    public void showBack() {
        TextView back = new TextView(getContext());
        back.setText(com.baotounews.api.m.R.string.rank_back);
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public CharSequence getTitle() {
        return title.getText();
    }
}
