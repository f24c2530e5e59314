/*
 * Shows two short-video pages in a horizontal pager, with a tab strip above it that follows
 * swipes. initView first builds the strip's navigator, whose titles select a page when tapped. It
 * then attaches the pager adapter and forwards every pager scroll and selection callback to the
 * indicator. The strip and the pager each report two items, so each tab maps to one page.
 */
package com.belbevik.sd.component.main.shortvideo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_short_videos.SingleShortVideoFragment;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShortVideoFrag extends BaseFragment {
    @BindView(7327)
    ViewPager2 viewPager;
    @BindView(5300)
    MagicIndicator indicator;
    private PagerAdapter pagerAdapter;
    @Override
    protected void initView() {
        // The navigator adapter reads viewPager inside its click listeners, so it relies on the
        // bound views already being set when initView runs.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView navigationTitleView = new NavigationTitleView(context);
                // The title is the literal prefix plus the zero-based index, so the tabs read
                // "index--0" and "index--1".
                navigationTitleView.setText("index--" + index);
                // A tap only moves the pager; the indicator then follows through the page-change
                // callback registered below.
                navigationTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return navigationTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }

            @Override
            public int getCount() {
                // This must stay equal to PagerAdapter.getItemCount, or tabs and pages fall out of
                // step.
                return 2;
            }
        });
        indicator.setNavigator(commonNavigator);
        // The adapter is tied to this fragment, so the page fragments live under its child
        // fragment manager and lifecycle.
        pagerAdapter = new PagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        // 设置 ViewPager 滚动监听器，当ViewPager滚动时，自动设置Indicator
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_short_video;
    }

    @Override
    protected void initViewModel() {

    }
    class PagerAdapter extends FragmentStateAdapter{

        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each position gets a new SingleShortVideoFragment with no arguments, so both pages
            // start out the same.
            return new SingleShortVideoFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
