/*
 * Binds each invited friend to an item_friend row, filling the name and loading the avatar cropped
 * to a circle.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.InviteUserEntity;

/**
 * A row of the invited friends: avatar and name.
 */
public class FriendsAdapter extends BaseQuickAdapter<InviteUserEntity, BaseViewHolder> {

    public FriendsAdapter() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InviteUserEntity user) {
        holder.setText(R.id.txt_nickname, user.getNickname());
        // On a failed load the account placeholder is shown; a loaded avatar is cropped to a
        // circle.
        Glide.with(getContext()).load(user.getAvatar()).error(R.drawable.placeholder_account)
                .transform(new CircleCrop()).into((ImageView) holder.getView(R.id.img_avatar));
    }
}
