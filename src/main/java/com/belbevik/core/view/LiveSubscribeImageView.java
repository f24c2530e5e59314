/*
 * Two-state button for a live-stream subscription: setTitle with TITLE_2 shows that text and hides
 * the icon, while any other string, null included, resets the text to TITLE_1 and shows the icon.
 * getTitle returns the text currently shown.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevik.core.R;

/**
 * 关于直播的订阅按钮
 */
public class LiveSubscribeImageView extends FrameLayout {

    public static final String TITLE_1 = "预约观看";
    public static final String TITLE_2 = "已预约";

    private Context mContext;
    private LinearLayout parentLayout;
    private ImageView imageView;
    private TextView textTitle;

    public LiveSubscribeImageView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LiveSubscribeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with this as root but not attached, so the layout's own root params are kept,
        // then added as the only child.
        View subscribeView = LayoutInflater.from(mContext).inflate(R.layout.core_layout_live_subscribe_view, this, false);
        parentLayout = subscribeView.findViewById(R.id.live_subscribe_view_parent);
        imageView = subscribeView.findViewById(R.id.live_subscribe_view_image);
        textTitle = subscribeView.findViewById(R.id.live_subscribe_view_text);
        addView(subscribeView);
    }

    public void setTitle(String string) {
        // Only an exact TITLE_2 gives the subscribed state; every other value falls back to
        // TITLE_1.
        if (TITLE_2.equals(string)) {
            textTitle.setText(TITLE_2);
            imageView.setVisibility(GONE);
        } else {
            textTitle.setText(TITLE_1);
            imageView.setVisibility(VISIBLE);
        }
    }

    public String getTitle() {
        return textTitle.getText().toString();
    }

}
