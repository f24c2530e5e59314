/*
 * Lists education courses as large-image cards in a vertical child RecyclerView that takes no
 * vertical scrolling itself. initWidgetRecycleView parses the CommonListBean items as
 * EduClassBean, colors the list from bg_color or a fallback color, adds padding and a
 * non-scrolling layout manager, and then attaches a BigImageAdapter. Each card shows a title, a
 * lesson count, a speaker and a corner-rounded cover with a loading placeholder. A debounced click
 * passes opentype and param to AtyIntent.to.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetEduBigImageProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getItemViewType() {
        return 57;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean data) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonListBean data) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, data);
        // bg_color should be in a format Color.parseColor accepts, such as "#FF8800"; otherwise the
        // default background colour is used.
        List<EduClassBean> list = data.getItems(EduClassBean.class);
//        这里加判断 如果后台返回背景色不为空，使用后台的背景色。如果为空，使用默认的背景色
        if (data.getBg_color() != null)
            try {
                // Color.parseColor raises either of the caught exceptions on malformed input, and
                // both fall back to colorRecycleBack. A null value skips parsing altogether.
                recycleView.setBackgroundColor(Color.parseColor(data.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        else
            recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        // These padding values are raw pixels, not dp, so the visible inset changes with screen
        // density.
        recycleView.setPadding(24, 0, 24, 0);
        // Returning false stops this nested list from taking vertical scroll gestures, so the list
        // holding it does the scrolling.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BigImageAdapter adapter = new BigImageAdapter(R.layout.core_layout_widget_edu_bigimage);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(list);
    }

    private class BigImageAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        public BigImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, EduClassBean eduClassBean) {
            helper.setText(R.id.edu_bigimage_title, eduClassBean.getTitle());
            // The Chinese prefixes label the total lesson count and the speaker.
            helper.setText(R.id.edu_bigimage_time, "课时总数：" + eduClassBean.getCount());
            helper.setText(R.id.edu_bigimage_user, "主讲人：" + eduClassBean.getSpeaker());
            CornerTransform cornerTransform = new CornerTransform(getContext(), -1, 10);
            cornerTransform.setExceptCorner(false, false, false, false);
            // DiskCacheStrategy.RESOURCE caches the decoded, transformed image, so later loads
            // reuse the rounded result instead of transforming the source again.
            Glide.with(getContext()).load(eduClassBean.getImage()).placeholder(R.drawable.img_loading_709x400)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(cornerTransform).into((ImageView) helper.getView(R.id.edu_bigimage_image));
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The click routes by opentype and param, not by passing the whole bean the
                    // way the civilization widget does.
                    AtyIntent.to(eduClassBean.getOpentype(), eduClassBean.getParam());
                }
            });
        }
    }

}
