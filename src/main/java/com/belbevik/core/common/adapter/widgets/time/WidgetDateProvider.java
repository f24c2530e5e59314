/*
 * Binds the date head of a timeline channel. initWidget sizes the date text by device model and
 * fills it from the row's title, falling back to the current date when there is no title.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间轴日期 ("widget_day"): the date head of a timeline channel, a dot and the date text. The
 * text is the widget's title, or today's date when it has none.
 */
public class WidgetDateProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS_DATE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_date;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
        TextView txtDate = helper.getView(R.id.txt_date);
        // Uses 30 sp when CoreStringType.deviceModel contains this device's Build.MODEL, and 15 sp
        // on any other device.
        txtDate.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 30 : 15);
        // Only a CommonListBean carries a title here; any other item type falls through to the
        // current date.
        String date = item instanceof CommonListBean ? ((CommonListBean) item).getTitle() : null;
        if (TextUtils.isEmpty(date)) {
            // When the title is null or empty, today's date is used instead, formatted
            // year-month-day with dashes in the default locale.
            date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        txtDate.setText(date);
    }
}
