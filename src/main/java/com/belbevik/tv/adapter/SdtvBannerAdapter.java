/*
 * Supplies pages for a banner from a list of ChannelEntity, inflating layout_sdtv_banner_item for
 * each page. onBindView is empty, so pages show the layout exactly as inflated. The item count is
 * overridden to the size of the data list.
 */
package com.belbevik.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SdtvBannerAdapter extends BannerAdapter<ChannelEntity, BaseViewHolder> {
    private Context mContext;
    private Bitmap snapshotBitmap;

    public SdtvBannerAdapter(List<ChannelEntity> mDatas,Context context) {
        super(mDatas);
        mContext=context;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the view itself.
        // Attaching it here would add it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sdtv_banner_item, parent,false);
        return new BaseViewHolder(view) ;
    }

    @Override
    public void onBindView(BaseViewHolder holder, ChannelEntity data, int position, int size) {
    }


    /**
     * 只返回真实数据的数量
     */
    @Override
    public int getItemCount() {
        // Any extra count the base banner adapter would add is dropped, so the count equals the
        // list size, and 0 for an empty list.
        return mDatas.size();
    }

}
