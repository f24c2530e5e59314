package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * Shown in place of a list that has nothing to show: a picture with a short notice under it,
 * centred. The notice reads "nothing here" until a screen sets its own.
 */
public class CommonEmptyView extends LinearLayout {

    private TextView noticeView;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.common_empty_view_image);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        noticeView = new TextView(context);
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noticeView.setTextColor(ContextCompat.getColor(context, R.color.common_empty_notice));
        noticeView.setText(R.string.state_empty);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        addView(noticeView, lp);
    }

    /** Replaces the notice under the picture. */
    public void setEmptyNotice(String notice) {
        noticeView.setText(notice);
    }
}
