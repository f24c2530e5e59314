/*
 * Binds one service tile in an all-services category, showing an add button in edit mode and
 * opening the service otherwise. Edit mode is read from the MMKV flag "is_county_server_edit" on
 * each bind and click. Adds go through the view model given to setEditVm, which must be called
 * before any add button is tapped.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CountyServersItemAdapter extends BaseQuickAdapter<CountyServerItemBean, BaseViewHolder> {
    CountyServerVM mCountyServerVm;

    public void setEditVm(CountyServerVM vm) {
        mCountyServerVm = vm;
    }

    public CountyServersItemAdapter(int layoutResId, List<CountyServerItemBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CountyServerItemBean itemsBean) {
        helper.setText(R.id.county_server_name, itemsBean.getTitle());
        Glide.with(getContext()).load(itemsBean.getThumb()).diskCacheStrategy(DiskCacheStrategy.DATA).into(((ImageView) helper.getView(R.id.county_server_img)));
        // The add button appears only in edit mode and only for items not yet in the user's list,
        // as marked by the selected flag.
        helper.setVisible(R.id.county_server_add, !itemsBean.isSelected() && MMKV.defaultMMKV().getBoolean("is_county_server_edit", false));
        helper.getView(R.id.county_server_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Once the view model's count reaches 8 the add is refused with a toast; otherwise
                // the edit event is posted and the button hidden at once, without waiting for a
                // rebind.
                if (mCountyServerVm.mServersMineCount.getValue() != null && mCountyServerVm.mServersMineCount.getValue() >= 8) {
                    if (mCountyServerVm.mServersMineCount.getValue() >= 8)
                        ToastUtils.showShort("超过上限");
                } else {
                    mCountyServerVm.editMineServers(itemsBean, true);
                    helper.getView(R.id.county_server_add).setVisibility(View.GONE);
                }
            }
        });
        helper.getView(R.id.all_item_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In edit mode a tap on the tile does nothing; outside it the tile opens its
                // target and logs a service-click event named after the tile title.
                if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
                    AtyIntent.jumpTo(itemsBean);
                    PointBean pointBean = new PointBean();
                    pointBean.setService_name(itemsBean.getTitle());
                    PointUtil.onEvent(PointConstant.SERVICE_PAGE_CLICK, pointBean);
                }
            }
        });

    }
}
