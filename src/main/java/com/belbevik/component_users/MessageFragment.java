package com.belbevik.component_users;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.ui.MessageDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A list of notices of one kind, 10 per page, with pull-to-refresh and load-more. The kind is a
 * NoticeType code (the main screen's message tab passes 3). A tap opens the notice's detail,
 * which marks it read; the mark comes back through the application-wide MessageViewModel.
 */
public class MessageFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final String ARG_TYPE = "type";

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private int type;
    private int page = 1;
    private final int pageSize = 10;
    /** This list's own pages. */
    private MessageViewModel messageViewModel;
    /** Application-wide: the ids the detail screen marked read. */
    private MessageViewModel readViewModel;
    private NoticeAdapter adapter;
    private LoadService loadService;

    /**
     * Used when the fragment is restored; the kind comes back from the arguments.
     */
    public MessageFragment() {
    }

    public MessageFragment(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TYPE, type);
        setArguments(arguments);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        type = getArguments() != null ? getArguments().getInt(ARG_TYPE) : 0;
        loadService = LoadSir.getDefault().register(refreshLayout, (Callback.OnReloadListener) v -> {
            page = 1;
            request();
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new NoticeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), MessageDetailAty.class);
            intent.putExtra("item", adapter.getItem(position));
            startActivity(intent);
        });
    }

    @Override
    protected void initViewModel() {
        messageViewModel = getFragmentScopeVm(MessageViewModel.class);
        readViewModel = getAppScopeVm(MessageViewModel.class);
        messageViewModel.noticeListData.observe(getViewLifecycleOwner(), this::showPage);
        readViewModel.messageIsReadData.observe(getViewLifecycleOwner(), id -> {
            List<NoticeEntity> notices = adapter.getData();
            for (int i = 0; i < notices.size(); i++) {
                if (id != null && notices.get(i).getId() == id) {
                    notices.get(i).setRead(1);
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        request();
    }

    /**
     * Page 1 replaces the list (error or empty page when it failed or holds nothing); a later
     * page is added, and an empty one ends load-more.
     */
    private void showPage(List<NoticeEntity> notices) {
        refreshLayout.finishRefresh();
        if (notices == null) {
            if (page == 1) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                // The failed page is asked for again on the next load-more.
                page--;
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        loadService.showSuccess();
        if (page == 1) {
            if (notices.isEmpty()) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                adapter.setNewInstance(notices);
            }
            refreshLayout.resetNoMoreData();
        } else if (notices.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            adapter.addData(notices);
            refreshLayout.finishLoadMore();
        }
    }

    private void request() {
        messageViewModel.getNoticeList(type, page, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        request();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        request();
    }

    /**
     * A notice row: icon, title, text, time and, while unread, a dot.
     */
    private static class NoticeAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

        NoticeAdapter() {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NoticeEntity notice) {
            holder.setImageResource(R.id.img_icon,
                    MessageIcon.imgs[Math.floorMod(notice.getIcon(), MessageIcon.imgs.length)]);
            holder.setText(R.id.txt_title, notice.getTitle());
            holder.setText(R.id.txt_content, notice.getBody());
            holder.setText(R.id.txt_time, TimeUtils.millis2String(notice.getCreateAt() * 1000L, "MM-dd HH:mm"));
            holder.setGone(R.id.view_unread, notice.getRead() != 0);
        }
    }
}
