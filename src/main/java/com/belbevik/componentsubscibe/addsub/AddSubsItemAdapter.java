/*
 * Draws each account row of the add-subscription list: a circular avatar, the name and a follow
 * button whose look depends on is_follow. A full bind draws all three. A bind carrying payloads
 * redraws only the button, so a follow change notified with a payload leaves the avatar and name
 * as they are.
 */
package com.belbevik.componentsubscibe.addsub;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.rank.RankTitle;

import java.util.List;

/**
 * Accounts of the selected category, each with its follow button (R.id.add_des).
 */
public class AddSubsItemAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {

    public AddSubsItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RankTitle item) {
        ImageView avatar = holder.getView(R.id.add_subs_avatar);
        // The placeholder shows while loading and also when the load fails; center-crop fills the
        // square before circle-crop rounds it.
        Glide.with(getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new CenterCrop(), new CircleCrop())
                .into(avatar);
        holder.setText(R.id.add_subs_name, item.getName());
        showFollow(holder, item);
    }

    /**
     * A change with a payload (the follow answer) redraws only the follow button.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, RankTitle item, @NonNull List<?> payloads) {
        // The payload contents are not read, so any payload bind redraws the button from the
        // item's current is_follow.
        showFollow(holder, item);
    }

    private void showFollow(BaseViewHolder holder, RankTitle item) {
        TextView follow = holder.getView(R.id.add_des);
        // Only 0 counts as not followed; any other value draws the grey followed state.
        if (item.getIs_follow() == 0) {
            follow.setBackgroundResource(R.drawable.sub_btn_blue_back);
            follow.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            follow.setText("订阅");
        } else {
            follow.setBackgroundResource(R.drawable.sub_btn_gray_back);
            follow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAdapterBack));
            follow.setText("已订阅");
        }
    }
}
