/*
 * Keeps avatar URLs in one list that backs a RecyclerView. setData replaces the list, addData puts
 * one avatar at the front, and refreshViewersCount cuts the tail down to a count. Each row is the
 * inflated layout's root ImageView, which Glide loads with a circle crop and fills with a
 * placeholder on error.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatars of the viewers who entered the live room last, newest first, never more than the
 * number of viewers online.
 */
public class LiveAuthViewerAdapter extends RecyclerView.Adapter<LiveAuthViewerAdapter.Holder> {
    private final Context mContext;
    private final List<String> mAvatars = new ArrayList<>();

    public LiveAuthViewerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> avatars) {
        mAvatars.clear();
        // A null list leaves the adapter empty.
        if (avatars != null) mAvatars.addAll(avatars);
        notifyDataSetChanged();
    }

    public void addData(String avatar) {
        // Newest first: the avatar goes in at index 0, and only that insertion is notified.
        mAvatars.add(0, avatar);
        notifyItemInserted(0);
    }

    public void refreshViewersCount(int count) {
        // Trims only when the list is longer than count. For example, 5 avatars and a count of 3
        // keep the first three, which are the newest. A negative count, or a list that is already
        // short enough, changes nothing.
        if (count >= 0 && mAvatars.size() > count) {
            mAvatars.subList(count, mAvatars.size()).clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.live_adapter_auth_viewer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(mContext).load(mAvatars.get(position)).error(R.drawable.placeholder_account)
                .transform(new CircleCrop()).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return mAvatars.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        Holder(View itemView) {
            super(itemView);
            // The layout's root view must itself be an ImageView, or this cast throws.
            avatar = (ImageView) itemView;
        }
    }
}
