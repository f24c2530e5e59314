package com.belbevik.core.common.adapter.widgets;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * Row for a feed item whose type has no widget (code 500 from getCommonNewsItemType): an empty,
 * zero-height row, so an unknown type shows nothing instead of failing.
 */
public class WidgetNullProvider extends BaseItemProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_NULL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_null;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonNewsBean item) {
        // Nothing to show.
    }
}
