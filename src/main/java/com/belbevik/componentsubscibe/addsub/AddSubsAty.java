/*
 * Shows the screen for adding subscriptions: a left list of categories and a right, pageable list
 * of accounts in the selected category. initView binds the views, sets up both adapters and their
 * click handlers, then initViewModel registers observers and requests the categories. When they
 * arrive, the first category is selected and its page 1 is requested. Results replace the list on
 * page 1 and are appended otherwise, so page, cateid and the selected category are shared state
 * that every request path updates together. Following an account requires a signed-in user, shows
 * a progress dialog, and updates that row when the follow result arrives.
 */
package com.belbevik.componentsubscibe.addsub;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 添加订阅
 */
@Route(path = "/subscibe/AddSubscibeAty")
public class AddSubsAty extends BaseAty implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.title_bar)
    TitleBar titleBar;

    @BindView(R2.id.rv_left)
    RecyclerView titleRv;
    AddSubsTitleAdapter addSubsTitleAdapter;
    AddSubsModel addSubsModel;
    CommonBaseViewModel commonBaseViewModel;
    /**
     * Latest category list from addSubsModel. The selection flags are set on these same objects.
     */
    List<RankTitle> rankTitles;
    /**
     * Currently highlighted category. It is assigned in the same observer call that fills the
     * title adapter, so it is set whenever a title row can be clicked.
     */
    RankTitle selectRankTitle;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView itemRv;
    AddSubsItemAdapter addSubsItemAdapter;
    /**
     * Category whose accounts are listed. Refresh and load more reuse it.
     */
    String cateid;
    /**
     * One-based page number. Page 1 replaces the account list and any higher page appends to it.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Account row last tapped. The follow-result observer updates this object and its row.
     */
    RankTitle rankTitle;
    private UserEntity userEntity;
    private EpProgressDialog epProgressDialog;//进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_add_subs_aty);
        initView();
    }

    private void initView() {
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);
        epProgressDialog = EpProgressDialog.getInstance(this);
        titleBar.setMiddleTitle("添加订阅");
        titleBar.setRightIcon(R.drawable.bt_search_black);
        titleBar.setRightImageMargen();
        titleBar.setRightContentDescription("搜索");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        titleRv.setLayoutManager(new LinearLayoutManager(AddSubsAty.this));
        addSubsTitleAdapter = new AddSubsTitleAdapter(R.layout.component_add_subs_title_item);
        titleRv.setAdapter(addSubsTitleAdapter);

        itemRv.setLayoutManager(new LinearLayoutManager(AddSubsAty.this));
        addSubsItemAdapter = new AddSubsItemAdapter(R.layout.component_add_subs_item);
        itemRv.setAdapter(addSubsItemAdapter);
        // Switches category. A tap on the current one is ignored; otherwise the selection flag
        // moves, the titles redraw and the accounts reload from page 1.
        addSubsTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RankTitle item = (RankTitle) adapter.getItem(position);
                if (selectRankTitle.getId().equals(item.getId())) {
                    return;
                }
                selectRankTitle.setSelect(false);
                item.setSelect(true);
                addSubsTitleAdapter.notifyDataSetChanged();
                cateid = item.getId();
                page = 1;
                addSubsModel.requestSubList(cateid, page, pagesize);
                selectRankTitle = item;
            }
        });

        // Without registering add_des, taps on that view would not reach the child click listener
        // below.
        addSubsItemAdapter.addChildClickViewIds(R.id.add_des);
        addSubsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                rankTitle = (RankTitle) adapter.getItem(position);
                if (view.getId() == R.id.add_des) {
                    //添加到订阅
                    userEntity = BaseApp.getInstance().getUserEntity();
                    // With no signed-in user, this opens login with the source tag and sends no
                    // follow request.
                    if (userEntity == null) {
                        PointUtil.toLogin(PointConstant.ADD_SUB_FROM);
                        return;
                    }
                    // The progress dialog stays up until addSubData emits, which the observer
                    // below handles.
                    commonBaseViewModel.requestAddSub(rankTitle.getId(), 0);
                    if (!epProgressDialog.isShowing())
                        epProgressDialog.show();
                }
            }
        });
        addSubsItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                rankTitle = (RankTitle) adapter.getItem(position);
                // Opens the account detail through the ospsdetail route, passing the account id.
                AtyIntent.to("ospsdetail", rankTitle.getId());
            }
        });
        initViewModel();
    }

    protected void initViewModel() {
        addSubsModel = getAtyScopeVm(AddSubsModel.class);
        commonBaseViewModel = getAppScopeVm(CommonBaseViewModel.class);
        addSubsModel.mutableLiveData.observe(this, new Observer<List<RankTitle>>() {
            @Override
            public void onChanged(List<RankTitle> rankTitles) {
                if (rankTitles == null) {
                    return;
                }
                AddSubsAty.this.rankTitles = rankTitles;
                // An empty category list selects nothing and requests no accounts, so the account
                // list stays unloaded.
                if (AddSubsAty.this.rankTitles.size() > 0) {
                    AddSubsAty.this.rankTitles.get(0).setSelect(true);
                    addSubsTitleAdapter.setNewInstance(AddSubsAty.this.rankTitles);
                    cateid = AddSubsAty.this.rankTitles.get(0).getId();
                    page = 1;
                    addSubsModel.requestSubList(cateid, page, pagesize);
                    selectRankTitle = AddSubsAty.this.rankTitles.get(0);
                }
            }
        });
        addSubsModel.subListLiveData.observe(this, new Observer<List<RankTitle>>() {
            @Override
            public void onChanged(List<RankTitle> list) {
                // An empty or null page shows a toast. On page 1 the previous items are cleared
                // first. page is not rolled back.
                if (list == null || list.size() == 0) {
                    if (page == 1) {
                        addSubsItemAdapter.setNewInstance(null);
                    }
                    ToastUtils.showShort("暂无内容!");
                    return;
                }
                if (page == 1) {
                    addSubsItemAdapter.setNewInstance(list);
                    // After a new first page, this scrolls back so the reset list starts at its
                    // first item.
                    itemRv.smoothScrollToPosition(0);
                } else {
                    addSubsItemAdapter.addData(list);
                }
            }
        });
        // addSubData may already hold a value when this observer starts. LiveData delivers that
        // value then, and with rankTitle still null no row is touched.
        commonBaseViewModel.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (epProgressDialog.isShowing())
                    epProgressDialog.dismiss();
                if (integer != null && rankTitle != null) {
                    rankTitle.setIs_follow(integer);
                    // indexOf locates the row in the adapter's data list, and passing the item as
                    // payload lets the adapter rebind only that row.
                    addSubsItemAdapter.notifyItemChanged(addSubsItemAdapter.getData().indexOf(rankTitle), rankTitle);
                }
                // Only a result of 1 records the attention analytics event, tagged with the
                // account name.
                if (integer != null && integer == 1 && rankTitle != null) {
                    PointBean pointBean = new PointBean();
                    pointBean.setAccount_name(rankTitle.getName());
                    PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
                }
            }
        });
        // Starts the chain: the titles arrive, the first category is selected, then its first page
        // is requested.
        addSubsModel.requestTitle();
    }

    @OnClick({R2.id.img_right})
    public void jump2Search() {
        AtyIntent.to("search", "sdh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances one page before requesting, for example from 1 to 2. The footer spinner is
        // finished right away, not when the data arrives.
        page = ++page;
        addSubsModel.requestSubList(cateid, page, pagesize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 for the same category, so the observer replaces the
        // list.
        page = 1;
        addSubsModel.requestSubList(cateid, page, pagesize);
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after initView, hence the null check.
        if (epProgressDialog != null) {
            epProgressDialog.destoryDialog();
        }
    }
}
