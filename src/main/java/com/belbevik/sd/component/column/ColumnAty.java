/*
 * Shows one news column chosen by the routed "type" extra, using a JSON "param" extra parsed into
 * a ColumnBean for the title, the search button and the request id. For "articlecates" it fetches
 * the column's sub-channels through the app-scoped ColumnModel and shows them as tabs in a
 * ColumnFragment. For "thinktank_index" and "articlecate" it builds a single ChannelData and shows
 * a TopFragment; "articlecate" also fetches share data, which turns the title bar's right button
 * into a share button. Any other type leaves the fragment container empty.
 */
package com.belbevik.sd.component.column;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.ColumnBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.top.TopFragment;

import java.util.List;

@Route(path = "/sd/component/main/ColumnAty")
public class ColumnAty extends BaseAty {
    @BindView(6960)
    TitleBar titleBar;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    private ColumnModel viewModel;

    @Autowired(name = "type")
    String type;
    @Autowired(name = "param")
    String obj;
    ColumnBean columnBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_activity_column);
        initStatusBar();
        initView();
    }

    /**
     * ButterKnife binding must come before any titleBar call, and ARouter injection before type
     * and obj are read. Returning early leaves an empty title and no fragment in the container.
     */
    private void initView() {
        viewModel = getAppScopeVm(ColumnModel.class);
        bind = ButterKnife.bind(this);
        // Fills type and obj from the intent extras named in their @Autowired annotations.
        ARouter.getInstance().inject(this);
        viewModel = getAppScopeVm(ColumnModel.class);
        titleBar.setMiddleTitle("");
        Log.e("qwh","type:"+type);
        try {
            // Without a param extra the screen stays blank.
            if(obj == null)return;
            // A parse failure is caught, so columnBean stays null and the method returns just
            // below.
            columnBean = gson.fromJson(obj,ColumnBean.class);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        if (columnBean == null) return;
        String open_name = columnBean.getOpen_name();
        // A non-empty open_name takes precedence over the column title.
        if(!TextUtils.isEmpty(open_name)){
            titleBar.setMiddleTitle(open_name);
        }else {
            titleBar.setMiddleTitle(columnBean.getTitle());
        }
        // A later share response for "articlecate" replaces this search icon and its listener,
        // because both set the same right button.
        if (columnBean.getCan_search() == 1) {
            titleBar.setRightIcon(R.drawable.server_search_bt);
            titleBar.setRightContentDescription("搜索");
            titleBar.setRightClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ARouter.getInstance().build("/search/SearchAty")
                            .withString("hotword", "搜索")
                            .navigation(ColumnAty.this);
                }
            });
        }
        // Only these three values add a fragment; the container holds R.id.fragment, which each
        // case replaces.
        switch (type) {
            case "articlecates":
                getColumnList(columnBean.getParam());
                break;
            case "thinktank_index":
                // The TopFragment receives an "article" channel carrying the column's param as its
                // request key.
                ChannelData data = new ChannelData(1, "闪电智库");
                data.setType("article");
                data.setParam(columnBean.getParam());
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TopFragment(data)).commit();
                break;
            case "articlecate":
                getShareData();
                ChannelData data1 = new ChannelData(1, "新闻");
                // An empty cate_type falls back to "article"; otherwise the column's own type is
                // passed on.
                if (TextUtils.isEmpty(columnBean.getCate_type())) {
                    data1.setType("article");
                } else {
                    data1.setType(columnBean.getCate_type());
                }
                data1.setParam(columnBean.getParam());
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TopFragment(data1)).commit();
                break;
        }

    }

    /**
     * The list request goes to the app-scoped view model, so its LiveData can still hold a list
     * from an earlier screen. The reference is taken before observe() and requestList(), since
     * observing replays the current value at once.
     */
    private void getColumnList(String id) {
        final List<ChannelData> staleList = viewModel.mutableLiveData.getValue();
        viewModel.mutableLiveData.observe(this, new Observer<List<ChannelData>>() {
            @Override
            public void onChanged(List<ChannelData> channelData) {
                // The error path posts null. Null and empty lists both add no fragment, and neither
                // does a list held from an earlier request.
                if (channelData == null || channelData.size() == 0 || channelData == staleList) {
                    return;
                }
                for (ChannelData datum : channelData) {
                    // Each channel's param becomes its own id, so each tab loads its content by
                    // channel id.
                    datum.setParam(datum.getId());
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ColumnFragment(channelData)).commit();
            }
        });
        viewModel.requestList(id);
    }

   /**
    * Null share values, posted on any failure, leave the right button unchanged. The share lookup
    * uses the same column param as the fragment.
    */
   private void getShareData() {
        viewModel.shareLiveData.observe(this,share -> {
            if(share!=null){
                setTitleBarRightIcon(share);
            }
        });
        viewModel.getCateShareById(columnBean.getParam());
    }

    /**
     * Overwrites whatever right icon and listener were set before, including the search button.
     */
    private void setTitleBarRightIcon(NewsBean.Share shareBean) {
        titleBar.setRightIcon(R.drawable.ic_more);
        titleBar.setRightContentDescription("分享");
        titleBar.setRightClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showShareDialog(shareBean);
            }
        });
    }

    /**
     * The share URL fills both url and titleUrl, and the description becomes the content; font and
     * night-mode options are turned on in the dialog.
     */
    private void showShareDialog(NewsBean.Share share) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam sd = new ShareParam();
        sd.setUrl(share.getUrl());
        sd.setImage(share.getImage());
        sd.setTitle(share.getTitle());
        sd.setTitleUrl(share.getUrl());
        sd.setContent(share.getDesc());
        shareDialog.setShareParam(sd);
        shareDialog.setShowFont(true);
        shareDialog.setShowNightModel(true);
        shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ShareEntity entity, boolean isChoose) {
                entity.getId();
            }
        });
    }
}
