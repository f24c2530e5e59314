/*
 * Shows a list widget of live-video items as a vertical RecyclerView, tinted with the widget's
 * background colour. Each bind builds a fresh adapter from the bean's items, and a tap on an item
 * passes that item, serialized to JSON, to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;

import java.util.List;

/**
 * @desc 视频直播列表widget
 */
public class WidgetLiveVedioListProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Replaced by a new adapter on every bind.
     */
    LiveListDetailAdapter adapter;
    /**
     * Left empty; all binding happens in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(@NonNull BaseViewHolder baseViewHolder, CommonListBean bean) {

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView textTitle, TextView textMore, CommonListBean bean) {
        // The base setup runs first, and its padding is then reset to zero.
        super.initWidgetRecycleView(recyclerView, textTitle, textMore, bean);
        recyclerView.setPadding(0,0,0,0);
        List<LiveListDetailBean> mFlowData = bean.getItems(LiveListDetailBean.class);
        // A non-null bg_color goes to Color.parseColor, which throws on a string it cannot parse;
        // null falls back to colorRecycleBack.
        if (bean.getBg_color() != null) {
            recyclerView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
        }else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // setNewInstance hands the item list to the adapter as its data.
        adapter = new LiveListDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(mFlowData);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Debounced; the clicked item is serialized to JSON for AtyIntent.jumpTo.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    LiveListDetailBean itemBean = (LiveListDetailBean) adapter.getItem(position);
                    AtyIntent.jumpTo(GsonUtils.toJson(itemBean));
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Type 73 routes list beans of this kind to this provider.
        return 73;
    }
}
