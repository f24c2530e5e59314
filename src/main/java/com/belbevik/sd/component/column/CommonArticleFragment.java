/*
 * Shows one column's articles as a pull-to-refresh list with paging, reading a JSON "param" extra
 * for the column id, title, search button and whether paging is allowed. Requests go through a
 * fragment-scoped ColumnModel, and one observer on its article stream decides from the page
 * counter whether a result replaces the list or is appended. First-page results drive the LoadSir
 * error, empty and success views; later pages drive the adapter's load-more footer. Refreshing and
 * reloading both restart at page 1.
 */
package com.belbevik.sd.component.column;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/main/common_article")
public class CommonArticleFragment extends BaseFragment implements OnRefreshListener {

    private static final String TAG = "CommonArticleFragment";

    private LoadService loadService;
    @Autowired(name = "param")
    String params;
    /**
     * One-based. It is raised before each load-more request and lowered again when that page
     * fails, so the observer knows which page a result belongs to.
     */
    private int page = 1;
    private String param;
    private CommonNewsAdapter commonNewsAdapter;
    private ColumnModel columnModel;
    @Autowired(name = "isShowBack")
    boolean showBack;

    /**
     * Stays true unless the params say otherwise.
     */
    private boolean allowLoadMore = true;

    @BindView(R.id.column_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.column_smartrefresh)
    SmartRefreshLayout refreshLayout;

    @BindView(6958)
    TitleBar titleBar;

    @Override
    protected void initView() {
        // Injection must come before showBack and params are read.
        ARouter.getInstance().inject(this);
        if (!showBack) {
            titleBar.setLeftGone();
        }
        // When params is null or not a JSON object, the title stays unset and param stays null.
        JsonObject jsonObject = GsonUtils.fromJson(params, JsonObject.class);
        if (jsonObject != null) {
            if (jsonObject.has("allowLoadMore")) {
                allowLoadMore = jsonObject.get("allowLoadMore").getAsBoolean();
            }
            // The object must carry "param"; it is the column id sent with every article request.
            param = jsonObject.get("param").getAsString();
            String open_name = null;
            JsonElement open_name1 = jsonObject.get("open_name");
            // A JSON null for open_name is treated as absent, so the title falls back to "title"
            // or an empty string.
            if (open_name1 != null && !open_name1.isJsonNull()) {
                open_name = jsonObject.get("open_name").getAsString();
            }
            if (!TextUtils.isEmpty(open_name)) {
                titleBar.setMiddleTitle(open_name);
            } else {
                if (jsonObject.has("title")) {
                    titleBar.setMiddleTitle(jsonObject.get("title").getAsString());
                } else {
                    titleBar.setMiddleTitle("");
                }
            }
            JsonElement canSearch = jsonObject.get("can_search");
            // When present, can_search must be numeric; only 1 adds the search button.
            if (canSearch != null) {
                if (canSearch.getAsInt() == 1) {
                    titleBar.setRightIcon(R.drawable.server_search_bt);
                    titleBar.setRightContentDescription("搜索");
                    titleBar.setRightClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ARouter.getInstance().build("/search/SearchAty")
                                    .withString("hotword", "搜索")
                                    .navigation();
                        }
                    });

                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();

        // Without this listener the footer never asks for another page.
        if (allowLoadMore) {
            commonNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                columnModel.getArticleNoWidgetList(param, ++page);
            });
        }
        // Load more starts disabled; the observer re-enables it only after a later page is
        // appended.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        commonNewsAdapter.getLoadMoreModule().setLoadMoreView(new CustomAdapterLoadFooter());
        refreshLayout.setOnRefreshListener(this);
        // Paging goes through the adapter's load-more module, not the refresh layout's own footer.
        refreshLayout.setEnableLoadMore(false);
        PlayerUT.smoothScrollForRecycle(recyclerView, this);
        // LoadSir wraps the refresh layout so that error and empty views can cover it; tapping
        // them re-runs the first-page load.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadInitData();
            }
        });

    }

    @Override
    protected void loadInitData() {
        // Resets the counter so the observer treats the result as a first page.
        page = 1;
        columnModel.getArticleNoWidgetList(param, 1);
    }

    @Override
    protected void initViewModel() {
        // Fragment scope gives each instance its own article stream, so two columns' pages never
        // mix.
        columnModel = getFragmentScopeVm(ColumnModel.class);
        columnModel.articleLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> beans) {
                // For a first page, null shows the error view, empty shows the empty view, and
                // otherwise the list is replaced.
                if (page == 1) {
                    if (beans == null) {
                        loadService.showCallback(ErrorCallback.class);
                    } else {
                        if (beans.isEmpty()) {
                            loadService.showCallback(EmptyCallback.class);
                        } else {
                            loadService.showSuccess();
                            commonNewsAdapter.setNewInstance(beans);
                        }
                    }
                } else {
                    loadService.showSuccess();
                    if (beans == null) {
                        // Undoes the earlier increment: if page 2 fails, page returns to 1, and
                        // the next load more asks for page 2 again.
                        page--;
                        commonNewsAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        if (beans.isEmpty()) {
                            // An empty later page marks the end, so no further pages are
                            // requested.
                            commonNewsAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            commonNewsAdapter.addData(beans);
                            commonNewsAdapter.getLoadMoreModule().loadMoreComplete();
                            commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(allowLoadMore);
                            commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(allowLoadMore);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_article;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns off load more during the refresh. The refresh indicator stops right away; the
        // reply is handled later by the observer as page 1.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        columnModel.getArticleNoWidgetList(param, 1);
        refreshLayout.finishRefresh();
    }
}
