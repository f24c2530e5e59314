/*
 * Shows the user's own service list, lets them delete unlocked items in edit mode, reorders
 * unlocked items by drag through onItemChange and saves the result to MMKV. Locked items, the home
 * items from the view model, stay fixed: they have no delete button, cannot be dragged from or
 * onto, and are not saved, since the view model adds them again on each response. setEditVm must
 * be called before a delete button is tapped.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountyServersMineAdapter extends BaseQuickAdapter<CountyServerItemBean, BaseViewHolder> implements MineServerOnMove {
    CountyServerVM mCountyServerVm;

    public void setEditVm(CountyServerVM vm) {
        mCountyServerVm = vm;
    }

    public CountyServersMineAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CountyServerItemBean itemsBean) {
        helper.setText(R.id.county_server_name, itemsBean.getTitle());
        Glide.with(getContext()).load(itemsBean.getThumb()).into(((ImageView) helper.getView(R.id.county_server_img)));
        // Delete shows only in edit mode and only for unlocked items.
        helper.setVisible(R.id.county_server_del, !itemsBean.isIslock() && MMKV.defaultMMKV().getBoolean("is_county_server_edit", false));
        helper.getView(R.id.county_server_del).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only posts a remove event; the row stays until an observer updates this
                // adapter's data.
                mCountyServerVm.editMineServers(itemsBean, false);
            }
        });
        helper.getView(R.id.mine_item_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
                    AtyIntent.jumpTo(itemsBean);
                    PointBean pointBean = new PointBean();
                    pointBean.setService_name(itemsBean.getTitle());
                    PointUtil.onEvent(PointConstant.SERVICE_PAGE_CLICK, pointBean);
                }
            }
        });

    }

    /**
     * Rebinds every row, then writes the unlocked items in their current order to
     * "is_county_server_mine", so the next requestServers puts them back after the locked ones.
     */
    public void setNewServers() {
        notifyDataSetChanged();
        List<CountyServerItemBean> mNewMineServers = new ArrayList<>();
        for (CountyServerItemBean itemBean : this.getData()) {
            if (!itemBean.isIslock()) {
                mNewMineServers.add(itemBean);
            }
        }
        String json = JSONUtils.toJson(mNewMineServers);
        MMKV.defaultMMKV().putString("is_county_server_mine", json);
    }

    @Override
    public void onItemChange(int fromPosition, int toPosition) {
        List<CountyServerItemBean> mDataModels = this.getData();
        CountyServerItemBean fromCountyServerItemBean = mDataModels.get(fromPosition);
        CountyServerItemBean toCountyServerItemBean = mDataModels.get(toPosition);
        // A locked item at either end stops the move, so locked items keep their positions.
        if (fromCountyServerItemBean.isIslock() || toCountyServerItemBean.isIslock()) {
            return;
        }
        // Adjacent swaps shift the items in between by one: moving 1 to 3 in [A, B, C, D] gives
        // [A, C, B, D], then [A, C, D, B], the same as removing B and inserting it at 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; ++i) {
                Collections.swap(mDataModels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; --i) {
                Collections.swap(mDataModels, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
