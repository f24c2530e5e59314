package com.belbevik.componentpolitics.askpolitics.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.componentsubscibe.rank.RankSubsFragmentAdapter;
import com.belbevik.componentsubscibe.rank.RankSubsModel;
import com.belbevik.componentsubscibe.rank.RankTitleNewBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Main-screen tab of the media ranking: the ranking of the subscription accounts, shown with the
 * subscription rank's pages. The argument MEDIARANK_AROUTER_ID is the parent column of the
 * ranking; with it the columns under it become the strip of one page and the tab strip is
 * hidden, without it the top columns become tabs.
 */
@Route(path = ArouterFgtPath.MEDIARANK_AROUTER_PATH)
public class MediaRankFragment extends BaseFragment {

    @BindView(R.id.media_rank_title_bar)
    TitleBar titleBar;
    @BindView(R.id.media_rank_indicator)
    MagicIndicator indicator;
    @BindView(R.id.media_rank_viewpager)
    ViewPager2 viewPager;

    private String mediaRankId;
    private List<RankTitleNewBean> mDataList;
    private CommonNavigator commonNavigator;
    private RankSubsFragmentAdapter subsFragmentAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_media_rank;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mediaRankId = arguments.getString(ArouterFgtPath.MEDIARANK_AROUTER_ID);
        }
        titleBar.setLeftGone();
        titleBar.setMiddleTitle(getString(R.string.politics_media_rank_title));

        subsFragmentAdapter = new RankSubsFragmentAdapter(this);
        viewPager.setAdapter(subsFragmentAdapter);

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getName());
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, viewPager);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment: the main screen's rank tab asks the same view model for the top
        // columns, so an activity-wide one would mix the two answers.
        RankSubsModel rankSubsModel = getFragmentScopeVm(RankSubsModel.class);
        rankSubsModel.mutableLiveData.observe(this, rankTitleNewBeans -> {
            // A failed or empty answer keeps what is shown.
            if (ObjectUtils.isEmpty(rankTitleNewBeans)) {
                return;
            }
            if (!TextUtils.isEmpty(mediaRankId)) {
                // The columns under the parent become the strip of a single page.
                RankTitleNewBean parent = new RankTitleNewBean();
                parent.setId(mediaRankId);
                parent.setChildren(rankTitleNewBeans);
                mDataList = new ArrayList<>();
                mDataList.add(parent);
            } else {
                mDataList = rankTitleNewBeans;
            }
            indicator.setVisibility(mDataList.size() > 1 ? View.VISIBLE : View.GONE);
            subsFragmentAdapter.setData(mDataList);
            commonNavigator.notifyDataSetChanged();
        });
        rankSubsModel.requestTitle(TextUtils.isEmpty(mediaRankId) ? "" : mediaRankId);
    }
}
