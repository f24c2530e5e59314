package com.belbevik.componentothers.topic;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic strip over the newsclue list: each topic's picture and "#name#". A tap opens the
 * topic's page. The strip scrolls by itself, so the topics are appended again whenever it needs
 * more ({@link #addTopicData(List)}).
 */
public class TopicHeaderAdapter extends BaseQuickAdapter<TopicThemeBean, BaseViewHolder> {

    private final Activity activity;

    public TopicHeaderAdapter(Activity activity) {
        super(R.layout.topic_header_item);
        this.activity = activity;
    }

    /**
     * Appends the topics after those shown. The shown list may be the caller's own list
     * (setNewInstance keeps it), so it is first replaced by a copy: the caller's list never grows.
     */
    public void addTopicData(List<TopicThemeBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (getData() == list) {
            setNewInstance(new ArrayList<>(list));
        }
        addData(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicThemeBean item) {
        Glide.with(activity)
                .load(item.getThumb())
                .placeholder(R.drawable.img_loading_186x135)
                .error(R.drawable.img_loading_186x135)
                .transform(new CenterCrop(), new GlideCircleTransform())
                .into((ImageView) holder.getView(R.id.topic_header_item_image));
        holder.setText(R.id.topic_header_item_name, "#" + item.getCatename() + "#");
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("expose_themedetail", item.getId());
            }
        });
    }
}
