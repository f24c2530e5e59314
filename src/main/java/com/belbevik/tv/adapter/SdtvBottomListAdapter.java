/*
 * Binds VideoEntity items into a two-column grid of rounded thumbnails with the category name as
 * the caption. The image size is worked out from the screen width on every bind. Titles are
 * enlarged on device models listed in CoreStringType.deviceModel.
 */
package com.belbevik.tv.adapter;

import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.VideoEntity;

/**
 * 底部视频列表适配器
 */
public class SdtvBottomListAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public SdtvBottomListAdapter() {
        super(R.layout.layout_sdtv_bottom_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoEntity item) {
        // Two columns share the screen width minus 35dp. For example, a 1080px screen at density 3
        // loses 105px, leaving (1080-105)/2 = 487px, and the height becomes (int)(487*0.56) = 272.
        int mWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(35)) / 2;
        ImageView mImage = holder.getView(R.id.sdtv_bottom_list_item_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mWidth * 0.56);
        mImage.setLayoutParams(layoutParams);


        TextView mTitle = holder.getView(R.id.sdtv_bottom_list_item_title);
        // Build.MODEL is fixed for the process, so either every row gets the 24sp title or none
        // does.
        if(CoreStringType.deviceModel.contains(Build.MODEL)){
            mTitle.setTextSize(24);
        }
        // CenterCrop runs before RoundedCorners so the 5dp corners are cut on the cropped image.
        // img_loading_186x135 is shown when the load fails.
        Glide.with(getContext()).load(item.getThumb()).error(ContextCompat.getDrawable(getContext(), R.drawable.img_loading_186x135)).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5))).into(mImage);
        mTitle.setText(item.getCatename());

    }
}
