/*
 * Lists the users the current user has invited, page by page, with a footer that shows the invite
 * count. initView sets up the list, the footer and the empty view. initViewModel observes
 * invitedUsersLiveData and invitedUsersCount on UsersViewModel and requests page 1, and refresh
 * and load-more reissue the request using the shared page field. The list observer relies on page
 * already holding the requested page: page 1 replaces the data and any later page appends.
 */
package com.belbevik.component_users;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.adapter.FriendsAdapter;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FriendsFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private UsersViewModel usersViewModel;
    private FriendsAdapter friendsAdapter;
    /**
     * This footer text view is kept so the count observer can update it after initView has run.
     */
    private TextView txtFriendsNum;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        friendsAdapter = new FriendsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(friendsAdapter);
        // The footer is inflated with no parent, so layout attributes on its root view are not
        // applied from the XML.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_footer, null);
        txtFriendsNum = footerView.findViewById(R.id.txt_friends_num);
        friendsAdapter.addFooterView(footerView);
        // The empty view is shown when the adapter's data list is empty, for example after page 1
        // returns no users.
        friendsAdapter.setEmptyView(R.layout.layout_no_friend);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.invitedUsersLiveData.observe(this, new Observer<List<InviteUserEntity>>() {
            @Override
            public void onChanged(List<InviteUserEntity> inviteUserEntityList) {
                if (page == 1) {
                    // setNewInstance replaces the whole data list, so a refresh drops the rows
                    // appended by earlier pages.
                    friendsAdapter.setNewInstance(inviteUserEntityList);
                } else {
                    friendsAdapter.addData(inviteUserEntityList);
                }
            }
        });
        usersViewModel.invitedUsersCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The two-argument Html.fromHtml exists only from API 24. The count is first
                // formatted into the string resource, so the HTML markup is parsed after the
                // number has been inserted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtFriendsNum.setText(Html.fromHtml(getString(R.string.invite_user_hint,integer), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    txtFriendsNum.setText(Html.fromHtml(getString(R.string.invite_user_hint,integer)));

                }
            }
        });
        // The first request is sent after both observers are attached.
        usersViewModel.getInvitedUsers(page, pageSize);
    }

    /**
     * page starts at 1 and pageSize is fixed at 10. Java allows these fields to be declared after
     * the methods above that use them.
     */
    private int page = 1, pageSize = 10;
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getInvitedUsers(page, pageSize);
        // The refresh indicator closes immediately rather than when data arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request so the observer appends the result. An empty later
        // page appends nothing and leaves page advanced.
        page += 1;
        usersViewModel.getInvitedUsers(page, pageSize);
        refreshLayout.finishLoadMore();
    }
}
