/*
 * Binds share targets to list items, each showing an entity's icon and name.
 */
package com.belbevik.core.share;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.entity.ShareEntity;

public class ShareAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

    public ShareAdapter() {
        super(R.layout.item_share);
    }

    /**
     * Screen width read once when the adapter is created; later changes are not picked up.
     */
    private final int width = ScreenUtils.getScreenWidth();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareEntity shareEntity) {
        ConstraintLayout layoutContainer = baseViewHolder.getView(R.id.layout_container);
        // Each item is two ninths of the screen wide, computed in integers as width*2 then /9; for
        // example, 1080 px gives 240 px.
        layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(width * 2/9, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imgShare = baseViewHolder.getView(R.id.img_share);
        imgShare.setImageResource(shareEntity.getIcon());
        baseViewHolder.setText(R.id.txt_share, shareEntity.getName());
    }
}
