/*
 * Renders channel logos as checkable tiles. The tile's background shows whether the channel is
 * checked, and its content description carries the channel name. On device models listed in
 * CoreStringType.deviceModel, each tile is forced to 110dp square with 16dp padding.
 */
package com.belbevik.tv.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;

/**
 * 频道列表适配器
 */
public class SdtvChannelListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public SdtvChannelListAdapter() {
        super(R.layout.layout_sdtv_new_channel_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelEntity item) {
        LinearLayout mLL = holder.getView(R.id.sdtv_channel_list_item_layout);
        // The size is only changed for matching models, so other devices keep the layout's own
        // dimensions.
        if(CoreStringType.deviceModel.contains(Build.MODEL)){
            ViewGroup.LayoutParams lp = mLL.getLayoutParams();
            lp.width = SizeUtils.dp2px(110);
            lp.height = SizeUtils.dp2px(110);
            mLL.setLayoutParams(lp);
            mLL.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        }

        ImageView mImg = holder.getView(R.id.sdtv_channel_list_item_logo);
        // The channel name becomes the image's content description, so screen readers announce it
        // in place of the logo.
        mImg.setContentDescription(item.getName());
        // A null or empty logo URL falls back to the sdtv_logo drawable. Both branches are cast to
        // Object so the conditional has one type for Glide's load(Object).
        Glide.with(getContext()).load(!TextUtils.isEmpty(item.getLogo()) ? (Object) item.getLogo() : (Object) ContextCompat.getDrawable(getContext(), R.drawable.sdtv_logo)).into(mImg);

        // Setting the background in both branches keeps a recycled tile from showing the previous
        // item's checked state.
        if (item.isChecked()) {
            mLL.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sdtv_channel_list_item_checked));
        } else {
            mLL.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sdtv_channel_list_item_no_check));
        }

    }
}
