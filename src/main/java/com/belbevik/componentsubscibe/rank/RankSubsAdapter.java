/*
 * Binds each RankTitle to one grid cell through BaseQuickAdapter's convert. Each cell shows a
 * round avatar loaded by Glide, the name and an article-count line, and gets a click handler that
 * passes the item's id to AtyIntent.to.
 */
package com.belbevik.componentsubscibe.rank;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class RankSubsAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {

    /**
     * Prefix placed before the article count, with 条 after it, so an article count of 12 is shown
     * as MESSAGE + "12" + "条".
     */
    private static final String MESSAGE = "已发表文章";

    public RankSubsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankTitle item) {
        ImageView imageView = holder.getView(R.id.rank_iv);

        // CenterCrop runs before CircleCrop, so a non-square avatar is first cropped to fill the
        // view and then cut to a circle. The same placeholder drawable shows while loading and
        // when loading fails.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatar())
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new CenterCrop(), new CircleCrop())
                .into(imageView);

        holder.setText(R.id.rank_title, item.getName());

        holder.setText(R.id.rank_des, MESSAGE + item.getArticle_num() + "条");

        // A new listener is set on every bind and replaces the one a recycled view held, so the id
        // passed on always belongs to the item bound last.
        holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                AtyIntent.to("ospsdetail", item.getId());

            }
        });
    }

}
