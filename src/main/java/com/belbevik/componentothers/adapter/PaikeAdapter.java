/*
 * Binds one PaiKeBean to a card: it picks a cover, loads the cover and the circle-cropped avatar
 * with Glide, and fills in the title, nickname and likes text. Every view is set on each bind, so
 * a reused card shows only the current post.
 */
package com.belbevik.componentothers.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.core.util.GlideCircleTransform;

import java.util.List;

/**
 * Snapshot posts as cards of a two-column staggered grid: the cover at its own height, the title,
 * the author and the likes. The page handles taps.
 */
public class PaikeAdapter extends BaseQuickAdapter<PaiKeBean, BaseViewHolder> {

    private final Activity activity;

    public PaikeAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaiKeBean item) {
        // Cover choice: thumb when it is non-empty, else the first gallery entry. For example, an
        // empty thumb with gallery [a, b] gives a, while with no thumb and no gallery the cover
        // stays null or empty.
        String cover = item.getThumb();
        List<String> gallery = item.getGallery();
        if (TextUtils.isEmpty(cover) && gallery != null && !gallery.isEmpty()) {
            cover = gallery.get(0);
        }
        // The same drawable serves as placeholder and error image, so a card still loading looks
        // like one whose cover failed to load.
        Glide.with(activity)
                .load(cover)
                .placeholder(R.drawable.img_loading_186x135)
                .error(R.drawable.img_loading_186x135)
                .into((ImageView) holder.getView(R.id.paike_item_image));
        holder.setText(R.id.paike_item_title, item.getTitle());
        Glide.with(activity)
                .load(item.getAvatar())
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new GlideCircleTransform())
                .into((ImageView) holder.getView(R.id.paike_item_avatar));
        holder.setText(R.id.paike_item_name, item.getNickname());
        // The likes count is the format argument of others_paike_likes, resolved through the
        // adapter's context rather than the activity.
        holder.setText(R.id.paike_item_likes, getContext().getString(R.string.others_paike_likes, item.getLikenum()));
    }
}
