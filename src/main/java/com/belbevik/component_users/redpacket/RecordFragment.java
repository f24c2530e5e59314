/*
 * Shows the paged list of red packet records with pull-to-refresh and load-more. initView sets up
 * the list and hooks the refresh layout. initViewModel subscribes to record data and requests the
 * first page, and the two listener methods move the page counter and request again. The page field
 * is shared: the observer reads it when data arrives to decide whether to replace or append.
 */
package com.belbevik.component_users.redpacket;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UsersViewModel usersViewModel;
    private RecordAdapter recordAdapter;
    /**
     * Page numbers start at 1; while page is 1, the next reply replaces the whole list.
     */
    private int page = 1;
    private int num = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        // The empty view appears while the adapter holds no items, for example after a first page
        // with no records.
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.recordLiveData.observe(this, new Observer<RedPacketEntity>() {
            @Override
            public void onChanged(RedPacketEntity recordEntity) {
                // Example: after two load-mores page is 3, so the reply is appended after the 20
                // items from pages 1 and 2.
                if (page == 1) {
                    recordAdapter.setNewInstance(recordEntity.getLists());
                } else {
                    recordAdapter.addData(recordEntity.getLists());
                }
            }
        });
        usersViewModel.getRedPacketRecord(page, num);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page = page + 1;
        usersViewModel.getRedPacketRecord(page, num);
        // Ends the load-more spinner after a 1000 ms delay rather than when the data arrives.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getRedPacketRecord(page, num);
        // The refresh spinner ends at once; the list is replaced later, when the page-1 reply
        // arrives.
        refreshLayout.finishRefresh();
    }
}
