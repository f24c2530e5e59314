/*
 * Lists a channel's programs, each shown as its start time and name and styled by its isplay
 * value. The adapter also tracks one playing position. changeCurrentPlay moves that position by
 * rewriting isplay on the old and new items, refreshing both rows and scrolling to the new one.
 * customItemClick lets code trigger a row's click as if the user had tapped it.
 */
package com.belbevik.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgramEntity;

public class ProgramAdapterTwo extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    /**
     * The value -1 means nothing is playing yet, so the first changeCurrentPlay call has no
     * previous item to demote.
     */
    private int playPos = -1;  //当前播放的节目位置

    public ProgramAdapterTwo() {
        super(R.layout.item_program_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramEntity.BodyEntity item) {
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);
        // Three spaces separate the start time from the name in a single text.
        holder.setText(R.id.txt_title, item.getStart_time() + "   " + item.getName());

        ImageView ivLoading = (ImageView) holder.getView(R.id.iv_loading);
        // A value other than 0, 1 or 2 matches no case, so the title color, typeface and icon are
        // left as they were.
        switch (item.getIsplay()) {
            case 0: //未播放
                holder.setTextColorRes(R.id.txt_title, R.color.black_999);
                ivLoading.setVisibility(View.GONE);
                SDTypeFaces.setContentTypeface(txtTitle);
                break;

            case 1: //正在播放的
                holder.setTextColorRes(R.id.txt_title, R.color.radio_blue);
                ivLoading.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.playing)
                        .into((ImageView) holder.getView(R.id.iv_loading));
                SDTypeFaces.setTitleTypeface(txtTitle);
                break;

            case 2: //已播放的
                holder.setTextColorRes(R.id.txt_title, R.color.black_333);
                ivLoading.setVisibility(View.GONE);
                SDTypeFaces.setContentTypeface(txtTitle);
                break;
        }
    }

    /**
     * 切换当前播放的节目
     */
    public void changeCurrentPlay(int playPos) {
        // The previous playing item is demoted to 2 first. For example, if playPos is 3 and the
        // call passes 5, item 3 becomes 2 and is redrawn, then item 5 becomes 1 and the list
        // scrolls to it.
        if (this.playPos >= 0 && this.playPos < getData().size()) {
            getItem(this.playPos).setIsplay(2);
            notifyItemChanged(this.playPos);
        }

        // When the new index is out of range, playPos is not updated, so it still points at the
        // item just demoted to 2.
        if (playPos >= 0 && playPos < getData().size()) {
            this.playPos = playPos;
            getItem(this.playPos).setIsplay(1);
            notifyItemChanged(this.playPos);
            getRecyclerView().scrollToPosition(this.playPos);
        }
    }

    public int getCurrentPlay() {
        return playPos;
    }

    /**
     * 手动触发rv中某个item的点击
     */
    public void customItemClick(int position) {
        // This returns null for a position that is not currently laid out, so clicks on off-screen
        // rows are silently skipped.
        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForLayoutPosition(position);
        if (null != holder) {
            setOnItemClick(holder.itemView, position);
        }
    }

}
