/*
 * Binds a home-page widget that pairs an image banner with a vertical list of titles, both filled
 * from the first WidgetImgSlideNewList in the widget's items. In style "0" the list shows the
 * banner's own items, and an onPageChange listener moves a highlighted row in step with each
 * banner page through AutoPollAdapter.firstItemPosition and SlideManager's small flag. Any other
 * style shows the article list scrolling on its own timer. AutoPollAdapter reports an effectively
 * endless count and maps each position onto its data by remainder, so list positions grow past the
 * data size while the highlight is tracked by adapter position. ImgBanner draws the banner pages,
 * and the rows of both adapters open their item through AtyIntent.jumpTo when tapped.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.AutoPollVerticalRecyclerView;
import com.belbevik.core.view.SlideManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页带图轮播、文字轮播
 */
public class WidgetImgSlideNewsProvider extends BaseWidgetProvider<WidgetImgSlideNew> {

    @Override
    public int getItemViewType() {
        return 62;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_img_silde_news;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, WidgetImgSlideNew wisn) {
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetImgSlideNew wisn) {
        super.convert(helper, wisn);
        Banner sildeImg = helper.getView(R.id.silde_img);
        AutoPollVerticalRecyclerView sildeNews = helper.getView(R.id.silde_news);
        // On models listed in CoreStringType.deviceModel the banner is sized from the screen width
        // and the list is made 15dp taller than it; on a 1080px-wide screen the banner becomes 324
        // by 437 px (324 × 1.35 = 437.4, truncated).
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            ViewGroup.LayoutParams layoutParams = sildeNews.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = sildeImg.getLayoutParams();
            layoutParams2.width = (int) (ScreenUtils.getScreenWidth() * 0.3);
            layoutParams2.height = (int) (layoutParams2.width * 1.35);
            sildeImg.setLayoutParams(layoutParams2);
            layoutParams.height = layoutParams2.height + SizeUtils.dp2px(15);
            sildeNews.setLayoutParams(layoutParams);
        }
        // Both lists stay empty when the widget has no items, so the banner and list adapters are
        // still given non-null data.
        ArrayList<NewsBean> imageList = new ArrayList<>();
        ArrayList<NewsBean> articleList = new ArrayList<>();
        List<WidgetImgSlideNewList> items = wisn.getItems(WidgetImgSlideNewList.class);
        if (items.size() > 0) {
            WidgetImgSlideNewList widgetImgSlideNewList = items.get(0);
            imageList = widgetImgSlideNewList.getImageList();
            articleList = widgetImgSlideNewList.getArticleList();
        }
        ImgBanner imgBanner = new ImgBanner(imageList, context, wisn);
        // The context is cast to LifecycleOwner so the banner can follow the host's lifecycle;
        // when the cast fails, the banner runs without that observer.
        try {
            sildeImg.addBannerLifecycleObserver((LifecycleOwner) getContext());
        } catch (Exception e) {
        }
        sildeImg.setAdapter(imgBanner);
        // getTime is in seconds, so 3 gives a 3000 ms loop; zero or a negative value falls back to
        // the banner library's default loop time.
        sildeImg.setLoopTime(wisn.getTime() > 0 ? wisn.getTime() * 1000L : BannerConfig.LOOP_TIME);
        sildeImg.setIndicator(new RectangleIndicator(context));
        sildeImg.setIndicatorGravity(1);
        sildeImg.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.half_transparent));
        sildeImg.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));


        // Snaps the target row to the top of the list. Only backward moves in onPageSelected use
        // it, because they scroll smoothly, while forward moves jump with
        // scrollToPositionWithOffset.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        SlideManager gridLayoutManager = new SlideManager(getContext(), SlideManager.VERTICAL, false);
        sildeNews.setLayoutManager(gridLayoutManager);
        if ("0".equals(wisn.getStyle())) {//带图轮播
            AutoPollAdapter adapter = new AutoPollAdapter(imageList, wisn, gridLayoutManager);
            sildeNews.setAdapter(adapter);
            sildeImg.addOnPageChangeListener(new onPageChange(sildeImg, sildeNews, imageList, gridLayoutManager, adapter, smoothScroller));
            // Row 0 is marked before any page change so that the first page's title starts out
            // highlighted.
            adapter.firstItemPosition = 0;
            adapter.notifyItemChanged(0);
        } else {//新闻轮播
            // Any other style uses the article list with the manager's small mode on and lets the
            // list scroll itself every getTime × 1000 ms, with no fallback interval here.
            gridLayoutManager.setSmall(true);
            sildeNews.setAdapter(new AutoPollAdapter(articleList, wisn, gridLayoutManager));
            sildeNews.setTimeAutoPoll(wisn.getTime() * 1000L);
            sildeNews.start();
            try {
                sildeNews.addLifecycleObserver((LifecycleOwner) getContext());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps the title list in step with the banner: it works out the direction of each page
     * change, then moves the highlighted row to a list position whose item matches the new page.
     */
    private class onPageChange implements OnPageChangeListener {
        Banner sildeImg;
        RecyclerView sildeNews;
        ArrayList<NewsBean> imageList;
        SlideManager manager;
        AutoPollAdapter adapter;
        LinearSmoothScroller smoothScroller;
        /**
         * currentPosition is the last selected page and is used to tell direction; normalSmall is
         * true when the last move went forward, including the wrap from the last page to page 0.
         */
        int currentPosition = 0;
        boolean normalSmall = false;

        public onPageChange(Banner sildeImg, RecyclerView sildeNews, ArrayList<NewsBean> imageList, SlideManager manager, AutoPollAdapter adapter, LinearSmoothScroller smoothScroller) {
            this.sildeImg = sildeImg;
            this.sildeNews = sildeNews;
            this.imageList = imageList;
            this.manager = manager;
            this.adapter = adapter;
            this.smoothScroller = smoothScroller;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageSelected(int position) {
            // This test must come before the next one: going from page 0 to the last page has
            // position > currentPosition and would otherwise count as forward.
            if (currentPosition == 0 && position == imageList.size() - 1) {//手动从左往右
                Log.e("qwh", "left");
                normalSmall = false;
            } else if (position > currentPosition || (currentPosition == imageList.size() - 1 && position == 0)) {//轮播和手动拨动方向从右往左
                Log.e("qwh", "right");
                normalSmall = true;
            } else if (position < currentPosition) {//手动从右往左拨动
                Log.e("qwh", "left");
                normalSmall = false;
            }
            currentPosition = position;
            Log.e("qwh", "position==" + position);
            // List positions are unbounded, so this row index can exceed the page count once the
            // list has gone round; the arithmetic below keeps the target in the same cycle or the
            // next one.
            int childLayoutPosition = manager.findFirstVisibleItemPosition();
            Log.e("qwh", "childLayoutPosition==" + childLayoutPosition);
            int scorllPosition = 0;
            if (normalSmall) {//轮播和手动拨动方向从右往左
                // With 4 pages, first visible row 5 and new page 2, the target is 6: 6 / 4 = 1 and
                // 6 % 4 = 2, so 1 × 4 + 2 = 6. From row 7 to page 0 the target is 8, which divides
                // evenly and stays 8, the start of the next cycle. When the row has not passed the
                // page index, the page index itself is used.
                if (childLayoutPosition > position) {
                    scorllPosition = childLayoutPosition + 1;
                    int amount = scorllPosition / imageList.size();
                    if (scorllPosition % imageList.size() == 0) {
                        scorllPosition = imageList.size() * amount;
                    } else {
                        scorllPosition = amount * imageList.size() + position;
                    }
                } else {
                    scorllPosition = position;
                }
                Log.e("qwh", "scorllPosition222==" + scorllPosition);
                setFrist(childLayoutPosition, manager, adapter, scorllPosition, smoothScroller);
            } else {
                scorllPosition = position;
                // Backward moves step one row up from the first visible row, or use the page index
                // while the list is still within the first cycle; with 4 pages, row 6 going to
                // page 1 targets row 5, which shows item 1.
                if (childLayoutPosition > position) {
                    scorllPosition = childLayoutPosition - 1;
                } else {
                    scorllPosition = position;
                }
                Log.e("qwh", "scorllPosition333==" + scorllPosition);
                // The old row is rebound to drop its highlight and the target row is rebound to
                // gain it, while the smooth scroll brings the target to the top.
                if (manager != null && adapter != null && smoothScroller != null) {
                    manager.setSmall(false);
                    adapter.firstItemPosition = scorllPosition;
                    adapter.notifyItemChanged(childLayoutPosition);
                    smoothScroller.setTargetPosition(scorllPosition);
                    manager.startSmoothScroll(smoothScroller);
                    adapter.notifyItemChanged(scorllPosition);
                }
            }
            Log.e("qwh", "scorllPosition333==" + (scorllPosition));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Forward counterpart of the backward branch: it puts the manager in small mode, marks the
     * target row, rebinds the old and new rows and jumps straight to the target without animation.
     * It does nothing if any helper is null.
     */
    private void setFrist(int childLayoutPosition, SlideManager manager, AutoPollAdapter adapter, int scorllPosition, LinearSmoothScroller smoothScroller) {
        if (manager == null || adapter == null || smoothScroller == null) {
            return;
        }
        manager.setSmall(true);
        adapter.firstItemPosition = scorllPosition;
        adapter.notifyItemChanged(childLayoutPosition);
        manager.scrollToPositionWithOffset(scorllPosition, 0);
        adapter.notifyItemChanged(scorllPosition);
    }

    /**
     * 文章滚动适配器
     */
    private class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

        /**
         * Titles shown in the rows, read by position modulo their count; the list may be empty,
         * and rows then bind nothing.
         */
        private List<NewsBean> mData;
        private WidgetImgSlideNew widgetImgSlideNew;
        private SlideManager manager;

        public AutoPollAdapter(List<NewsBean> itemDatas, WidgetImgSlideNew widgetImgSlideNew, SlideManager manager) {
            this.mData = itemDatas;
            this.widgetImgSlideNew = widgetImgSlideNew;
            this.manager = manager;

        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = R.layout.core_layout_widget_img_slide_news_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Empty data leaves the row as inflated, which also keeps the modulo below from
            // dividing by zero.
            if (mData == null || mData.size() == 0) {
                return;
            }
            // Each list position maps onto the data by remainder: with 4 titles, position 6 shows
            // title 2.
            NewsBean newsBean = mData.get(position % mData.size());
            // Listed device models get double the text size, in line with the larger banner set up
            // in convert.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                holder.tv.setTextSize(32);
            } else {
                holder.tv.setTextSize(16);
            }
            holder.tv.setText(newsBean.getTitle());
            holder.tv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(newsBean);
                }
            });
            // Style "1" shows plain titles, with no indicator icon and no highlight styling.
            if ("1".equals(widgetImgSlideNew.getStyle())) {
                return;
            }
            // Only the row at firstItemPosition is styled as selected. Every other row is reset to
            // the plain circle, dark text and content typeface, because a row being rebound may
            // have been the selected one before.
            if (firstItemPosition == position) {
                if (widgetImgSlideNew.isSelectArrow()) {
                    setView(holder, R.drawable.ic_slide_arrow);
                } else {
                    setView(holder, R.drawable.ic_slide_cir_select);
                }
                if (widgetImgSlideNew.getSelectColor() != null && widgetImgSlideNew.getSelectColor().length() > 0) {
                    holder.tv.setTextColor(ColorUtil.getColorArgb(widgetImgSlideNew.getSelectColor()));
                }
                if (widgetImgSlideNew.isSelectBold()) {
                    SDTypeFaces.setTitleTypeface(holder.tv);//字体
                }
            } else {
                Glide.with(getContext()).load(R.drawable.ic_slide_cir).into(holder.iv);
                holder.tv.setTextColor(ContextCompat.getColor(context, R.color.black_333));
                SDTypeFaces.setContentTypeface(holder.tv);//字体
            }
        }

        /**
         * Loads the indicator drawable, wraps it for tinting and tints it with the widget's select
         * colour, or with the dark text colour when no select colour is set.
         */
        private void setView(@NonNull BaseViewHolder holder, int id) {
            Drawable wrap;
            if (widgetImgSlideNew.getSelectColor() != null && widgetImgSlideNew.getSelectColor().length() > 0) {
                 wrap = DrawableCompat.wrap(context.getResources().getDrawable(id, null));
                wrap.setTint(ColorUtil.getColorArgb(widgetImgSlideNew.getSelectColor()));
                holder.iv.setImageDrawable(wrap);
            } else {
                 wrap = DrawableCompat.wrap(context.getResources().getDrawable(id, null));
                wrap.setTint(ContextCompat.getColor(context, R.color.black_333));
                holder.iv.setImageDrawable(wrap);
            }

        }

        //设置无限加载个数
        @Override
        public int getItemCount() {
            // The list can keep scrolling in one direction because real items repeat through the
            // modulo in onBindViewHolder.
            return Integer.MAX_VALUE;
        }

        //不回收ViewHolder
        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        /**
         * Adapter position of the highlighted row; it is set before notifyItemChanged so the
         * rebinds in onBindViewHolder pick up the new value.
         */
        private int firstItemPosition = 0;

        class BaseViewHolder extends RecyclerView.ViewHolder {

            TextView tv;
            ImageView iv;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_tv);
                iv = itemView.findViewById(R.id.item_iv);
            }
        }

    }

    /**
     * 带图轮播adapter
     */
    private class ImgBanner extends BannerAdapter<NewsBean, BaseViewHolder> {

        private Context mContext;
        WidgetImgSlideNew slideNew;

        public ImgBanner(List<NewsBean> mDatas, Context mContext, WidgetImgSlideNew slideNew) {
            super(mDatas);
            this.mContext = mContext;
            this.slideNew = slideNew;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = R.layout.politics_imgsilde_item;
            View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
            BaseViewHolder baseViewHolder = new BaseViewHolder(view);
            return baseViewHolder;
        }

        @Override
        public void onBindView(BaseViewHolder holder, NewsBean data, int position, int size) {
            ImageView itemIcon = holder.getView(R.id.banner_item_icon);
            holder.getView(R.id.banner_item_title).setVisibility(View.GONE);
            itemIcon.setVisibility(View.VISIBLE);
            // Both "small" and "big" give the same 5dp rounded corners with a centre crop; any
            // other value loads the image without these transformations. Either way, a failed load
            // shows the error drawable.
            String radius = this.slideNew.getRadius();
            int radiusInt = 0;
            switch (radius) {
                case "small":
                case "big":
                    radiusInt = 5;
            }
            if (radiusInt > 0) {
                Glide.with(mContext).load(data.getImage()).error(R.drawable.img_loading_400x535).transform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(radiusInt)))
                ).into(itemIcon);
            } else {
                Glide.with(mContext).load(data.getImage()).error(R.drawable.img_loading_400x535).into(itemIcon);
            }
            // The title is used as the content description so that screen readers announce each
            // slide.
            itemIcon.setContentDescription(data.getTitle());
            itemIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(data);
                }
            });
        }
    }
}
