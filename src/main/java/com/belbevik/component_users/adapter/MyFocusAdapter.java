/*
 * Labels each follow-list row's button as followed or not.
 */
package com.belbevik.component_users.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MySubscribeEntity;

import java.util.List;

/**
 * A row of follows and fans: its follow button says whether the user follows it.
 */
public class MyFocusAdapter extends BaseQuickAdapter<MySubscribeEntity, BaseViewHolder> {

    public MyFocusAdapter() {
        super(R.layout.item_my_focus);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MySubscribeEntity item) {
        // True picks users_focused and false users_focus, so after setSubscribe the next bind of
        // the row flips the label.
        holder.setText(R.id.txt_focus, item.isSubscribe() ? R.string.users_focused : R.string.users_focus);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MySubscribeEntity item, @NonNull List<?> payloads) {
        // Payloads are ignored: a partial refresh binds the row exactly as a full bind does.
        convert(holder, item);
    }
}
