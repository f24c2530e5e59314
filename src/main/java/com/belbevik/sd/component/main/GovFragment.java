/*
 * Shows a title bar with a search button above a row of tabs and a ViewPager2 of ranking pages.
 * initView sets up the title bar and the pager adapter. It also sets up a CommonNavigator that
 * takes its tab count from mDataList, and then binds the indicator to the pager. initViewModel
 * then observes RankSubsModel and asks it for the titles. Each non-empty title list becomes
 * mDataList, goes to the pager adapter and refreshes the tab row, so the pages and the tabs are
 * built from the same list.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.componentsubscibe.rank.RankSubsFragmentAdapter;
import com.belbevik.componentsubscibe.rank.RankSubsModel;
import com.belbevik.componentsubscibe.rank.RankTitleNewBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GovFragment extends BaseFragment {

    /**
     * Tab titles from the latest non-empty model update; stays null until the first update
     * arrives, and the navigator's count allows for that.
     */
    private List<RankTitleNewBean> mDataList;
    private CommonNavigator commonNavigator;
    private RankSubsFragmentAdapter subsFragmentAdapter;
    @BindView(5639)
    TitleBar titleBar;
    @BindView(5500)
    MagicIndicator subsIndicator;
    @BindView(5801)
    ViewPager2 viewPager;
    /**
     * Replaced in initView by the "title" argument, or by the default when that argument is empty.
     */
    String title = "";

    public GovFragment() {
    }

    public GovFragment(String title) {
        // Kept in the arguments, so a fragment the system re-creates keeps its title.
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ga;
    }

    @Override
    protected void initView() {

        titleBar.setLeftGone();
        // requireArguments throws when no arguments bundle is set, so the fragment needs one, as
        // the title constructor provides; a missing or empty title falls back to a fixed default.
        title = requireArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "排行榜";
        }
        titleBar.setMiddleTitle(title);
        titleBar.setRightIcon(R.drawable.server_search_bt);
        titleBar.setRightContentDescription("搜索");
        titleBar.setRightClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the search screen through ARouter with "param" set to "number" and an
                // empty hot word.
                ARouter.getInstance().build("/search/SearchAty").withString("param", "number")
                        .withString("hotword", "")
                        .navigation(getContext());
            }
        });

        subsFragmentAdapter = new RankSubsFragmentAdapter(this);
        viewPager.setAdapter(subsFragmentAdapter);


        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator reports zero tabs while mDataList is null, so getTitleView is not
                // asked for a title before data arrives.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab index matches the pager page because the tabs and the pages are
                        // built from the same list.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        subsIndicator.setNavigator(commonNavigator);

        // Called only after the navigator is set on the indicator and the adapter is set on the
        // pager, so both are fully configured when they are linked.
        CustomVPHelper.bind(subsIndicator, viewPager);

    }

    @Override
    protected void initViewModel() {
        RankSubsModel rankSubsModel = getAtyScopeVm(RankSubsModel.class);
        rankSubsModel.mutableLiveData.observe(this, new Observer<List<RankTitleNewBean>>() {
            @Override
            public void onChanged(List<RankTitleNewBean> rankTitleNewBeans) {
                // A null or empty update is ignored, so the tabs and pages from an earlier list
                // stay on screen.
                if (ObjectUtils.isEmpty(rankTitleNewBeans)) {
                    return;
                }

                subsIndicator.setVisibility(View.VISIBLE);

                // mDataList is assigned before notifyDataSetChanged because the refresh re-reads
                // getCount and the titles from it.
                mDataList = rankTitleNewBeans;
                subsFragmentAdapter.setData(mDataList);
                commonNavigator.notifyDataSetChanged();
            }
        });
        // The observer is registered before the request, so the titles this call produces reach
        // it.
        rankSubsModel.requestTitle("");
    }


}
