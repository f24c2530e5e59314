/*
 * Supplies widget view type 9. On each bind, initWidgetRecycleView runs the base setup first. It
 * then builds a child adapter from the item's style, size, width and height, sets the title and
 * alignment options, attaches the adapter and finally hands it the items as WidgetZuiShiPinBean.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetSlideProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class WidgetZuiShiPinProvider extends BaseWidgetSlideProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder holder, final CommonListBean commonListBean) {
    }

    @Override
    public void convert(BaseViewHolder helper, final CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    public int getItemViewType() {
        // This number must stay distinct from the other widget providers' types so that rows map
        // to this provider.
        return 9;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView widgetRecycleView, TextView showTitleTV, TextView showDescriptionTV, CommonListBean item) {
        super.initWidgetRecycleView(widgetRecycleView, showTitleTV, showDescriptionTV, item);
        WidgetZuiShiPinChildAdapter adapter = new WidgetZuiShiPinChildAdapter(R.layout.core_layout_widget_zuishipin_adapter, item.getStyle(), item.getSize(), item.getWidth(), item.getHeight());
        adapter.setShowTitle(item.getShow_title());
        adapter.setAlignment(item.getAlignment());
        widgetRecycleView.setAdapter(adapter);
        // Data comes last, after the setters and setAdapter, so the first bind already sees the
        // title and alignment settings.
        adapter.setNewInstance(item.getItems(WidgetZuiShiPinBean.class));
    }
}
