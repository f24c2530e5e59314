/*
 * Shows a horizontal row of reporter cards for a CommonNewsBean widget. The base provider does the
 * shared widget binding. This class adds its work in initWidgetRecycleView, where it takes the
 * WidgetReporterBean entries out of the item and hands them to a new SdhAdapter. Each card shows a
 * circular avatar, a name and, for VIP entries, a badge, and a tap opens the entry through
 * AtyIntent.jumpTo. On device models found in CoreStringType.deviceModel, the cards, avatar and
 * text are drawn larger.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        super.convert(helper,item);
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView widget_more, TextView widget_title, CommonNewsBean item) {
        // The base call comes first, so the background colour and adapter set below override
        // anything it sets on recycleView.
        super.initWidgetRecycleView(recycleView, widget_more,widget_title,item);
        List<WidgetReporterBean> items = item.getItems(WidgetReporterBean.class);
        // A new adapter is built on every bind, so no card state carries over from an earlier
        // item.
        SdhAdapter sdhAdapter = new SdhAdapter(R.layout.core_layout_widget_sdh_adapter);
        recycleView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorRecycleBack));
        recycleView.setAdapter(sdhAdapter);
        // The list becomes the adapter's data as given; an empty list shows no cards.
        sdhAdapter.setNewInstance(items);
    }

    @Override
    public int getItemViewType() {
        // Fixed view-type key that the multi-type adapter uses to route items to this provider. It
        // must differ from the other providers' keys, such as 0x17 in WidgetSdhSubscribeProvider
        // and 0x1A in WidgetThinkTankProvider.
        return 0x19;
    }

    private class SdhAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

        SdhAdapter(int layoutRes) {
            super(layoutRes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WidgetReporterBean item) {

            ImageView reporter_iv = holder.getView(R.id.reporter_iv);
            TextView reporter_name = holder.getView(R.id.reporter_name);
            // On listed models, each card is 28% of the screen width wide and 1.2 times that tall.
            // For example, a 1080 px screen gives (int) 302.4 = 302 px wide and (int) 362.4 = 362
            // px tall. The avatar is fixed at 138 dp square.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                LinearLayout parent = holder.getView(R.id.parent);
                int mScreenWidth = (int) (ScreenUtils.getScreenWidth() * 0.28);
                parent.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth * 1.2)));
                ViewGroup.LayoutParams params = reporter_iv.getLayoutParams();
                params.width = SizeUtils.dp2px(138);
                params.height = SizeUtils.dp2px(138);
                reporter_iv.setLayoutParams(params);
                reporter_name.setTextSize(26);
            } else {
                reporter_name.setTextSize(13);
            }
            // View.setForeground exists from API 23 (M); below that no badge is drawn. The
            // explicit null clears a badge left on a recycled holder that last showed a VIP entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (item.isVip()) {
                    reporter_iv.setForeground(WidgetSdhProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                    reporter_iv.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    reporter_iv.setForeground(null);
                }
            }

            // Glide shows placeholder_account if the icon fails to load, and crops the image to a
            // circle.
            Glide.with(getContext())
                    .load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(reporter_iv);

            reporter_name.setText(item.getTitle());

            // The listener is replaced on every bind so that it captures the current item;
            // NoDoubleClickListener drops rapid repeat taps.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
