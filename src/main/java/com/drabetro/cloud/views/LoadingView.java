package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Covers a list while it loads, when it is empty or when loading failed (a tap on the failure
 * retries); hidden once the content is shown.
 */
public class LoadingView extends FrameLayout {
    private final TextView message;
    private FailedClickListener failedClickListener;
    private boolean failed;
    private boolean loading;

    public interface FailedClickListener {
        void onFailedClick();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (failed && failedClickListener != null) {
                failedClickListener.onFailedClick();
            }
        });
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    public void showLoading() {
        show("加载中…", false);
        loading = true;
    }

    public void showError() {
        show("加载失败，点击重试", true);
    }

    public void showEmpty() {
        show("暂无数据", false);
    }

    public void showContent() {
        failed = false;
        loading = false;
        setVisibility(GONE);
    }

    /** Whether it shows the loading state. */
    public boolean isLoading() {
        return loading;
    }

    /** Shows the given text for no data. */
    public void setNoDataLayout(int textId) {
        show(getContext().getString(textId), false);
    }

    public CharSequence getMessage() {
        return getVisibility() == VISIBLE ? message.getText() : null;
    }

    private void show(String text, boolean failed) {
        this.failed = failed;
        loading = false;
        message.setText(text);
        setVisibility(VISIBLE);
    }
}
