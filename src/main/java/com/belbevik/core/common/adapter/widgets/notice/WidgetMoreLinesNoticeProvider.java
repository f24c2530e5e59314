/*
 * Binds the multi-line notice widget. An ext_bg_color of "2" picks a transparent background and
 * hides the divider; any other value picks white and shows it. The item list and its font, bold,
 * color, round-color, count and background settings are then handed to SingleLineScrollingView.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.textscrolling.SingleLineScrollingView;

import java.util.List;

public class WidgetMoreLinesNoticeProvider extends BaseItemProvider<WidgetNoticeList> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_line_notice;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WidgetNoticeList item) {
        ConstraintLayout parent = helper.getView(R.id.parent);
        if ("2".equals(item.getExt_bg_color())) {
            parent.setBackgroundColor(Color.TRANSPARENT);
            helper.setVisible(R.id.layout_line, false);
        } else {
            parent.setBackgroundColor(Color.WHITE);
            helper.setVisible(R.id.layout_line, true);
        }
        List<WidgetNoticeBean> list = item.getItems(WidgetNoticeBean.class);
        SingleLineScrollingView recycle = helper.getView(R.id.widget_notice_recycle);
        // The view's timer is stopped before the new config and data are applied, so a recycled
        // view does not keep running from its previous bind.
        recycle.stopRxTimer();
        recycle.setConfig(item.getFontsize(), item.getBold(), item.getTextColor(), item.getRoundColor(), item.getShowNumber(), item.getExt_bg_color());
        recycle.setDataValue(list);
    }

    @Override
    public int getItemViewType() {
        return 70;
    }
}
