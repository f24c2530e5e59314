package com.belbevik.core.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

/**
 * The feed's load-more footer: a spinner while the next page loads, "tap to retry" when it
 * failed and "no more" at the end. The load-more module shows one of the views at a time and
 * retries when the failed one is tapped.
 */
public class CustomAdapterLoadFooter extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.core_layout_load_more_footer, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_footer_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_footer_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_footer_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_footer_fail);
    }
}
