/*
 * Runs one paged list tab. initView reads param and derives the list type, and refresh and
 * load-more call load, which sends one request at a time through the fragment-scoped
 * VolunteerViewModel. show takes listData back, replacing the rows for page 1 and appending them
 * otherwise. pending holds the page in flight (0 when none) and page holds the last page shown, so
 * each result is matched to the request that asked for it.
 */
package com.belbevik.component_volunteer.list;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.VolunteerItemBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A volunteer list tab: the organizations, activities or positions the server lists, the kind
 * named by the last part of the page address in "param". Pull to refresh, scroll on for the next
 * page; a row opens its page (the list's address with the row's id).
 */
@Route(path = "/volunteer/list")
public class VolunteerListFragment extends BaseFragment {

    @Autowired(name = "param")
    String param;

    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private VolunteerViewModel viewModel;
    private String type;
    private int page = 1;
    private int pending;

    final BaseQuickAdapter<VolunteerItemBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<VolunteerItemBean, BaseViewHolder>(R.layout.volunteer_list_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, VolunteerItemBean item) {
                    // Activity lists show the status text in the info line; every other type shows
                    // the phone after its prefix.
                    holder.setText(R.id.volunteer_item_title, item.getTitle())
                            .setText(R.id.volunteer_item_address, VolunteerConstant.ADDRESS + item.getAddress())
                            .setText(R.id.volunteer_item_info, VolunteerConstant.ACTIVITY_TYPE.equals(type)
                                    ? status(item.getStatus()) : VolunteerConstant.PHONE + item.getPhone());
                }
            };

    /**
     * 0 gives not started, 1 in progress, and any other value ended.
     */
    private static String status(int status) {
        return status == 0 ? VolunteerConstant.PREPARE_STATUS
                : status == 1 ? VolunteerConstant.ING_STATUS : VolunteerConstant.OVER_STATUS;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_subsdetail_volunteer_layout;
    }

    @Override
    protected void initView() {
        // Injection must come before the parse below, as param is only set by it.
        ARouter.getInstance().inject(this);
        // The last path segment is the type; for example, a param ending in /activity gives
        // "activity".
        type = Uri.parse(param).getLastPathSegment();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                AtyIntent.to("wmsj_web", param + "?id=" + adapter.getItem(position).getId()));
        smartRefreshLayout.setOnRefreshListener(layout -> load(1));
        smartRefreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(VolunteerViewModel.class);
        viewModel.listData.observe(getViewLifecycleOwner(), this::show);
    }

    @Override
    protected void loadInitData() {
        load(1);
    }

    private void load(int page) {
        // While a request is pending, a new pull is dropped and its spinner stopped at once, for
        // example a refresh during a load-more.
        if (pending != 0) {
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            return;
        }
        pending = page;
        viewModel.getList(type, page);
    }

    private void show(List<VolunteerItemBean> items) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Reading and clearing pending first also drops values that arrive with nothing pending,
        // such as the last list LiveData redelivers to a new view's observer.
        int loaded = pending;
        pending = 0;
        // On failure (null), page stays as it was, so the next load-more asks for the same next
        // page again.
        if (items == null || loaded == 0) {
            return;
        }
        page = loaded;
        if (page == 1) {
            adapter.setList(items);
        } else {
            adapter.addData(items);
        }
        // An empty page turns off load-more; a later refresh that returns rows turns it on again.
        smartRefreshLayout.setEnableLoadMore(!items.isEmpty());
    }
}
