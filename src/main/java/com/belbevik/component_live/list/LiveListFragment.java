/*
 * Shows the lives of the column given by live_id, refreshed and paged through a pull-to-refresh
 * layout. page holds the last page asked for: refresh resets it to 1 and load-more raises it
 * first. The mLiveList observer uses it to choose between replacing and appending, and steps it
 * back after a failed load-more.
 */
package com.belbevik.component_live.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailAdapter;
import com.belbevik.core.util.AtyIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The lives of one column (live_id), a page at a time; a row opens its live.
 */
@Route(path = "/live/LiveListFragment")
public class LiveListFragment extends BaseFragment {
    @Autowired(name = "live_id")
    String mColumnId;
    @BindView(R2.id.live_list_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R2.id.live_list_recycle)
    RecyclerView mList;
    private LiveListDetailAdapter mAdapter;
    private LiveListViewModel mViewModel;
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_list;
    }

    @Override
    protected void initView() {
        // Must run before any request, because the listeners and loadInitData all send mColumnId.
        ARouter.getInstance().inject(this);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveListDetailAdapter();
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> AtyIntent.jumpTo(mAdapter.getItem(position)));
        mRefresh.setOnRefreshListener(layout -> mViewModel.requestLiveList(page = 1, mColumnId));
        // Pre-increment: with page 2 shown, this asks for page 3; if that fails the observer
        // lowers page back to 2, so the next load-more retries 3.
        mRefresh.setOnLoadMoreListener(layout -> mViewModel.requestLiveList(++page, mColumnId));
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeVm(LiveListViewModel.class);
        mViewModel.mLiveList.observe(getViewLifecycleOwner(), lives -> {
            // Both indicators are finished whatever the result, so neither keeps spinning after a
            // failure.
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            if (lives == null) {
                if (page > 1) page--;
                return;
            }
            // Page 1 replaces the list (initial load or refresh); any later page is appended.
            if (page == 1) {
                mAdapter.setList(lives);
            } else {
                mAdapter.addData(lives);
            }
        });
    }

    @Override
    protected void loadInitData() {
        mViewModel.requestLiveList(page, mColumnId);
    }
}
