/*
 * Shows the short videos of one column, given by the routed param, in a two-column grid with
 * pull-to-refresh and load-more paging. Each page request goes through ShortVideoViewModel, and
 * its videosData observer drops "ad" items, then replaces the list on page 1 or appends on later
 * pages. An activity-scoped RefreshViewModel lets the host scroll this fragment to the top and
 * refresh it when the posted column id equals param. The page field is shared by the observer and
 * the refresh callbacks, so it must always match the page last requested.
 */
package com.belbevik.component_short_videos;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.RefreshViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

/**
 * 单个短视频页面
 */
@Route(path = "/short/video")
public class SingleShortVideoFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.sfl_fragment_single_short_video)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_fragment_single_short_video)
    RecyclerView recyclerView;
    @Autowired
    String param;
    private ShortVideoViewModel videoViewModel;
    private ShortVideoAdapter shortVideoAdapter;

    private LoadService loadService;
    private RefreshViewModel refreshViewModel;
    /**
     * A 1-based page number: 1 means the list is replaced, and anything higher means results are
     * appended.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_single_short_video;
    }

    @Override
    protected void initView() {
        // Fills param from the route arguments; it must run before anything reads param.
        ARouter.getInstance().inject(this);
        // Wraps refreshLayout in LoadSir, and reload asks again for the current page.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                videoViewModel.getShortVideoList(page, param);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        shortVideoAdapter = new ShortVideoAdapter();
        recyclerView.setAdapter(shortVideoAdapter);
        shortVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast relies on the adapter holding only ShortVideoBean items.
                ShortVideoBean item = (ShortVideoBean) adapter.getItem(position);
                AtyIntent.jumpTo(item);
            }

        });
    }


    @Override
    protected void initViewModel() {
        refreshViewModel = getAtyScopeVm(RefreshViewModel.class);
        videoViewModel = getFragmentScopeVm(ShortVideoViewModel.class);
        videoViewModel.videosData.observe(this, new Observer<List<ShortVideoBean>>() {
            @Override
            public void onChanged(List<ShortVideoBean> shortVideoBeans) {
                // Called on every emission, including null or empty lists, so the loading screen
                // is removed whatever arrives.
                loadService.showSuccess();
                if (null != shortVideoBeans && shortVideoBeans.size() > 0) {
                    // Uses the iterator's remove so items can be dropped while walking the list;
                    // calling remove on the list inside a for-each would throw
                    // ConcurrentModificationException.
                    Iterator<ShortVideoBean> iterator = shortVideoBeans.iterator();
                    while (iterator.hasNext()) {
                        if ("ad".equals(iterator.next().getType())) {
                            iterator.remove();
                        }
                    }
                    if (page == 1) {
                        shortVideoAdapter.setNewInstance(shortVideoBeans);
                    } else {
                        shortVideoAdapter.addData(shortVideoBeans);
                    }
                } else if (shortVideoBeans == null && page > 1) {
                    page--;
                }
            }
        });
        // First load, with page still 1.
        videoViewModel.getShortVideoList(page, param);
        refreshViewModel.refreshData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String realColumnId) {
                // RefreshViewModel is shared by the activity, so only the fragment whose param
                // matches the posted column id reacts.
                if (realColumnId.equals(param)) {
                    Log.e("qwhhh", "触发刷新");
                    recyclerView.scrollToPosition(0);
                    // autoRefresh ends in onRefresh, which resets page to 1 after the scroll to
                    // the top.
                    refreshLayout.autoRefresh();
                }

            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and rolled back if the request fails.
        page++;
        videoViewModel.getShortVideoList(page, param);
        // The load-more indicator is closed right after the request is sent, not when the data
        // arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the observer replace the adapter data and not append to it.
        page = 1;
        videoViewModel.getShortVideoList(page, param);
        refreshLayout.finishRefresh();
    }
}
