/*
 * Shows a think-tank widget as a vertically scrolling ViewPager of ThanktinkTuanFragment pages,
 * paired with a MagicIndicator row of circular icons. convert reads the WidgetThanktinkBean list,
 * sizes the indicator and pager for listed device models, and builds one fragment per entry. It
 * then binds the indicator to the pager, so that taps and swipes on either keep both on the same
 * index. It also fills the header title, colours, the more link and visibility from the
 * CommonListBean. The fields fragmentArray and adapter hold only the latest bind.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;
import com.belbevik.core.view.VerticalScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class WidgetThinkTankProvider extends BaseWidgetProvider<CommonListBean> {

    List<Fragment> fragmentArray;

    BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        // Uses its own layout instead of the base provider's, which provides think_indicator,
        // think_viewpager and the header views.
        return R.layout.core_layout_widget_thinktank;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean commonListBean) {

        // initFragemt calls size() on this list directly, while the indicator's getCount treats
        // null as zero items.
        List<WidgetThanktinkBean> items = commonListBean.getItems(WidgetThanktinkBean.class);

        MagicIndicator magicIndicator = helper.getView(R.id.think_indicator);
        VerticalScrollViewPager viewPager = helper.getView(R.id.think_viewpager);
        // On listed models, the indicator is 165 dp tall and the pager 480 dp.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {

            ViewGroup.LayoutParams params = magicIndicator.getLayoutParams();
            params.height = SizeUtils.dp2px(165);
            magicIndicator.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = viewPager.getLayoutParams();
            params2.height = SizeUtils.dp2px(480);
            viewPager.setLayoutParams(params2);
        }

        // The pages are set up before the indicator is bound to the same pager, so both use the
        // same list order.
        initFragemt(items, viewPager);

        setIndicator(items, magicIndicator, viewPager);

        TextView think_name = helper.getView(R.id.think_name);
        TextView think_more = helper.getView(R.id.think_more);
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            think_name.setTextSize(32);
            think_more.setTextSize(26);
        } else {
            think_name.setTextSize(16);
            think_more.setTextSize(13);
        }

        think_more.setText(commonListBean.getMore());
        think_name.setText(commonListBean.getCatename());
        SDTypeFaces.setTitleTypeface(think_name);
        // catename_color and bg_color hold a value like "#RRGGBB"; an empty one keeps the
        // layout's colour.
        if (!TextUtils.isEmpty(commonListBean.getCatename_color())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            think_name.setTextColor(Color.parseColor(commonListBean.getCatename_color()));
        }
        if (!TextUtils.isEmpty(commonListBean.getBg_color())) {
            // The same colour fills both the pager and the indicator, so the two read as one
            // block.
            viewPager.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
            magicIndicator.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
        }

        helper.getView(R.id.think_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The whole CommonListBean is passed to AtyIntent.jumpTo as a JSON string.
                AtyIntent.jumpTo(GsonUtils.toJson(commonListBean));
            }
        });

        // The ll header row is shown only when show_catename is exactly "1"; any other value,
        // including null, hides it.
        if ("1".equals(commonListBean.getShow_catename())) {
            helper.setGone(R.id.ll,false);
        }else {
            helper.setGone(R.id.ll,true);
        }

        // The more link is hidden only when more_position is exactly "none"; any other value,
        // including null, shows it.
        if ("none".equals(commonListBean.getMore_position())) {
            helper.setGone(R.id.think_more,true);
        }else {
            helper.setGone(R.id.think_more,false);
        }

    }

    /**
     * Builds one title view per entry, each a circular icon, with a white triangular indicator
     * under the selected one. It then binds the navigator to viewPager through ViewPagerHelper,
     * which passes page scroll and selection events to the indicator.
     */
    private void setIndicator(List<WidgetThanktinkBean> items, MagicIndicator magicIndicator, ViewPager viewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.core_layout_thinktank_page_indicator);
                ImageView titleImg = simplePagerTitleView.findViewById(R.id.iv_tab_icon);
                if (CoreStringType.deviceModel.contains(Build.MODEL)) {

                    ViewGroup.LayoutParams params = titleImg.getLayoutParams();
                    params.width = SizeUtils.dp2px(115);
                    params.height = SizeUtils.dp2px(115);
                    titleImg.setLayoutParams(params);
                }
                // items.get(index) is reached only for index below getCount, which is zero when
                // items is null.
                Glide.with(getContext())
                        .load(items.get(index).getIcon())
                        .transform(new GlideCircleTransform())
                        .into(titleImg);

                // The selected icon gets thinktank_blue_circular as its background and deselection
                // removes it. Enter and leave progress is ignored, so the ring switches at once
                // rather than fading.
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleImg.setBackground(getContext().getResources().getDrawable(R.drawable.thinktank_blue_circular, null));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImg.setBackground(null);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager to that index, and the indicator follows through
                        // the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                NoLineTriangularPagerIndicator indicator = new NoLineTriangularPagerIndicator(context);
                indicator.setLineColor(Color.WHITE);
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Builds one ThanktinkTuanFragment per entry in list order, so pager page i shows the same
     * entry as indicator icon i.
     */
    private void initFragemt(List<WidgetThanktinkBean> list, ViewPager viewPager) {

        fragmentArray = null;

        fragmentArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WidgetThanktinkBean bean = list.get(i);
            Fragment fragment = new ThanktinkTuanFragment(bean);
            fragmentArray.add(fragment);
        }

        // context is cast to FragmentActivity, which throws ClassCastException if it is any other
        // kind of Context. The pages are added through the activity's support FragmentManager.
        viewPager.setAdapter(adapter = new BaseAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentArray));

    }

    /**
     * As a FragmentStatePagerAdapter, it may destroy off-screen fragments and keep only their
     * saved state. getItem returns the prebuilt fragment at index i, and getCount matches the list
     * size.
     */
    private class BaseAdapter extends FragmentStatePagerAdapter{

        List<Fragment> listFragment;


        public BaseAdapter(@NonNull FragmentManager fm,List list) {
            super(fm);
            this.listFragment = list;
        }

        @Override
        public Fragment getItem(int i) {
            return listFragment.get(i);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    @Override
    public int getItemViewType() {
        // Fixed view-type key for this provider; it must differ from other providers' keys, such
        // as 0x17 and 0x19.
        return 0x1A;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

}
