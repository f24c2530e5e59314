/*
 * Shows a ranking screen: a title bar with a search button above a tab strip and a ViewPager2 of
 * ranking pages. initView binds views, injects the route extras, sets up the title bar, connects a
 * MagicIndicator CommonNavigator to the pager and then starts loading titles. initViewModel
 * observes RankSubsModel's LiveData and stores each non-null list in mDataList, which both the
 * pager adapter and the navigator adapter read. With a parent id, the list is wrapped as the
 * children of one entry and the tabs are hidden; otherwise each entry becomes a tab, and the tabs
 * hide when there is just one.
 */
package com.belbevik.componentsubscibe.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Reachable through ARouter at this path; callers can pass the param and title extras that the
 * inject call fills in.
 */
@Route(path = "/subscibe/RankSubscibeAty")
public class RankSubscribeAty extends BaseAty {

    @BindView(R2.id.subs_title_bar)
    TitleBar subTitleBar;

    @BindView(R2.id.subs_indicator)
    MagicIndicator subsIndicator;

    @BindView(R2.id.subs_vp)
    ViewPager2 subsVp;

    @BindView(R2.id.layout_container)
    ConstraintLayout layoutContainer;

    CommonNavigator commonNavigator;

    RankSubsFragmentAdapter subsFragmentAdapter;

    /**
     * Current tab entries; null until the first non-null list arrives, which is why getCount
     * guards it, and replaced rather than mutated on each update.
     */
    List<RankTitleNewBean> mDataList;

    private static final String TITLE = "排行榜";

    // when set, only the children of this parent are shown and the tab strip is hidden
    @Autowired
    String param;

    @Autowired
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_rank_subs_aty);
        initView();
    }

    private void initView() {
        // Must run before any BindView field below is touched; the returned unbinder is kept in
        // the bind field this class inherits.
        bind = ButterKnife.bind(this);

        initStatusBar();

        // Fills param and title from the launching intent's extras, so every later read of them
        // depends on this running first.
        ARouter.getInstance().inject(this);

        Log.e("qwh", "title----" + title);

        // A missing or empty title extra falls back to TITLE.
        if (TextUtils.isEmpty(title)) {
            title = TITLE;
        }

        subTitleBar.setMiddleTitle(title);

        subTitleBar.setRightIcon(com.belbevik.core.R.drawable.server_search_bt);

        subTitleBar.setRightContentDescription("搜索");

        // Opens the search screen with param "number" and an empty hotword, using this activity as
        // the navigation context.
        subTitleBar.setRightClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ARouter.getInstance()
                        .build("/search/SearchAty")
                        .withString("param", "number")
                        .withString("hotword", "")
                        .navigation(RankSubscribeAty.this);
            }
        });

        subsFragmentAdapter = new RankSubsFragmentAdapter(this);

        subsVp.setAdapter(subsFragmentAdapter);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator can ask for the count before any data arrives, so a null list
                // counts as zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView navigationTitleView = new NavigationTitleView(context);
                navigationTitleView.setText(mDataList.get(index).getName());
                navigationTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is this tab's position, so tapping a title pages the ViewPager2 to
                        // the matching fragment.
                        subsVp.setCurrentItem(index);
                    }
                });
                return navigationTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });

        subsIndicator.setNavigator(commonNavigator);

        CustomVPHelper.bind(subsIndicator, subsVp);

        // Turns a null param into an empty string, so initViewModel and requestTitle get "" rather
        // than null and take the full-list path.
        if (TextUtils.isEmpty(param)) {
            initViewModel("");
        } else {
            initViewModel(param);
        }
    }

    protected void initViewModel(final String parent_id) {
        RankSubsModel SubsModel = getAtyScopeVm(RankSubsModel.class);
        // Bound to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is dropped when it is destroyed.
        SubsModel.mutableLiveData.observe(this, new Observer<List<RankTitleNewBean>>() {
            @Override
            public void onChanged(final List<RankTitleNewBean> dataList) {

                if (dataList == null) {
                    return;
                }

                // Example: param "12" and three returned items give mDataList one entry with id
                // "12" holding those three as children, so the pager has one page and no tabs.
                if (!TextUtils.isEmpty(parent_id)) {
                    final RankTitleNewBean rankTitleNewBean = new RankTitleNewBean();
                    rankTitleNewBean.setChildren(dataList);
                    rankTitleNewBean.setId(param);
                    mDataList = new ArrayList<>();
                    mDataList.add(rankTitleNewBean);
                    subsFragmentAdapter.setData(mDataList);
                    commonNavigator.notifyDataSetChanged();

                    subsIndicator.setVisibility(View.GONE);
                    layoutContainer.setVisibility(View.GONE);
                } else {
                    // Each returned item becomes one tab and one page; the navigator is refreshed
                    // after the adapter so titles match pages.
                    mDataList = dataList;
                    subsFragmentAdapter.setData(mDataList);
                    commonNavigator.notifyDataSetChanged();

                    // Only a single tab hides the strip; an empty list leaves it visible.
                    if (mDataList.size() == 1) {
                        subsIndicator.setVisibility(View.GONE);
                        layoutContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Requested after the observer is registered, so the result lands in the handler above.
        SubsModel.requestTitle(parent_id);

    }
}
