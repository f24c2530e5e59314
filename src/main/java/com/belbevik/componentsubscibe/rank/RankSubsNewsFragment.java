/*
 * Shows one ranking column: an optional row of child-column tabs above a two-column grid of
 * RankTitle cards, with pull-to-refresh and load-more. initView reads the column back from the
 * arguments, sets up the grid and LoadSir, and builds the tab row, whose setup sends the first
 * request. Every request goes through initDataByHttp using the current id and page. Results arrive
 * on RankSubsFragmentModel's rankListLiveData, whose observer shows an error, empty or filled
 * screen and either replaces or appends the grid data. initViewModel observes through
 * subsFragmentModel, which is set in initView, so initView has to run first.
 */
package com.belbevik.componentsubscibe.rank;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RankSubsNewsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ranksubs_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ranksubs_headlist)
    RecyclerViewAtViewPager2 headList;
    @BindView(R.id.ranksubs_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RankSubsAdapter rankSubsAdapter;
    private RankSubsHeadListAdapter listHeadAdapter;
    private RankSubsFragmentModel subsFragmentModel;
    private RankTitleNewBean mChildren;
    private LoadService loadService;
    /**
     * page is 1-based and shared by refresh, load-more, tab switching and the observer. It must
     * still hold the requested page when the response arrives, because the observer uses it to
     * choose between replacing and appending.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Starts as the column's own id and is replaced by the selected child's id when the column has
     * children.
     */
    String id = "";
    RankTitleNewBean data;

    public RankSubsNewsFragment(RankTitleNewBean data) {
        // Kept in the arguments, so a fragment the system re-creates shows the same column.
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment and restores the arguments that the other
     * constructor stored.
     */
    public RankSubsNewsFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {
        // The column is read from the arguments rather than from a field, so it is still there
        // after re-creation.
        data = (RankTitleNewBean) requireArguments().getSerializable("data");
        id = data.getId();

        // Must be set before initViewModel observes rankListLiveData and before any request is
        // sent.
        subsFragmentModel = getFragmentScopeVm(RankSubsFragmentModel.class);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rankSubsAdapter = new RankSubsAdapter(R.layout.component_rank_subs_item);

        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_layout));
        recyclerView.setAdapter(rankSubsAdapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ConvertUtils.dp2px(10), ConvertUtils.dp2px(10)));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // LoadSir wraps the refresh layout, so the error and empty screens replace it. Tapping
        // reload repeats the request with the current id and page.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initDataByHttp();
            }
        });

        initHeadList();

    }

    private void initHeadList() {

        List<RankTitleNewBean> children = data.getChildren();
        if (children != null && children.size() > 0) {
            headList.setVisibility(View.VISIBLE);
            listHeadAdapter = new RankSubsHeadListAdapter(getActivity(), children);
            CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            headList.setAdapter(listHeadAdapter);

            // Up to four children fit one grid row with equal cells and 30 px margins on both
            // sides. More than four use the horizontal CenterLayoutManager so the row scrolls,
            // with no right margin. The row is 120 px high either way.
            if (children.size() <= 4) {
                headList.setLayoutManager(new GridLayoutManager(getContext(), children.size()));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                params.setMargins(30, 16, 30, 0);
                headList.setLayoutParams(params);

            } else {
                headList.setLayoutManager(centerLayoutManager);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                params.setMargins(30, 16, 0, 0);
                headList.setLayoutParams(params);
            }
            listHeadAdapter.setOnItemClickLitener(new RankSubsHeadListAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {

                    //点击后切换为选中状态
                    mChildren = children.get(position);
                    listHeadAdapter.setThisPosition(position);
                    // Switching tabs resets to page 1, so the observer clears the grid instead of
                    // appending the new column's cards to the old ones.
                    page = 1;
                    id = mChildren.getId();
                    initDataByHttp();

                    // Scrolling is needed only in the scrolling layout. The tapped tab is scrolled
                    // to through the RecyclerView and then again through centerLayoutManager with
                    // a fresh State.
                    if (children.size() > 4) {
                        headList.smoothScrollToPosition(position);
                        centerLayoutManager.smoothScrollToPosition(headList, new RecyclerView.State(), position);
                    }
                }
            });

            /*
             * 判断推荐里面是否有数据，有数据则把第一个栏目设置选中
             * */
            page = 1;
            // The first child is selected and loaded immediately, so the grid fills without a tap.
            // Its id replaces the column's id.
            mChildren = children.get(0);
            listHeadAdapter.setThisPosition(0);
            id = mChildren.getId();
            initDataByHttp();

        } else {

            headList.setVisibility(View.GONE);
            // Without children, the grid loads the column's own id, which initView set.
            initDataByHttp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViewModel() {
        subsFragmentModel.rankListLiveData.observe(this, new Observer<List<RankTitle>>() {
            @Override
            public void onChanged(List<RankTitle> rankTitles) {

                // Stops the load-more indicator if it is still running when data arrives.
                if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                if (rankTitles == null) {
                    // a failed load-more keeps the list already shown
                    if (page == 1) loadService.showCallback(ErrorCallback.class);
                    else page--;

                } else if (rankTitles.size() == 0 && page == 1) {

                    // Only an empty first page shows the empty screen. An empty later page reaches
                    // the last branch, shows success and appends nothing.
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    // Page 1 replaces the grid contents, and later pages are appended after them.
                    if (page == 1) rankSubsAdapter.getData().clear();
                    rankSubsAdapter.addData(rankTitles);
                }

            }
        });
    }

    private void initDataByHttp() {

        subsFragmentModel.requestRankList(id, page, pageSize);

    }

    @Override
    protected void loadInitData() {
        // Only resets the page. The request itself is sent from initHeadList.
        page = 1;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        page = 1;
        initDataByHttp();
        // The refresh indicator stops as soon as the request is sent, before the response arrives.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

        // The page advances before the request. A failed later page steps it back, so the
        // next load-more asks for it again.
        page++;
        initDataByHttp();
        // Closes the load-more indicator right after sending. The observer closes it again if it
        // is still loading.
        refreshlayout.finishLoadMore();
    }
}
