/*
 * Lists recommended live items in a two-column grid with pull-to-refresh and load-more, behind a
 * LoadSir layer that shows either success or an empty state. The routed JSON argument picks the
 * source. Type 2 gives a search keyword, type 3 a category id, and type 4 a ready-made list that
 * is shown without any request. For the other types, pages come from
 * LiveViewModel.requestLiveRecommend. A single observer of mLiveRecommendData fills the grid,
 * closes whichever refresh or load-more started the request, and uses mRequestPage to tell the
 * first page from later ones.
 */
package com.belbevik.component_live.live.components;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/live/fragment/about")
public class LiveRecommendFragment extends BaseFragment {

    @Autowired(name = "about_ids")
    String mAboutObject;
    @BindView(R2.id.live_service_tabs)
    RecyclerView mRecycle;
    @BindView(R2.id.live_smart)
    SmartRefreshLayout mSmart;
    private LiveViewModel mLiveRecommendViewModel1;
    private LiveRecommendAdapter mLiveRecommendAdapter;
    private List<LiveRecommendBean> mLiveRecommendBeans;
    LoadService mLoadService;
    private String mKeyWord,mCatID;
    private String mRecommendType;
    /**
     * Page of the latest request: set to 1 on refresh, raised by each load-more, and lowered again
     * when a load-more returns null.
     */
    private int mRequestPage=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // filterString reads the "type" key from the argument. If there is no type, or it is not
        // 2, 3 or 4, both keyword and category stay null and requests go out with both null.
        mRecommendType = JSONUtils.filterString(mAboutObject, "type");
        if (mRecommendType != null) {
            switch (mRecommendType) {
                case "2":
                    mKeyWord = JSONUtils.filterString(mAboutObject, "data");
                    break;
                case "3":
                    mCatID = JSONUtils.filterString(mAboutObject, "data");
                    break;
                case "4":
                    // Type 4 carries the list itself under "data", so loadInitData makes no
                    // network call.
                    mLiveRecommendBeans = JSONUtils.requestList(mAboutObject, "data", new TypeToken<List<LiveRecommendBean>>() {});
                    break;
            }

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_recommend;
    }

    @Override
    protected void initView() {
        // LoadSir wraps the refresh layout, and its reload action asks for page 1 again.
        mLoadService = LoadSir.getDefault().register(mSmart, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveRecommendViewModel1.requestLiveRecommend(1, mCatID, mKeyWord);
            }
        });
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRequestPage=1;
                mLiveRecommendViewModel1.requestLiveRecommend(1, mCatID, mKeyWord);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the call. For example, from page 2 the next load-more
                // asks for page 3, and the observer lowers it back if the result is null.
                mRequestPage++;
                mLiveRecommendViewModel1.requestLiveRecommend(mRequestPage, mCatID, mKeyWord);
            }
        });


        mRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        mLiveRecommendAdapter = new LiveRecommendAdapter(R.layout.live_adapter_recommend);
        mLiveRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveRecommendBean liveRecommendBean = (LiveRecommendBean) adapter.getItem(position);
                // Tapping an item without an open type does nothing. Otherwise its opentype and
                // param are passed to AtyIntent.
                if (!TextUtils.isEmpty(liveRecommendBean.getOpentype())) {
                    AtyIntent.to(liveRecommendBean.getOpentype(),liveRecommendBean.getParam());
                }
            }
        });
        mRecycle.setAdapter(mLiveRecommendAdapter);
        if (mLiveRecommendBeans != null && mLiveRecommendBeans.size() > 0) {
            // For a preset list, the grid is filled at once and the load layer switches to success
            // one second later.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mLoadService.showSuccess();
                }
            }, 1000);
            mLiveRecommendAdapter.setNewInstance(mLiveRecommendBeans);
        }
    }

    @Override
    protected void initViewModel() {
        mLiveRecommendViewModel1 = getFragmentScopeVm(LiveViewModel.class);

        mLiveRecommendViewModel1.mLiveRecommendData.observe(getViewLifecycleOwner(), new Observer<List<LiveRecommendBean>>() {
            @Override
            public void onChanged(List<LiveRecommendBean> liveRecommendBeans) {
                // Type 4 never pages, so any result only clears the loading layer.
                if ("4".equals(mRecommendType)) {
                    //不用刷新了
                    mLoadService.showSuccess();
                } else {
                    // Later pages skip this branch; their items are appended below, when the
                    // load-more is finished.
                    if(mRequestPage==1) {
                        //第一页的话首先判断有无数据 以切换布局
                        if (liveRecommendBeans != null && liveRecommendBeans.size() > 0) {
                            mLoadService.showSuccess();
                        } else {
                            mLoadService.showCallback(EmptyCallback.class);
                        }
                        //第一页设置全部数据
                        mLiveRecommendAdapter.setNewInstance(liveRecommendBeans);
                    }
                }
                // Closes whichever gesture is pending. On load-more the new items are appended; a
                // null (failed) result adds nothing and steps the page counter back.
                if (mSmart.isRefreshing())
                    mSmart.finishRefresh();
                else if (mSmart.isLoading()){
                    // Worked case: a load-more raised the page from 2 to 3. A null result sets it
                    // back to 2, so the next pull asks for page 3 again, while a list result is
                    // appended after the items already shown.
                    mSmart.finishLoadMore();
                    if(liveRecommendBeans!=null)
                        mLiveRecommendAdapter.addData(liveRecommendBeans);
                    else
                        mRequestPage--;
                }
            }
        });
    }


    @Override
    protected void loadInitData() {
        // Page 1 is requested only when no preset list came with the arguments.
        if (mLiveRecommendBeans == null || mLiveRecommendBeans.size() <= 0) {
            mLiveRecommendViewModel1.requestLiveRecommend(1, mCatID, mKeyWord);
        }
    }

    private static class LiveRecommendAdapter extends BaseQuickAdapter<LiveRecommendBean, BaseViewHolder> {

        public LiveRecommendAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, LiveRecommendBean item) {
            helper.setText(R.id.live_recommend_item_title, item.getTitle());
            // CenterCrop runs before RoundedCorners(12), so the corners are cut on the cropped
            // image. The error drawable is shown when the load fails.
            Glide.with(getContext())
                    .load(item.getImage())
                    .error(R.drawable.img_loading_460x308)
                    .transform(new CenterCrop(),new RoundedCorners(12))
                    .into(((ImageView) helper.getView(R.id.live_recommend_item_img)));
        }
    }
}
