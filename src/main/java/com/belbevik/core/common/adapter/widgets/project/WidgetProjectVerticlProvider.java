/*
 * Shows a horizontal list of portrait image cards with titles beneath, and each card opens its
 * target through AtyIntent.jumpTo when tapped. initWidgetRecycleView runs the base setup, then
 * attaches a new ReproterAdapter filled with the items read as WidgetAdMoreBean. convert
 * additionally passes the widget_common_recycle view to initWidgetRecycleViewScroll after the base
 * convert.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetProjectVerticlProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Holds the adapter built by the most recent initWidgetRecycleView call; each call replaces
     * it.
     */
    ReproterAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.widget_common_recycle);
        initWidgetRecycleViewScroll(recyclerView);
    }

    @Override
    public int getItemViewType() {
        // Widgets of type 51 are bound by this provider.
        return 51;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView tvTitle, TextView tvMore, CommonListBean item) {
        super.initWidgetRecycleView(recycleView, tvTitle, tvMore, item);
        List<WidgetAdMoreBean> list = item.getItems(WidgetAdMoreBean.class);
        recycleView.setAdapter(adapter = new ReproterAdapter(R.layout.core_layout_project_verticl));
        adapter.setNewInstance(list);

    }

    private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        ReproterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetAdMoreBean item) {
            ImageView iv = (ImageView) helper.getView(R.id.verticl_iv);
            // Three cards share the screen width minus 44 dp: a 1080 px screen at density 3 gives
            // (1080 − 132) / 3 = 316 px per card.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44)) / 3;
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = width;
            // Height is 1.3 times the width, so 316 px wide gives 410 px tall.
            layoutParams.height = (int) (1.3 * width);
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_loading_400x535)
                    .into(iv);
           TextView tvName = helper.getView(R.id.verticl_text);
            // The short title is used when present, otherwise the full title; listed device models
            // get 28sp text instead of 14sp.
            String title = TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title();
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                tvName.setTextSize(28);
            } else {
                tvName.setTextSize(14);
            }
            tvName.setText(title);
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the first card gets setLeftSpace applied to its parent view.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }

}
