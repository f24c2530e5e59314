/*
 * Binds the one-line "more" widget. When the row is a CommonListBean, its text, text colour,
 * background colour and alignment come from the row; each falls back to a resource default. A tap
 * passes the row to AtyIntent.jumpTo. parseColor turns the colour strings into ints and falls back
 * when they are empty or unreadable.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * "More" line (widget_more): one line of link text that opens the widget's own target. Text,
 * colour, alignment and background come from the row's more, color, title_align and bg_color.
 */
public class WidgetTextMoreProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_MORE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_text_more;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        TextView more = holder.getView(R.id.text_more);
        // Rows of any other type get every default: the stock label, the default colours and
        // centred text.
        CommonListBean bean = item instanceof CommonListBean ? (CommonListBean) item : null;
        String text = bean == null ? null : bean.getMore();
        // A null or empty label falls back to the feed_widgets_more string.
        more.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.feed_widgets_more) : text);
        more.setTextColor(parseColor(bean == null ? null : bean.getColor(),
                ContextCompat.getColor(getContext(), R.color.feed_widgets_more_text)));
        more.setBackgroundColor(parseColor(bean == null ? null : bean.getBg_color(),
                ContextCompat.getColor(getContext(), R.color.feed_widgets_bg)));
        String align = bean == null ? null : bean.getAlignment();
        // Only the exact values "left" and "right" change the gravity. Null, "center" or any other
        // text centres the label both ways.
        if ("left".equals(align)) {
            more.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if ("right".equals(align)) {
            more.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            more.setGravity(Gravity.CENTER);
        }
        // Set again on every bind, so the click always opens the row bound at that moment.
        more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(item);
            }
        });
    }

    /**
     * Parses a colour such as "#2F7BE5"; an empty or malformed value gives the fallback.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB": "#2F7BE5" gives the
            // opaque 0xFF2F7BE5, while "#2F7B" throws and the fallback is returned.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
