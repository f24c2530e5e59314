/*
 * Lists the current user's own questions to government of one type, with pull-to-refresh and
 * load-more paging. The type comes from the fragment arguments and is passed with the page number
 * through getNetMessage to UsersViewModel. The askLiveData observer turns null into an error
 * screen, turns an empty list into an empty screen on page 1 or a no-more-data footer on later
 * pages, and otherwise tags each item before replacing or appending the adapter list.
 */
package com.belbevik.component_users;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class AskGovernmentFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private UsersViewModel viewModel;
    private CommonNewsAdapter commonNewsAdapter;
    private LoadService loadService;
    /**
     * A 1-based page number that decides whether results replace or extend the list.
     */
    private int page = 1;
    /**
     * Holds the "type" argument, not a log tag, and is sent with every request.
     */
    private String TAG;
    
    /**
     * A public no-argument constructor is what Android uses to re-create a fragment, so it must
     * stay.
     */
    public AskGovernmentFragment() {
    }

    public AskGovernmentFragment(String type){
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }
    
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ask_government;
    }
    
    @Override
    protected void initView() {
        // Kept in the arguments, so a fragment the system re-creates asks for the same type.
        TAG = requireArguments().getString("type");
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getNetMessage();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }
    
    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(UsersViewModel.class);
        viewModel.askLiveData.observe(this, new Observer<ArrayList<PoliticsListBeanNew>>() {
            @Override
            public void onChanged(ArrayList<PoliticsListBeanNew> askListBeans) {
                // Null leads to the error screen, and its reload asks again for the current page
                // without moving page back.
                if (null == askListBeans) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (askListBeans.isEmpty()) {
                    // An empty page 1 means there is nothing to show, while an empty later page
                    // means the end of the list has been reached; page stays at the empty page's
                    // number.
                    if (page == 1) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    loadService.showSuccess();
                    // Every item gets the same fixed type, opentype and detail_my values before it
                    // reaches the adapter.
                    for (PoliticsListBeanNew plbn : askListBeans) {
                        plbn.setType("widget_govask");
                        plbn.setOpentype("govask_detail");
                        plbn.setDetail_my("mine");
                    }
                    if (page == 1) {
                        // Gives the adapter a copy, so later addData calls grow the copy and not
                        // the list held by askLiveData.
                        commonNewsAdapter.setNewInstance(new ArrayList<>(askListBeans));
                    } else {
                        commonNewsAdapter.addData(askListBeans);
                    }
                }
            }
        });
        getNetMessage();
    }
    
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page advances before the request; if the result is null, the error screen's reload asks
        // for this same advanced page.
        page += 1;
        getNetMessage();
        refreshLayout.finishLoadMore();
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getNetMessage();
        refreshLayout.finishRefresh();
    }
    
    private void getNetMessage() {
        // The only place requests are sent, so page and TAG must be set before this call.
        viewModel.getMyAskQuestion(page, TAG);
    }
}
