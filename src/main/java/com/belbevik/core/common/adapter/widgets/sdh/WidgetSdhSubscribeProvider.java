/*
 * Shows a horizontal row of reporter cards, each with a subscribe button, for a CommonListBean
 * widget. It uses the same avatar, name, VIP badge and tap handling as WidgetSdhProvider, plus a
 * button label and a left inset on the first card. initWidgetRecycleView takes the
 * WidgetReporterBean entries from the item, builds a fresh SdhAdapter, fills it and attaches it to
 * the RecyclerView. On device models found in CoreStringType.deviceModel, the cards and their text
 * are drawn larger.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhSubscribeProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Holds only the adapter from the latest bind; each call to initWidgetRecycleView replaces it.
     */
    SdhAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean commonList) {
        super.convert(helper, commonList);
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView widget_more, TextView widget_title, CommonListBean item) {
        super.initWidgetRecycleView(recycleView,widget_more,widget_title,item);
        List<WidgetReporterBean> items = item.getItems(WidgetReporterBean.class);
        adapter = new SdhAdapter(R.layout.core_layout_widget_sdh_sub_adapter);

        // The data is set before the adapter is attached, so the RecyclerView lays out the full
        // list on its first pass.
        adapter.setNewInstance(items);

        recycleView.setAdapter(adapter);
    }


    @Override
    public int getItemViewType() {
        // Fixed view-type key for this provider; it must not clash with other providers' keys,
        // such as 0x19 in WidgetSdhProvider.
        return 0x17;
    }

    /**
     * Extends BaseWidgetChildAdapter rather than BaseQuickAdapter directly, which supplies
     * setLeftSpace for the first card.
     */
    private class SdhAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        SdhAdapter(int layoutRes) {
            super(layoutRes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WidgetReporterBean item) {
            ImageView reporter_iv = holder.getView(R.id.reporter_iv);
            TextView reporter_name = holder.getView(R.id.reporter_name);
            TextView reporter_btn = holder.getView(R.id.reporter_btn);

            // On listed models, the card is 28% of the screen width wide and 1.2 times that tall;
            // a 1080 px screen gives 302 by 362 px. The avatar is 138 dp square, and the button
            // text is 28 where other models get 14.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                LinearLayout parent = holder.getView(R.id.parent);
                int mScreenWidth = (int) (ScreenUtils.getScreenWidth() * 0.28);
                parent.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth * 1.2)));
                ViewGroup.LayoutParams params = reporter_iv.getLayoutParams();
                params.width = SizeUtils.dp2px(138);
                params.height = SizeUtils.dp2px(138);
                reporter_iv.setLayoutParams(params);
                reporter_name.setTextSize(26);
                reporter_btn.setTextSize(28);
            } else {
                reporter_btn.setTextSize(14);
                reporter_name.setTextSize(13);
            }

            // Both branches require API 23 (M), where setForeground exists. A non-VIP item clears
            // any badge left on a recycled holder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
                reporter_iv.setForeground(WidgetSdhSubscribeProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                reporter_iv.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reporter_iv.setForeground(null);
            }

            Glide.with(getContext())
                    .load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(reporter_iv);

            reporter_name.setText(item.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the subscribe_str
            // resource.
            reporter_btn.setText(TextUtils.isEmpty(item.getBtn_text()) ? getContext().getString(R.string.subscribe_str) : item.getBtn_text());

            // The listener is set again on each bind so that the tap opens this card's own item;
            // rapid repeat taps are dropped.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    AtyIntent.jumpTo(item);
                }
            });

            // getBindingAdapterPosition is the holder's position in this adapter, so only the
            // first card gets the left space.
            if(holder.getBindingAdapterPosition() == 0){
                setLeftSpace(holder.getView(R.id.parent));
            }

        }
    }
}
