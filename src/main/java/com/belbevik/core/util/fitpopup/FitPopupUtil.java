package com.belbevik.core.util.fitpopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

/**
 * The "not interested" popup of a news row. It drops down from the row's close mark, names the
 * row's source when the bean has one (set from the row's tips at bind time), and tells the
 * listener when the user confirms, so the caller can take the row out of its list.
 */
public class FitPopupUtil {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private OnCommitClickListener onCommitClickListener;

    /**
     * position is the row's index in the caller's list; the caller removes that row itself in
     * its listener.
     */
    public FitPopupUtil(Activity activity, NewsBean newsBean, int position) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.core_popup_uninterested, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        TextView tvSource = contentView.findViewById(R.id.tv_popup_source);
        String from = newsBean.getFrom();
        if (!TextUtils.isEmpty(from)) {
            tvSource.setText(activity.getString(R.string.uninterested_source, from));
            tvSource.setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.tv_popup_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (onCommitClickListener != null) {
                    onCommitClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(OnCommitClickListener onCommitClickListener) {
        this.onCommitClickListener = onCommitClickListener;
    }

    /**
     * Shows the popup under the anchor, right edges aligned; the window moves it above the anchor
     * when there is no room below. Nothing is shown once the activity is finishing.
     */
    public void showPopup(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /**
     * Called when the user confirms "not interested".
     */
    public interface OnCommitClickListener {
        void onClick();
    }
}
