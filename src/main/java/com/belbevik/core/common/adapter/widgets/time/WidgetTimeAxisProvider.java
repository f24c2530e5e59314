/*
 * Renders a timeline widget from a TimelineBean. It shows an optional banner sized to the screen
 * width, an optional headline icon and title, a "more" link shown only when text exists, and a
 * nested list of at most five NewsBean entries. A fresh TimeNewsAdapter draws the list on each
 * bind, with the bean's color index and color. Taps on "more" or on an entry open their target
 * through AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;

import java.util.List;

public class WidgetTimeAxisProvider extends BaseWidgetProvider<TimelineBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_time_axis;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, TimelineBean item) {
        ImageView imgPoster = holder.getView(R.id.img_poster);
        if (item.getBanner() != null) {
            ViewGroup.LayoutParams params = imgPoster.getLayoutParams();
            // Width is the screen width minus 25dp, and height is 0.23 of that. For example, a
            // 1080px screen at density 3 gives 1080 - 75 = 1005 wide and (int) 231.15 = 231 high.
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25);
            double scale = 0.230;
            params.height = (int) (params.width * scale);
            imgPoster.setLayoutParams(params);
            Glide.with(getContext())
                    .load(item.getBanner().getImg())
                    .transform(new CenterCrop())
                    .into(imgPoster);
        }
        TextView txtTitle = holder.getView(R.id.txt_title);
        TextView txtMore = holder.getView(R.id.txt_more);
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            txtTitle.setTextSize(34);
            txtMore.setTextSize(26);
        }
        if (item.getHeadline() != null) {
            TimelineBean.HeadLine headline = item.getHeadline();
            ImageView imgIcon = holder.getView(R.id.img_icon);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgIcon.getLayoutParams();
            // ConstraintLayout reads "w:h" as an aspect ratio, so a headline of 120 by 40 yields
            // "120:40" and the icon keeps that shape.
            layoutParams.dimensionRatio = headline.getWidth() + ":" + headline.getHeight();
            imgIcon.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(headline.getIcon()).into(imgIcon);
            txtTitle.setText(headline.getTitle());
        }
        holder.setGone(R.id.txt_more, TextUtils.isEmpty(item.getMore()));
        if (TextUtils.isEmpty(item.getMore())) {
            holder.setGone(R.id.txt_more, true);
        } else {
            holder.setGone(R.id.txt_more, false);
            txtMore.setText(item.getMore());
            txtMore.setOnClickListener(v -> AtyIntent.jumpTo(item));
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and adapter are created on every bind, so nothing carries over
        // between rebinds of this holder.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<NewsBean> items = item.getItems(NewsBean.class);
        // subList returns a view over the first five entries, for example 8 news items show as 5.
        // A null list is passed on unchanged.
        if (items != null && items.size() > 5) {
            items = items.subList(0, 5);
        }
        TimeNewsAdapter adapter = new TimeNewsAdapter();
        // Set before the adapter is attached, so the first row binds with this bean's color index
        // and color already in place.
        adapter.setColorIndex(item.getColor_index(), item.getColor());
        adapter.setNewInstance(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter parameter here is the clicked adapter, and its items are the
                // NewsBean list set above, so the cast holds.
                NewsBean bean = (NewsBean) adapter.getItem(position);
                AtyIntent.jumpTo(bean);
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 43;
    }
}
