/*
 * Shows a list of channels as swipeable pages with a row of titles above them, each title
 * selecting its page. The list comes in through the constructor and feeds both the title navigator
 * and the page adapter, so title i and page i refer to the same channel. With the no-argument
 * constructor the list is null and the navigator reports zero titles.
 */
package com.belbevik.sd.component.column;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragmentAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@SuppressLint("ValidFragment")
public class ColumnFragment extends BaseFragment {

    @BindView(R.id.news_viewpager)
    ViewPager2 newsViewpager;
    @BindView(R.id.news_indicator)
    MagicIndicator newsIndicator;
    @BindView(R.id.news_top)
    RelativeLayout newsTop;
    /**
     * Shared by the navigator adapter and the page adapter; index positions must line up between
     * them.
     */
    List<ChannelData> mDataList;

    CommonNavigator commonNavigator;

    NewsFragmentAdapter newsFragmentAdapter;

    /**
     * Keeps the caller's list as given; ColumnAty passes the channel list after rewriting each
     * param to the channel id.
     */
    @SuppressLint("ValidFragment")
    public ColumnFragment(List<ChannelData> mDataList) {
        this.mDataList = mDataList;
    }

    public ColumnFragment() {
    }


    @Override
    protected void initView() {
        // The layout's top bar is hidden; only the indicator and pager are used.
        newsTop.setVisibility(View.GONE);
        newsFragmentAdapter = new NewsFragmentAdapter(this);
        newsViewpager.setAdapter(newsFragmentAdapter);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields no titles instead of a crash.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView localTitleView = new NavigationTitleView(context);
                localTitleView.setGravity(Gravity.CENTER);
                localTitleView.setText(mDataList.get(index).getCatename());
                localTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Animates only when the target is the current page or a neighbour: from
                        // page 2, tapping 3 scrolls smoothly, while tapping 5 jumps directly.
                        newsViewpager.setCurrentItem(index, Math.abs(newsViewpager.getCurrentItem() - index) <= 1);
                    }
                });
                return localTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator localCommonPagerIndicator = new CommonPagerIndicator(context);
                return localCommonPagerIndicator;

            }
        });
        newsIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swiping moves the indicator and the indicator
        // follows the selected page.
        CustomVPHelper.bind(newsIndicator, newsViewpager);

        // The adapter gets the same list as the titles, so page counts match.
        newsFragmentAdapter.setData(mDataList);
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_column;
    }
}
