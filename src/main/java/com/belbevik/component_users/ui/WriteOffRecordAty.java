/*
 * Shows a paged list of write-off records fetched through UsersViewModel, along with a total
 * count, pull-to-refresh, load-more, and a bottom sheet that switches between two time ranges. The
 * fields page and timeType are shared by the refresh, load-more and filter handlers and by the
 * single LiveData observer. Each request sends their current values, and the observer reads page
 * when the result arrives: page 1 replaces the list or shows the empty or error state, and later
 * pages append. LoadSir wraps refreshLayout to swap in the loading, empty and error screens.
 */
package com.belbevik.component_users.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.WriteOffRecordAdapter;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/my/writeorder")
public class WriteOffRecordAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.txt_record_num)
    TextView txtRecordNum;
    @BindView(R2.id.txt_month_record_hint)
    TextView txtMonthRecordHint;

    private UsersViewModel usersViewModel;
    private LoadService loadService;
    private WriteOffRecordAdapter adapter;
    /**
     * Starts at 1. onLoadMore raises it, while a refresh or a filter change resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set to 1 by the current-month option and to 2 by the all option in the bottom sheet. It
     * starts at 1, matching the first request.
     */
    private int timeType = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_write_off_record;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // The retry request uses the current timeType and page without resetting them.
        // usersViewModel is assigned further down, but this lambda runs only when a reload is
        // triggered, after init has finished.
        loadService = LoadSir.getDefault().register(refreshLayout, (Callback.OnReloadListener) v -> {
            usersViewModel.getSellerRecord(timeType, page, pageSize);
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new WriteOffRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The observer is registered before the first request below is sent.
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.sellerRecordData.observe(WriteOffRecordAty.this, new Observer<WriteOffRecordEntity>() {
            @Override
            public void onChanged(WriteOffRecordEntity entity) {
                // A null result shows the error screen whichever page was requested.
                if (entity == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    // The total count is refreshed on every non-null result, appended pages
                    // included. Appending "" turns the value into text.
                    txtRecordNum.setText(entity.getTotal() + "");
                    // First page: a null list means an error, an empty list shows the empty
                    // screen, and anything else replaces the adapter's data.
                    if (page == 1) {
                        if (entity.getInfos() == null) {
                            loadService.showCallback(ErrorCallback.class);
                        } else {
                            if (entity.getInfos().isEmpty()) {
                                loadService.showCallback(EmptyCallback.class);
                            } else {
                                loadService.showSuccess();
                                adapter.setNewInstance(entity.getInfos());
                            }
                        }
                    } else {
                        // Later pages never show the error screen. If the list is null, page is
                        // rolled back; for example, a failed page 3 sets page back to 2, so the
                        // next load-more asks for page 3 again.
                        loadService.showSuccess();
                        if (entity.getInfos() == null) {
                            page--;
                            ToastUtils.showShort(R.string.data_error);
                        } else {
                            if (entity.getInfos().isEmpty()) {
                                // An empty later page marks the end, so further load-more gestures
                                // stop until setNoMoreData(false) is called.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                adapter.addData(entity.getInfos());
                            }
                        }
                    }
                }
            }
        });
        usersViewModel.getSellerRecord(timeType, page, pageSize);
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.txt_month_record_hint)
    void txtMonthRecordHint() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dv = LayoutInflater.from(this).inflate(R.layout.layout_writeoff_record_type, null);
        dialog.setContentView(dv);
        TextView txtCurrentMonth = dv.findViewById(R.id.txt_current_month);
        TextView txtAll = dv.findViewById(R.id.txt_all);
        // Changing the filter resets page to 1 and clears the no-more-data flag so paging works
        // again. It also copies the option's text into the hint and shows the loading screen until
        // the observer handles the reply.
        txtCurrentMonth.setOnClickListener(v -> {
            timeType = 1;
            page = 1;
            refreshLayout.setNoMoreData(false);
            txtMonthRecordHint.setText(txtCurrentMonth.getText());
            dialog.dismiss();
            loadService.showCallback(LoadingCallback.class);
            usersViewModel.getSellerRecord(timeType, page, pageSize);
        });
        txtAll.setOnClickListener(v -> {
            timeType = 2;
            page = 1;
            refreshLayout.setNoMoreData(false);
            txtMonthRecordHint.setText(txtAll.getText());
            dialog.dismiss();
            loadService.showCallback(LoadingCallback.class);
            usersViewModel.getSellerRecord(timeType, page, pageSize);
        });
        dialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // finishLoadMore is called right after the request is sent, not when the data arrives. The
        // observer appends the rows once they come in.
        page++;
        usersViewModel.getSellerRecord(timeType, page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With page back at 1, the reply goes through the observer's first-page branch and
        // replaces the list.
        page = 1;
        usersViewModel.getSellerRecord(timeType, page, pageSize);
        refreshLayout.finishRefresh();
    }
}
