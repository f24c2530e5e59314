/*
 * Shows a header and a grid of city entries, split into pages of rowNum by columnNum cells inside
 * a VerticalScrollViewPager2, with a circle indicator below. convert reads the row count from the
 * bean and builds a GridAdapter. Each page of that adapter holds a RecyclerView with a
 * GridLayoutManager and a CityAdapter over a subList of the items. The same rows-by-columns page
 * size gives the circle count passed to setIndicator. The header name, colour and visibility and
 * the "more" link come from the bean, and tapping the link or a cell navigates through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.city;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.VerticalScrollViewPager2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class WidgetCityProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * convert overwrites rowNum whenever rows is non-empty; otherwise the last value set stays.
     * Each page adapter keeps the value it was built with.
     */
    private int rowNum = 2;
    /**
     * The margin logic in CityAdapter handles column indexes 0 to 2 only, which matches this value
     * of 3.
     */
    private int columnNum = 3;

    @Override
    protected void initWidget(BaseViewHolder h, CommonListBean commonListBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_city;
    }

    @Override
    public int getItemViewType() {
        return 27;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonListBean commonListBean) {
        List<WidgetCityBean> models = commonListBean.getItems(WidgetCityBean.class);
        MagicIndicator magicIndicator = holder.getView(R.id.indicator);
        VerticalScrollViewPager2 viewPager = holder.getView(R.id.view_pager);
        if (!TextUtils.isEmpty(commonListBean.getRows())) {
            // parseInt throws on a non-numeric rows value. A value of 0 makes rowNum * columnNum
            // zero, so the modulo below throws ArithmeticException.
            rowNum = Integer.parseInt(commonListBean.getRows());
        }
        // Page count is the ceiling of size over cells per page. For example, 14 items with 2 rows
        // of 3 give 14 % 6 = 2, so 14 / 6 + 1 = 3 pages. An empty list gives 0.
        int size = models.size() % (rowNum * columnNum) == 0 ? models.size() / (rowNum * columnNum) : models.size() / (rowNum * columnNum) + 1;
        GridAdapter gridAdapter = new GridAdapter(models);
        viewPager.setAdapter(gridAdapter);
        // The indicator's circle count equals GridAdapter's page count, because both use the same
        // rowNum and columnNum.
        setIndicator(size, magicIndicator, viewPager);

        holder.setText(R.id.tv_name, commonListBean.getCatename());
        holder.setText(R.id.tv_more, commonListBean.getMore());
        TextView textView = holder.getView(R.id.tv_name);
        SDTypeFaces.setTitleTypeface(textView);
        // catename_color is a colour such as "#RRGGBB"; an empty one keeps the text's colour.
        if (!TextUtils.isEmpty(commonListBean.getCatename_color())) {
            textView.setTextColor(Color.parseColor(commonListBean.getCatename_color()));
        }
        // Only "1" shows the header row. Any other value, including null, hides it.
        if ("1".equals(commonListBean.getShow_catename())) {
            holder.setGone(R.id.ll, false);
        } else {
            holder.setGone(R.id.ll, true);
        }

        // Only "none" hides the "more" link. Any other value shows it and makes it open the list's
        // target.
        if ("none".equals(commonListBean.getMore_position())) {
            holder.setGone(R.id.tv_more, true);
        } else {
            holder.setGone(R.id.tv_more, false);
            holder.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(commonListBean);
                }
            });
        }
    }

    /**
     * Draws one borderless circle per page, and a tapped circle jumps the pager to that page.
     * Syncing with swipes is left to CustomVPHelper.bind.
     */
    private void setIndicator(int size, MagicIndicator magicIndicator, VerticalScrollViewPager2 viewPager) {
        CircleNavigator circleNavigator = new CircleNavigator(context);
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(ContextCompat.getColor(context, R.color.primary));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        CustomVPHelper.bind(magicIndicator, viewPager);
    }

    private class CityAdapter extends BaseQuickAdapter<WidgetCityBean, BaseViewHolder> {

        CityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final WidgetCityBean bean) {

            ImageView view = helper.getView(R.id.reporter_iv);
            // The VIP badge is cleared explicitly in the else branch, so a recycled cell does not
            // keep a badge from an earlier entry.
            if ("1".equals(bean.getIs_v())) {
                view.setForeground(getContext().getResources().getDrawable(R.drawable.icon_vip, null));
                view.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
            } else {
                view.setForeground(null);
            }

            // The icon is cropped to a circle, and placeholder_account is shown if loading fails.
            RequestBuilder<Drawable> transform = Glide.with(getContext())
                    .load(bean.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform());
            transform.into(view);

            helper.setText(R.id.reporter_name, bean.getTitle());

            CardView cardView = helper.getView(R.id.card_view);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            layoutParams.topMargin = ConvertUtils.dp2px(6);
            layoutParams.bottomMargin = ConvertUtils.dp2px(6);
            // Each page has its own adapter starting at 0 and holds whole rows of 3, so position %
            // 3 is the grid column. For example, position 4 gives column 1, with margins of 9 and
            // 8 dp. The outer columns get 13 dp on their outer side.
            int index = helper.getBindingAdapterPosition() % columnNum;
            if (index == 0) {
                layoutParams.leftMargin = ConvertUtils.dp2px(13);
                layoutParams.rightMargin = ConvertUtils.dp2px(4);
            } else if (index == 1) {
                layoutParams.leftMargin = ConvertUtils.dp2px(9);
                layoutParams.rightMargin = ConvertUtils.dp2px(8);
            } else if (index == 2) {
                layoutParams.leftMargin = ConvertUtils.dp2px(5);
                layoutParams.rightMargin = ConvertUtils.dp2px(13);
            }
            cardView.setLayoutParams(layoutParams);

            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
        }
    }

    /**
     * Pager adapter with one item per page. Each page gets its own inner grid list.
     */
    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.PagerHolder> {
        private List<WidgetCityBean> items;
        int size;
        private int pageRows;
        public GridAdapter(List<WidgetCityBean> items) {
            this.items = items;
            // Keeps the rowNum in effect when the adapter was built, so a later convert that
            // changes rowNum does not change this adapter's slicing.
            pageRows = rowNum;
            size = items.size() % (rowNum * columnNum) == 0 ? items.size() / (rowNum * columnNum) : items.size() / (rowNum * columnNum) + 1;

        }

        @Override
        public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is inflated without a parent, so MATCH_PARENT params are set explicitly to
            // make it fill the pager.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_layout_widget_top_viewpager, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PagerHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PagerHolder holder, int position) {
            // A new layout manager and CityAdapter are created on every bind, so a recycled page
            // shows no cells from its previous position.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnNum);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            CityAdapter adapter = new CityAdapter(R.layout.core_layout_widget_city_adapter);
            // Every page but the last takes a full slice, and the last takes the remainder. For
            // example, 14 items at 6 per page give 0–6, 6–12 and 12–14.
            if (position < size - 1) {
                adapter.setNewInstance(items.subList(position * pageRows * columnNum, (position + 1) * pageRows * columnNum));
            } else {
                adapter.setNewInstance(items.subList(position * pageRows * columnNum, items.size()));
            }
            holder.recyclerView.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            // An empty list reports no pages. This matches the 0 page count computed in the
            // constructor.
            if (items != null && items.size() > 0) {
                return size;
            } else {
                return 0;
            }
        }

        class PagerHolder extends RecyclerView.ViewHolder {
            private RecyclerView recyclerView;

            public PagerHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            }
        }
    }

}
