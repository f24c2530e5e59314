/*
 * Binds each WidgetNoticeBean to an inflated horizontal row layout and shows only the item's title
 * in that row's text view. The text size is 24sp when Build.MODEL is contained in
 * CoreStringType.deviceModel and 16sp otherwise. The title typeface is applied only when the bold
 * flag given to the constructor equals 1.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.SDTypeFaces;

public class MarqueeAdapter extends BaseQuickAdapter<WidgetNoticeBean, BaseViewHolder> {

    private int fontsize;
    private int bold;

    public MarqueeAdapter(int fontsize, int bold) {
        super(R.layout.core_marquee_item_horizontal);
        this.fontsize = fontsize;
        this.bold = bold;
    }

    @Override
    protected void convert(BaseViewHolder holder, WidgetNoticeBean item) {
        TextView textView = holder.getView(R.id.txt_content);
        if(CoreStringType.deviceModel.contains(Build.MODEL)){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        if (1 == bold)
            SDTypeFaces.setTitleTypeface(textView);
        textView.setText(item.getTitle());
    }

}
