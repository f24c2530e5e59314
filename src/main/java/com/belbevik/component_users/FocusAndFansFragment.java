/*
 * Shows a list of followed users in which the follow button toggles a row's state and a row tap
 * opens OtherUserInfoAty. initView fills the list with three default-constructed entries and sets
 * up both listeners. Nothing here requests data: initViewModel is empty, and refresh and load-more
 * only close their indicators.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.adapter.MyFocusAdapter;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.component_users.ui.OtherUserInfoAty;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class FocusAndFansFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private MyFocusAdapter focusAdapter;//关注适配器
    private UsersViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_focus_and_fans;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        focusAdapter = new MyFocusAdapter();
        // These three default-constructed entries are the only rows added anywhere here.
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        recyclerView.setAdapter(focusAdapter);
        // Only the follow button's clicks reach the child listener; the rest of the row goes to
        // the item listener.
        focusAdapter.addChildClickViewIds(R.id.txt_focus);
        focusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySubscribeEntity mySubscribeEntity = (MySubscribeEntity) adapter.getItem(position);
                // The subscribe flag is flipped in memory and only that row is redrawn. The entity
                // is passed as the payload, which lets the adapter rebind just the changed part.
                mySubscribeEntity.setSubscribe(!mySubscribeEntity.isSubscribe());
                focusAdapter.notifyItemChanged(position, mySubscribeEntity);
            }
        });
        focusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // No extras are put on this intent.
                Intent intent = new Intent(getActivity(), OtherUserInfoAty.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more indicator is closed at once and no further rows are added.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
