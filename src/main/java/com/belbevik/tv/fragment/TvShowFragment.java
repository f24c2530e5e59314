/*
 * Shows a two-column grid of shows or programmes for the currently selected TV or radio channel.
 * Channel ids arrive from an activity-scoped ChannelViewModel; each new id is stored and triggers
 * a list request for the current type. tvCateData and radioCateData fill the grid, with separate
 * error and empty pages. Tapping an item opens a detail route chosen by the "param" argument.
 * typeLiveData only switches which stored id and request the next load uses.
 */
package com.belbevik.tv.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.adapter.TvShowAdapter;
import com.belbevik.tv.entity.VideoEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TvShowFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    //type
    private TVColumnType tvColumnType;
    /**
     * The text "1.0" selects the "/tv_radio/detail" route; any other value, or null, selects
     * "/tv_radio/detailnew".
     */
    private String param;
    private TvRadioViewModel tvRadioViewModel;
    private TvShowAdapter tvAdapter;
    //loadservice
    private LoadService loadService;
    //vm
    private ChannelViewModel channelViewModel;
    //channelId
    private int tvChannelId;
    //channelId
    private int radioChannelId;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_show;
    }

    @Override
    protected void initView() {

        // Reload repeats the request with the channel ids stored so far.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestShowList();
            }
        });
        if (getArguments() != null) {
            tvColumnType = (TVColumnType) getArguments().getSerializable("type");
            param = getArguments().getString("param");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Two columns per row, with the spacing set by the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        final GridItemDecoration decoration = new GridItemDecoration.Builder(requireActivity())
                .setHorizontalSpan(R.dimen.dp_17).setVerticalSpan(R.dimen.dp_5)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(decoration);

        tvAdapter = new TvShowAdapter();
        recyclerView.setAdapter(tvAdapter);
        tvAdapter.setEmptyView(R.layout.core_layout_common_empty);
        tvAdapter.setOnItemClickListener((colBaseQuickAdapter, view, i) -> {
            final VideoEntity entity = (VideoEntity) colBaseQuickAdapter.getItem(i);
            // Passes the item id as catid, the current type and isShow true to whichever route
            // param selects.
            ARouter.getInstance().build("1.0".equals(param)?"/tv_radio/detail":"/tv_radio/detailnew").withString("catid", entity.getId())
                    .withSerializable("type", tvColumnType).withBoolean("isShow",true).navigation();
        });

    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);
        tvRadioViewModel.tvCateData.observe(this, cateEntityList -> {
            // null is treated as a failed request and shows the error page, while an empty list
            // shows the empty page.
            if(cateEntityList == null){
                loadService.showCallback(ErrorCallback.class);
                return;
            }
            if(cateEntityList.isEmpty()){
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            loadService.showSuccess();
            tvAdapter.setNewInstance(cateEntityList);
        });

        // Both observers fill the same adapter, so whichever result arrives last is what the grid
        // shows.
        tvRadioViewModel.radioCateData.observe(this, cateEntityList -> {
            if(cateEntityList == null){
                loadService.showCallback(ErrorCallback.class);
                return;
            }
            if(cateEntityList.isEmpty()){
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            loadService.showSuccess();
            tvAdapter.setNewInstance(cateEntityList);
        });


        // Changing type only switches the branch used by the next requestShowList; it starts no
        // request itself.
        tvRadioViewModel.typeLiveData.observe(this, tvColumnType -> {
            this.tvColumnType = tvColumnType;
            Log.i(TAG, "channelId: " + tvChannelId + ">>>>>>>>>>>>>" + this.tvColumnType);
        });

        channelViewModel = getAtyScopeVm(ChannelViewModel.class);
        // Each emitted id stores its value and reloads; the request still follows tvColumnType, so
        // a TV id arriving while the type is radio loads the radio list with the stored
        // radioChannelId, 0 if none has come yet.
        channelViewModel.tvChannelID.observe(this, integer -> {
            Log.i(TAG, "tvChannelID: "+integer);
            this.tvChannelId = integer;
            requestShowList();
        });

        channelViewModel.radioChannelID.observe(this, integer -> {
            Log.i(TAG, "radioChannelID: "+integer);
            this.radioChannelId = integer;
            requestShowList();
        });
    }

    /**
     * Picks the TV or radio request from tvColumnType; any type other than TV, including null,
     * uses the radio request.
     */
    void requestShowList(){
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestTVVideo(tvChannelId);
        } else {
            tvRadioViewModel.requestRadioList(radioChannelId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //请求list
        requestShowList();
        // Ends the spinner at once; the results arrive later through the observers.
        refreshLayout.finishRefresh();
    }
}
