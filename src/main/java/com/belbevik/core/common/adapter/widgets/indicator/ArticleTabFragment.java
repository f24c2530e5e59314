/*
 * Shows a paged, pull-to-refresh list of items in a RecyclerView, opened through the router path
 * with source, type and param injected as arguments. Every load goes through TopViewModel: when
 * source is empty it calls the page/type/param request, otherwise the source/page request. Results
 * come back through the view model's liveData. The shared page counter then decides how each
 * result is shown: page 1 drives the whole-screen loading states, and later pages append or end
 * paging. The observer and the reload callback use loadService and newsAdapter, so both must be
 * set up in initView before any result arrives.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.vm.TopViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/core/indicator")
public class ArticleTabFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;


    private CommonNewsAdapter newsAdapter;
    private TopViewModel topViewModel;
    @Autowired
    String source;
    @Autowired
    String type;
    @Autowired
    String param;
    private LoadService loadService;
    /**
     * 1-based page index shared by refresh, load-more and the observer; the observer reads it when
     * a result arrives to decide between the first-page and later-page handling.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single;
    }

    @Override
    protected void initView() {
        // Injection has to come before anything reads source, type or param, because every request
        // below picks its variant by whether source is empty.
        ARouter.getInstance().inject(this);
        // Wraps the refresh layout so error and empty screens can be shown over it; tapping such a
        // screen re-requests the current page with the same source check used everywhere else.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (TextUtils.isEmpty(source)) {
                    topViewModel.request(page, type, param);
                } else {
                    topViewModel.request(source, page);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off while the list doesn't fill the screen, so a short first page
        // doesn't trigger page 2 at once.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        newsAdapter = new CommonNewsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(newsAdapter);
    }

    @Override
    protected void initViewModel() {
        topViewModel = getFragmentScopeVm(TopViewModel.class);
        topViewModel.liveData.observe(this, list -> {
            // A first-page result sets the whole-page state: null is treated as an error, an empty
            // list as empty, and anything else as success.
            if (page == 1) {
                if (list == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (list.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    newsAdapter.addData(list);
                }
                newsAdapter.setNewInstance(list);
            } else {
                loadService.showSuccess();
                if (list == null) {
                    page -= 1;
                    refreshLayout.finishLoadMore(false);
                } else if (list.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    newsAdapter.addData(list);
                }
            }
        });
        // Initial load with page still 1, so its result goes through the first-page branch of the
        // observer above.
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
        // The refresh indicator is closed right away rather than when data arrives; the observer
        // handles the result on its own.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves up before the request is sent; the observer rolls it back if that page
        // comes back null.
        page += 1;
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
        refreshLayout.finishLoadMore();
    }
}
