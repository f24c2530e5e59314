package com.belbevik.sd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for the launcher video. It always takes the whole space its parent gives it instead of
 * shrinking to the video's aspect ratio, so with the cropping scaling mode the video covers the
 * screen.
 */
public class StartVideoView extends VideoView {

    public StartVideoView(Context context) {
        super(context);
    }

    public StartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
