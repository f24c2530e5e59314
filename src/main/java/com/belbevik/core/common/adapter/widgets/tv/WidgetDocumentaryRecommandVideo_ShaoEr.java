/*
 * Fills the widget's RecyclerView with a two-column, non-scrolling grid of DocuRecomVideoBean
 * cards, after the base class's own setup runs. Each card shows a cropped, rounded thumbnail and a
 * title, using short_title when it is not empty. A duration label appears only when present, and
 * the video icon is hidden for items whose opentype is "article". initWidget is left empty, and a
 * card tap opens the item through AtyIntent.to with its opentype and param.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

//纪录片组件推荐,少儿组件的卡片ui样式做的单独适配
public class WidgetDocumentaryRecommandVideo_ShaoEr extends BaseWidgetProvider<CommonListBean> {
    /**
     * The grid's span count; the left or right column test in convert (position % 2) assumes it
     * stays 2.
     */
    private final int COLUMN_NUM = 2;

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView txtTitle, TextView txtMore, CommonListBean item) {
        // The base setup runs first, so the layout manager and adapter assigned below are the ones
        // that remain in effect.
        super.initWidgetRecycleView(recyclerView, txtTitle, txtMore, item);
        List<DocuRecomVideoBean> data = item.getItems(DocuRecomVideoBean.class);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // These are raw pixels, not dp, so the side inset is 25px on every screen density.
        recyclerView.setPadding(25, 0, 25, 0);
        // Vertical scrolling is turned off so the grid does not scroll inside its own view, and
        // the whole card set moves with the surrounding list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMN_NUM) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        VerticalAdapter adapter = new VerticalAdapter(R.layout.core_layout_widget_docurecom_video_shaoer, data);
        recyclerView.setAdapter(adapter);
    }

    private class VerticalAdapter extends BaseWidgetChildAdapter<DocuRecomVideoBean, BaseViewHolder> {

        public VerticalAdapter(int layoutResId, List<DocuRecomVideoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final DocuRecomVideoBean item) {
            holder.setGone(R.id.iv_video_icon, "article".equals(item.getOpentype()));
            ImageView imageView = holder.getView(R.id.docurecom_video_image);
            //少二组件,如果imageview是左边的就设置对应的边距
            if (getItemPosition(item) % 2 == 0) {
                // An even position is the left column, for example positions 0 and 2. It gets a
                // 6dp right gap toward its neighbour, with the other sides zeroed.
                imageView.setPadding(0, 0, SizeUtils.dp2px(6), 0);
            } else {
                // An odd position is the right column. Only its right padding is cleared, which
                // removes the 6dp gap a recycled left-column view would still carry.
                imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(), 0, imageView.getPaddingBottom());
            }
            Glide.with(getContext())
                    .load(item.getThumbnail())
                    .placeholder(R.drawable.shape_two_columns_default)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(imageView);
            TextView titleTextView = holder.getView(R.id.docurecom_video_title);
            // Both branches set a size, so a recycled view never keeps a size from another device
            // check.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                titleTextView.setTextSize(28);
            } else {
                titleTextView.setTextSize(14);
            }
            if (TextUtils.isEmpty(item.getShort_title())) {
                titleTextView.setText(item.getTitle());
            } else {
                titleTextView.setText(item.getShort_title());
            }
            String duration = item.getDuration();
            TextView tvDuration = holder.getView(R.id.docurecom_video_duration);
            // The text is set even when empty, and visibility then decides whether the label takes
            // any space.
            tvDuration.setText(duration);
            if (!TextUtils.isEmpty(duration)) {
                tvDuration.setVisibility(View.VISIBLE);
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            View containParent = holder.getView(R.id.parent);
            // A new listener captures this bind's item, replacing the one from any earlier bind of
            // the recycled view.
            containParent.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return 68;
    }
}
