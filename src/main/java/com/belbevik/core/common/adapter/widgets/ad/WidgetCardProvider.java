/*
 * Binds a card widget: a header with colored backgrounds, an icon and a title, above a manually
 * paged banner of CardBean entries. convert gives the banner a new MyCardBanner adapter on every
 * bind and sets a centered rectangle indicator with fixed colors. It then paints the header
 * backgrounds from the item's color strings and loads the icon. MyCardBanner inflates one page
 * layout per holder and binds each card's number, title, subtitle and click.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

public class WidgetCardProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
        List<CardBean> beans = item.getItems(CardBean.class);
        Banner<CardBean, MyCardBanner> myBanner = holder.findView(R.id.card_banner);
        // Each bind installs a new adapter, so the banner pages always come from the current
        // item's list.
        myBanner.setAdapter(new MyCardBanner(beans, context,item));//设置适配器
        // Auto loop is turned off, so pages change only when the user swipes.
        myBanner.isAutoLoop(false);//关闭自动轮播
        myBanner.setIndicator(new RectangleIndicator(context));
        myBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);//设置指示器位置
        myBanner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.login_blue_1));//设置正常状态下的指示器圆点颜色
        myBanner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.blue_123));//设置选中状态下的指示器圆点颜色


        //这里开始是卡片的头部设置
        String bg_top = item.getBg_top();
        String bg_title = item.getBg_title();
        String top_title = item.getTop_title();
        String top_icon = item.getTop_icon();
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.card_title_biglayout);
        // The header background must be a GradientDrawable for this cast. Its fill is replaced
        // with bg_top, and Color.parseColor throws IllegalArgumentException for text it cannot
        // read as a color.
        GradientDrawable mBGDrawable = (GradientDrawable) layout.getBackground();
        mBGDrawable.setColor(Color.parseColor(bg_top));

        LinearLayout smallLayout = (LinearLayout) holder.getView(R.id.card_title_smalllayout);
        GradientDrawable mBGDrawable2 = (GradientDrawable) smallLayout.getBackground();
        // The inner title strip gets its own color from bg_title under the same format rule.
        mBGDrawable2.setColor(Color.parseColor(bg_title));

        ImageView image = holder.getView(R.id.card_title_image);
        // The icon is loaded with corners rounded by 16, and a load failure shows the loading
        // drawable.
        Glide.with(context)
                .load(top_icon)
                .transform(new GlideRoundTransform(16))
                .error(R.drawable.img_loading_186x135)
                .into(image);

        TextView viewById = holder.getView(R.id.card_title_title);
        viewById.setText(top_title);

        // The title doubles as the icon's accessibility description.
        image.setContentDescription(top_title);

    }

    @Override
    public int getItemViewType() {
        // The adapter uses this type to route card rows to this provider.
        return 52;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_widget_layout_card;
    }


    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }


    /**
     * Banner adapter that turns each CardBean into one page, using the context passed in for
     * inflation.
     */
    private class MyCardBanner extends BannerAdapter<CardBean, BaseViewHolder> {
        private Context mContext;
        private CommonListBean commonListBean;

        public MyCardBanner(List<CardBean> data, Context context,CommonListBean item) {
            super(data);
            mContext = context;
            commonListBean = item;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The view is inflated with attachToRoot false, so the banner attaches it itself.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.core_widget_layout_card_itme, parent, false);
            BaseViewHolder holder = new BaseViewHolder(layout);
            return holder;

        }

        @Override
        public void onBindView(BaseViewHolder holder, CardBean bean, int position, int size) {
            LinearLayout viewById = holder.getView(R.id.card_layout);
            // A debounced click opens the card's own target through AtyIntent.
            viewById.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
            TextView numberView = holder.getView(R.id.card_comment_number);
            String numberText = bean.getNum();
            // The count view is shown only when the number text is neither null nor empty;
            // otherwise it is removed from the layout.
            if (!TextUtils.isEmpty(numberText)) {
                numberView.setVisibility(View.VISIBLE);
                numberView.setText(numberText);
            } else {
                numberView.setVisibility(View.GONE);
            }
            holder.setText(R.id.card_comment_comment, bean.getTitle());
            holder.setText(R.id.card_comment_depart, bean.getSub_title());
        }
    }
}
