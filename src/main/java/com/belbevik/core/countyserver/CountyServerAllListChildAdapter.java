/*
 * Renders each category as a header title over a nested four-column grid of its service items.
 * Every bind builds a fresh grid adapter from the category's items and passes it the view model
 * last given to setEditVm, so that must be set before rows bind for the grids to receive it.
 * flushData is the way back from the fragment: it clears the selected flag on one item and redraws
 * every row.
 */
package com.belbevik.core.countyserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

public class CountyServerAllListChildAdapter extends BaseQuickAdapter<CommonNewsBean, BaseViewHolder> {
    CountyServerVM mCountyServerVm;
    public CountyServerAllListChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CountyServerAllListChildAdapter(int layoutResId, @Nullable List<CommonNewsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each visible row, so a new layout manager and item adapter are created on every
     * rebind rather than reused.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonNewsBean item) {
        helper.setText(R.id.county_server_head_title, item.getCate());
        RecyclerView rv = helper.getView(R.id.county_server_item_list);
        rv.setLayoutManager(new ScrollGridLayoutManager(getContext(),4));
        CountyServersItemAdapter itemAdapter = new CountyServersItemAdapter(R.layout.core_adapter_county_server_all_item, item.getItems(CountyServerItemBean.class));
        rv.setAdapter(itemAdapter);
        itemAdapter.setEditVm(mCountyServerVm);
    }

    /**
     * The fragment calls this after each new data set, so rows bound later hand the model to their
     * item grids.
     */
    public void setEditVm(CountyServerVM countyServerVm) {
        mCountyServerVm = countyServerVm;
    }

    /**
     * Walks every category and calls setSelected(false) on each item returned by getItems whose id
     * equals the given item's id, then redraws all rows. Categories with a null or empty item list
     * are skipped. The fragment calls this when an add is refused at the limit and after a
     * removal, so the category grid stops showing the item as chosen.
     */
    public void flushData(CountyServerItemBean itemsBean) {
        List<CommonNewsBean> data = getData();
        for (int i=0;i<data.size();i++){
            List<CountyServerItemBean> countyServerItemBeans = data.get(i).getItems(CountyServerItemBean.class);
            if (countyServerItemBeans!=null&&countyServerItemBeans.size()>0){
                for (int j=0;j<countyServerItemBeans.size();j++){
                    if (countyServerItemBeans.get(j).getId().equals(itemsBean.getId())){
                        countyServerItemBeans.get(j).setSelected(false);
                    }
                }
            }
        }
        // A full redraw is needed because convert rebuilds each nested grid, and that is how the
        // grids pick up the changed flags.
        notifyDataSetChanged();
    }
}
