/*
 * Widget provider for CountyServerBean widgets. It lets the base class set up the list and title
 * views, then puts a new mine-item adapter on the list; nothing here gives that adapter data.
 * getItemViewType returns the fixed value 74 as this widget's type, and initWidget binds nothing.
 */
package com.belbevik.core.countyserver;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;

public class CountyServerMineProvider extends BaseWidgetProvider<CountyServerBean> {

    @Override
    protected void initWidgetRecycleView(RecyclerView rv, TextView titleTv, TextView getMoreTv, CountyServerBean widget) {
        super.initWidgetRecycleView(rv, titleTv, getMoreTv, widget);
        CountyServersMineAdapter mineAdapter = new CountyServersMineAdapter(R.layout.core_adapter_county_server_mine_item);
        rv.setAdapter(mineAdapter);
    }

    @Override
    public int getItemViewType() {
        return 74;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CountyServerBean data) {

    }
}
