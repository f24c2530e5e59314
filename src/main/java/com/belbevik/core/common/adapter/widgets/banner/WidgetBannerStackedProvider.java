/*
 * Renders an AdBean as an endlessly looping, auto-advancing stack of image cards in a
 * VerticalScrollViewPager2. convert hands the items to a SlideAdapter whose positions wrap modulo
 * the list size, starts the pager far from position 0, and lets CardStackTransformer scale and
 * overlap the neighbouring cards. Auto-advance is a delayed Runnable per widget id, held in
 * runnableMap: page selection and window attach reschedule it through startToopTask, while detach
 * and rebinding cancel it through stopToopTask. The listeners of a binding are kept in the pager's
 * tag, so the next binding of a recycled view removes them before adding its own.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.VerticalScrollViewPager2;
import com.belbevik.core.view.ViewPager2;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetBannerStackedProvider extends BaseWidgetProvider<AdBean> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner_stacked;
    }

    @Override
    public int getItemViewType() {
        return 77;
    }

    @Override
    protected void initWidget(BaseViewHolder h, AdBean commonNewsBean) {
        // A zero or negative height from the bean falls back to 202 before it is passed to the
        // base class's initWidgetSize.
        int height = commonNewsBean.getHeight();
        if (height <= 0) {
            height = 202;
        }
        initWidgetSize(h, height);
    }

    /**
     * Holds at most one pending advance Runnable per widget id, because startToopTask cancels the
     * old entry before it stores a new one.
     */
    Map<Integer, Runnable> runnableMap = new HashMap<>();

    @Override
    public void convert(BaseViewHolder holder, AdBean commonNewsBean) {
        super.convert(holder, commonNewsBean);
        List<WidgetBannerBean> models = commonNewsBean.getItems(WidgetBannerBean.class);
        String cardCornerRadius = commonNewsBean.getRadius();
        int radius = 6;
        if (!TextUtils.isEmpty(cardCornerRadius)) {
            // An empty radius keeps the default of 6. A non-numeric one makes parseInt throw
            // NumberFormatException.
            radius = Integer.parseInt(cardCornerRadius);
        }

        // Used as the title's left and right padding in pixels. The bottom padding comes from
        // indicatorBottomMargin.
        int txTextPadding = 33;

        int indicatorBottomMargin = 20;

        VerticalScrollViewPager2 viewPager = holder.findView(R.id.banner);
        Object[] previous = (Object[]) viewPager.getTag(R.id.banner);
        // On a recycled view, the previous binding is undone first. Otherwise its callback and
        // attach listener would keep scheduling advances for the old widget id alongside the new
        // ones.
        if (previous != null) {
            viewPager.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) previous[0]);
            viewPager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) previous[2]);
            stopToopTask((Integer) previous[1]);
        }
        // This binding's attach listener, widget id and page callback, removed by the next binding.
        final Object[] binding = {null, commonNewsBean.getWidgetid(), null};
        // Slots 0 and 2 are still null here and are filled once the page callback and attach
        // listener are created below.
        viewPager.setTag(R.id.banner, binding);
        // Only the value "2" gives a transparent background. Any other value, including null,
        // gives white.
        if ("2".equals(commonNewsBean.getExt_bg_color())) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewPager.setBackgroundColor(Color.WHITE);
        }
        SlideAdapter adapter = new SlideAdapter(models, context, txTextPadding, indicatorBottomMargin);
        adapter.radius = radius;
        viewPager.setAdapter(adapter);
        // 1000 * size / 2 is 500 * size, always a multiple of size, so the first item is shown
        // with room to swipe both ways. For example, 5 items start at 2500, and 2500 % 5 = 0.
        viewPager.setCurrentItem(1000 * models.size() / 2, false);
        // Keeps three pages on each side laid out, so the transformer has cards to draw behind the
        // current one.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setPageTransformer(new CardStackTransformer());

        //都设置false为了防止裁剪，保证卡片缩放和位移能完美显示
        viewPager.setClipToPadding(false);
        // Without clipping disabled, the scaled and shifted neighbour cards would be cut off at
        // the pager's bounds.
        viewPager.setClipChildren(false);

        // Used as the delay in milliseconds before each automatic advance.
        int speed = commonNewsBean.getSpeed();

        // Every selection, whether from a swipe or from the timer, restarts the countdown. The
        // timer's own page change therefore schedules the next one, which keeps the carousel
        // running.
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                startToopTask(speed, viewPager, commonNewsBean.getWidgetid());
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
        binding[2] = pageCallback;

        final boolean[] attachState = {true};
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attachState[0] = true;
                Log.i("qwh", "attachState: true");
                //开启轮播
                startToopTask(speed, viewPager, commonNewsBean.getWidgetid());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attachState[0] = false;
                Log.i("qwh", "attachState: false");
                stopToopTask(commonNewsBean.getWidgetid());
            }
        };
        viewPager.addOnAttachStateChangeListener(attachListener);
        binding[0] = attachListener;
        // When the view is already attached, onViewAttachedToWindow does not fire for this new
        // listener, so the timer is started directly.
        if (viewPager.isAttachedToWindow()) {
            startToopTask(speed, viewPager, commonNewsBean.getWidgetid());
        }
    }

    /**
     * Cancels any pending advance for the id, then posts a new one after speed ms. The posted
     * Runnable moves this pager forward one page with animation, which fires onPageSelected and so
     * calls this method again.
     */
    private void startToopTask(int speed, VerticalScrollViewPager2 viewPager, int widgetid) {
        stopToopTask(widgetid);

        Runnable runnable = () -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        };
        runnableMap.put(widgetid, runnable);
        ThreadUtils.runOnUiThreadDelayed(runnable, speed);
    }

    /**
     * Does nothing when the id has no pending Runnable. The Runnable is removed from the main
     * handler, which is where runOnUiThreadDelayed posts it.
     */
    private void stopToopTask(int widgetid) {
        if (ObjectUtils.isNotEmpty(runnableMap)) {
            Runnable runnable = runnableMap.get(widgetid);
            if (runnable != null) {
                ThreadUtils.getMainHandler().removeCallbacks(runnable);
                runnableMap.remove(widgetid);
            }
        }
    }


    /**
     * Adapter for an endless strip in which virtual positions map onto the real list by modulo.
     */
    public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.ViewHolder> {
        private List<WidgetBannerBean> imageList; // 图片资源数组
        private int textPadding;
        private int indicatorBottomMargin;
        private Context mContext;
        int radius = 6;

        public SlideAdapter(List<WidgetBannerBean> imageList, Context mContext, int textPadding, int indicatorBottomMargin) {
            this.imageList = imageList;
            this.mContext = mContext;
            this.textPadding = textPadding;
            this.indicatorBottomMargin = indicatorBottomMargin;
        }

        @NonNull
        @Override

        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 创建每个轮播项的 ViewHolder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stack, parent, false);
            return new ViewHolder(view);
        }

        @Override

        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // 绑定每个轮播项的数据
            final int i = position % imageList.size();
            WidgetBannerBean bean = imageList.get(i);
            String titleContent = bean.getTitle();

            // A top-to-bottom fade from transparent to translucent black that darkens the bottom
            // of the title area.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, 0x35000000});
            // Radii come in x/y pairs for top-left, top-right, bottom-right, bottom-left, so only
            // the bottom corners are rounded, by radius * 3 px (18 px at the default radius 6).
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius * 3, radius * 3, radius * 3, radius * 3});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // A null or empty title hides the text view. The gradient background is applied only
            // when a title is shown.
            if (!TextUtils.isEmpty(titleContent)) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(titleContent);
                holder.textView.setGravity(Gravity.BOTTOM);
                holder.textView.setPadding(textPadding, 0, textPadding, indicatorBottomMargin);
                SDTypeFaces.setTitleTypeface(holder.textView);
                holder.textView.setBackground(gradientDrawable);
            } else {
                holder.textView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getTitle())) {
                holder.textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                holder.textView.setMaxLines(1);

            } else {
                holder.textView.setMaxLines(1);
                holder.textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);

            }

            // The loading drawable is shown while the image loads and also when loading fails.
            Glide.with(mContext).load(bean.getImage())
                    .error(com.belbevik.core.R.drawable.img_loading_460x308)
                    .placeholder(com.belbevik.core.R.drawable.img_loading_460x308)
                    .into(holder.imageView);

            holder.imageView.setContentDescription("图片");

            // A click opens the item's target through AtyIntent and then logs a banner-click event
            // with the item's title and param.
            holder.imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                    PointBean pointBean = new PointBean();
                    pointBean.setBanner_name(bean.getTitle());
                    pointBean.setBanner_id(bean.getParam());
                    // Reports the real item index i, not the large virtual position (e.g. 2502).
                    pointBean.setRank_num(String.valueOf(i));
                    PointUtil.onEvent(PointConstant.NEWS_CLICK_BANNER, pointBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // 无限轮播；没有数据时不显示任何项
            if (imageList == null || imageList.isEmpty()) {
                return 0;
            }
            // The huge count makes scrolling effectively endless in both directions from the
            // middle start position.
            return Integer.MAX_VALUE;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_icon);
                textView = itemView.findViewById(R.id.item_title);
            }
        }
    }


    private class MyTextBanner extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {
        private Context mContext;
        private AdBean commonNewsBean;
        private int radius;
        private int textPadding;
        private int indicatorBottomMargin;

        public MyTextBanner(List<WidgetBannerBean> datas, Context context, AdBean commonNewsBean, int radius, int textPadding, int indicatorBottomMargin) {
            super(datas);
            mContext = context;
            this.commonNewsBean = commonNewsBean;
            this.radius = radius;
            this.textPadding = textPadding;
            this.indicatorBottomMargin = indicatorBottomMargin;
        }


        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stack, parent, false));
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean bean, int position, int size) {
            ImageView iv = holder.getView(R.id.item_icon);
            String titleContent = bean.getTitle();
            TextView tv = holder.getView(R.id.item_title);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, 0x35000000});
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius * 3, radius * 3, radius * 3, radius * 3});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            if (!TextUtils.isEmpty(titleContent)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(titleContent);
                tv.setGravity(Gravity.BOTTOM);
                tv.setPadding(textPadding, 0, textPadding, indicatorBottomMargin);
                SDTypeFaces.setTitleTypeface(tv);
                tv.setBackground(gradientDrawable);
            } else {
                tv.setVisibility(View.GONE);
            }

            tv.setGravity(Gravity.BOTTOM | Gravity.LEFT);

            Glide.with(mContext).load(bean.getImage())
                    .error(R.drawable.img_loading_460x308)
                    .placeholder(R.drawable.img_loading_460x308)
                    .into(iv);

            iv.setContentDescription("图片");
            iv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                    PointBean pointBean = new PointBean();
                    pointBean.setBanner_name(bean.getTitle());
                    pointBean.setBanner_id(bean.getParam());
                    pointBean.setRank_num(String.valueOf(position));
                    PointUtil.onEvent(PointConstant.NEWS_CLICK_BANNER, pointBean);
                }
            });
        }


    }


    /**
     * 卡片叠加效果转换器
     * 实现前面卡片全部显示，后面的卡片间距变小，逐渐缩小
     */
    private class CardStackTransformer implements ViewPager2.PageTransformer {
        /**
         * Cached from the first page measured. If that page has no width yet, it stays 0 and is
         * read again on the next call.
         */
        private int pagerWidth = 0;
        // 默认偏移量
        private int horizontalOffsetBase = 120;
        // 最大缩放比例
        private static final float MAX_SCALE = 0.9f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (pagerWidth == 0) {
                pagerWidth = page.getWidth();
            }
            // Only pages strictly between -2 and 2 stay visible, so at most one card shows on each
            // side of the current one.
            if (position <= -2) {
                page.setVisibility(View.GONE);
            } else if (position >= 2) {
                page.setVisibility(View.GONE);
            } else {
                page.setVisibility(View.VISIBLE);
            }
            // 设置当前页和左侧低位页面的位置偏移量
            page.setTranslationX((horizontalOffsetBase - pagerWidth) * position);
            // 按位置计算缩放
            float scaleFactor = Math.min(MAX_SCALE - Math.abs(position) * (0.15f),MAX_SCALE);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // A negative Z that grows with distance draws cards closer to the centre on top of the
            // ones farther away.
            page.setTranslationZ(-Math.abs(position));
        }

    }

}
