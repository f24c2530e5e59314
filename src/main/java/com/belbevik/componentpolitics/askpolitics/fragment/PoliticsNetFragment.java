package com.belbevik.componentpolitics.askpolitics.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.sd.R;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * One page of the politics pager: the paged list of the tab's questions, with pull-to-refresh and
 * load-more. The arguments are the tab (TAB, its type picks the list), the category (CATEID, may
 * be null) and the 1-based tab position (POSITION).
 */
@Route(path = ArouterFgtPath.FRA_POLITICS_AROUTER_PATH)
public class PoliticsNetFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.politics_net_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.politics_net_recycler)
    RecyclerView recyclerView;

    private PoliticsNetViewModel viewModel;
    private CommonNewsAdapter commonNewsAdapter;
    private LoadService loadService;

    private PoliticsSettingBean.TabBean tab;
    private String cateId;
    private int position;
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_politics_net;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tab = arguments.getParcelable(ArouterFgtPath.FRA_POLITICS_AROUTER_TAB);
            cateId = arguments.getString(ArouterFgtPath.FRA_POLITICS_AROUTER_CATEID);
            position = arguments.getInt(ArouterFgtPath.FRA_POLITICS_AROUTER_POSITION);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // LoadSir wraps the refresh layout; retrying from the error or empty view starts again at
        // page 1.
        loadService = LoadSir.getDefault().register(refreshLayout, v -> loadInitData());
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(PoliticsNetViewModel.class);
        viewModel.mPoliticsListData.observe(this, beans -> {
            // On page 1, null shows the error view, an empty list the empty view, anything else
            // replaces the rows. On later pages, null fails the load-more (the page is asked again
            // next time), an empty list ends paging, anything else is appended.
            if (page == 1) {
                refreshLayout.finishRefresh();
                if (beans == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (beans.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    refreshLayout.resetNoMoreData();
                    commonNewsAdapter.setNewInstance(beans);
                }
            } else if (beans == null) {
                page--;
                refreshLayout.finishLoadMore(false);
            } else if (beans.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                commonNewsAdapter.addData(beans);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadInitData() {
        page = 1;
        requestList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadInitData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        requestList();
    }

    private void requestList() {
        viewModel.requestPoliticsList(page, tab == null ? null : tab.getType(), cateId);
    }

    /**
     * Shows the politics float window for this tab while the politics pager is shown; the pager
     * calls this again for its first page when it is shown after being hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        Fragment parent = getParentFragment();
        if (parent == null || !parent.isHidden()) {
            FloatWindowView.newInstance(getActivity()).showCus("govask", String.valueOf(position));
        }
    }

    /**
     * Closes the float window that onResume shows.
     */
    @Override
    public void onPause() {
        super.onPause();
        FloatWindowView.newInstance(getActivity()).close();
    }
}
