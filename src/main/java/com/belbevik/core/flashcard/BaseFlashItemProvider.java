/*
 * Forwards taps on a flash card and on its child views to the two listeners given to the
 * constructor. Each handler runs the superclass handling first, then calls its listener only if it
 * is non-null. Layout id and view type are both 0, and convert only logs, so subclasses supply
 * their own.
 */
package com.belbevik.core.flashcard;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

public class BaseFlashItemProvider<T> extends BaseItemProvider<T> {

    public BaseFlashItemProvider(OnItemClickListener<T> onItemClickListener, OnChildClickListener<T> onChildClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.onChildClickListener = onChildClickListener;
        // Only views with these five ids are routed to onChildClick; a subclass layout must use
        // these ids for its buttons to reach the child listener.
        addChildClickViewIds(R.id.ll_listen_news, R.id.ll_like, R.id.ll_share, R.id.iv_video_cover, R.id.tv_video_share);
    }

    private OnItemClickListener<T> onItemClickListener;
    private final OnChildClickListener<T> onChildClickListener;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {
        Log.i("wwwwwwww", "convert: =========" + item);
    }


    @Override
    public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, T data, int position) {
        super.onChildClick(helper, view, data, position);
        if (onChildClickListener != null) {
            onChildClickListener.onChildClick(view, data, position);
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, T data, int position) {
        super.onClick(helper, view, data, position);
        if (onItemClickListener != null) {

            onItemClickListener.onClick(view, data, position);
        }
    }
}
