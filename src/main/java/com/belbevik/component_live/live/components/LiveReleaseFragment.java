/*
 * Shows the paged list of release posts for one live room, lets reporters publish, edit and delete
 * posts, and plays a post's audio clip. ARouter fills the room id, the sub-room list and the
 * reporter flag from the arguments in onCreate. loadInitData and the refresh and load-more
 * listeners request a page through LiveReleaseViewModel, and the content observer replaces or
 * appends rows depending on the shared page counter. When there is more than one sub-room, a
 * horizontal header of sub-rooms is added; the header, tap handling and the live and socket
 * observers share selectedSonBean to decide which sub-room's stream to request.
 */
package com.belbevik.component_live.live.components;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveDetailEditDialog;
import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.VerticalScrollRecycle;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.ws.WSViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/fragment/release")
public class LiveReleaseFragment extends BaseFragment {
    @BindView(R2.id.live_release_refresh)
    SmartRefreshLayout mLiveReleaseRefresh;
    @BindView(R2.id.live_release_recycle)
    RecyclerView mBTRecycle;
    @BindView(5043)
    ImageView mBTRelease;
    LoadService mLoadService;
    VerticalScrollRecycle recyclerView;
    /**
     * Injected from the "live_if_reporter" argument and stays false when it is absent; together
     * with the user state it decides whether the release button is shown.
     */
    @Autowired(name = "live_if_reporter")
    boolean isReporter = false;
    /**
     * One-based page number shared by the refresh listeners and the content observer, which reads
     * it to decide between replacing the list (page 1) and appending to it.
     */
    private int page = 1;
    @Autowired(name = "live_id")
    String mLiveID;
    @Autowired(name = "live_son")
    ArrayList<LiveBean.SonBean> mLiveSon;
    private LiveViewModel mLiveViewModel;
    private LiveReleaseViewModel mLiveReleaseViewModel;
    private LiveReleaseRefreshVM mLiveReleaseRefreshViewModel;
    private LiveReleaseAdapter mLiveReleaseAdapter;
    private LiveReleaseBean mLiveEditItem;
    /**
     * -1 means no deletion is pending; the confirm handler stores the row position and the delete
     * observer consumes it and resets it to -1.
     */
    private int mDeleteLiveDetailItem = -1;
    private UserEntity mUserEntity;
    WSViewModel wsViewModel;
    LiveReleaseSonsAdapter liveReleaseSonsAdapter;
    /**
     * The sub-room whose stream is currently requested; the sons adapter sets it to the first son
     * with islead == 1, and later sets it to the son the user taps.
     */
    LiveBean.SonBean selectedSonBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the fragment arguments; without this call mLiveID,
        // mLiveSon and isReporter keep their defaults.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_release;
    }

    @Override
    protected void initView() {
        // LoadSir wraps the refresh layout so the empty state can replace it; reloading requests
        // the current page again.
        mLoadService = LoadSir.getDefault().register(mLiveReleaseRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID, page);
            }
        });
        mLiveReleaseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request; if the response is null, the content
                // observer lowers it again so the next load-more asks for the same page.
                page++;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the content observer replace the list instead of appending
                // to it.
                page = 1;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID, page);
            }
        });
        mBTRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveReleaseAdapter = new LiveReleaseAdapter();
        mBTRecycle.setAdapter(mLiveReleaseAdapter);
        mLiveReleaseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.live_release_edit) { //编辑图文
                    showEditBox(adapter, position);
                } else if (view.getId() == R.id.live_release_delete) {
                    //删除直播
                    final LiveReleaseBean item = (LiveReleaseBean) adapter.getItem(position);
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle("确定要删除吗?");
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            // The server delete is requested first and the row is removed only
                            // when mLiveReleaseDelData fires, using the position captured at click
                            // time.
                            mLiveReleaseViewModel.delLiveDetail(item.getId());
                            mDeleteLiveDetailItem = position;
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
                } else if (view.getId() == R.id.live_release_media_volume) {
                    LiveReleaseBean item = (LiveReleaseBean) adapter.getItem(position);
                    // Only the first gallery entry is played; the clicked view must be a TextView
                    // whose start compound drawable is an AnimationDrawable, because the player
                    // animates it while playing.
                    LiveReleaseBean.GalleryBean galleryBean = item.getGallery().get(0);
                    LiveAudioPlayer.instance().startPlay(galleryBean.getUrl(), (TextView) view, (AnimationDrawable) ((TextView) view).getCompoundDrawablesRelative()[0], galleryBean.getDuration());
                }
            }
        });
        mLiveReleaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                Object itemInstance = adapter.getItem(i);
                // Because of the short-circuit, isLogin runs only for money items, so tapping any
                // other row never sends the user to login.
                if (itemInstance instanceof LiveMoneyBean && isLogin()) {
                    LiveMoneyBean moneyBean = (LiveMoneyBean) itemInstance;
                    LiveJump.toMoneyResult(getContext(), moneyBean, mLiveID);
                }
            }
        });
        mBTRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the publishing dialog for this live room.
                LiveReleaseDialog.newInstance(getContext(), mLiveID);
            }
        });
        // The sons header below is built only when mLiveSon holds more than one son; the release
        // button setup after this block always runs.
        if (mLiveSon != null && mLiveSon.size() > 1 && getContext() != null) {
            recyclerView = new VerticalScrollRecycle(getContext());
            TypedValue value = new TypedValue();
            // Resolves the theme's background attribute; a resource reference is applied as a
            // background resource, and otherwise value.data is used directly as a colour.
            getActivity().getTheme().resolveAttribute(R.attr.common_recycle_view_bg_color, value, true);
            if (value.resourceId != 0) {
                recyclerView.setBackgroundResource(value.resourceId);
            } else {
                recyclerView.setBackgroundColor(value.data);
            }
            RecyclerView.LayoutManager layoutManage = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManage);
            // Padding of 13dp on the left, 8dp on top and 16dp at the bottom, with no right
            // padding so the row can scroll to the edge.
            recyclerView.setPadding(SizeUtils.dp2px(13), SizeUtils.dp2px(8), 0, SizeUtils.dp2px(16));
            liveReleaseSonsAdapter = new LiveReleaseSonsAdapter(R.layout.live_adapter_live_release_sons, mLiveSon);
            recyclerView.setAdapter(liveReleaseSonsAdapter);
            // The header is attached to the release adapter, so it scrolls together with the posts
            // above the first row.
            mLiveReleaseAdapter.setHeaderView(recyclerView);
        }
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            // Hidden when the user is locked or is not a reporter; for example, an unlocked
            // reporter sees it. With no logged-in user, the layout's default visibility is left
            // unchanged.
            mBTRelease.setVisibility(userEntity.isIslock() || !isReporter ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Caches the current user in mUserEntity and, when no one is logged in, starts the login flow
     * tagged with the live source before returning false.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any clip that is playing so audio does not continue after the fragment leaves the
        // foreground.
        LiveAudioPlayer.instance().stopPlay();
    }

    @Override
    protected void initViewModel() {
        AppUserViewModel appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        wsViewModel = getAppScopeVm(WSViewModel.class);
        LiveReleaseRefreshVM mLiveReleaseRefreshViewModel = getAppScopeVm(LiveReleaseRefreshVM.class);
        // An app-wide signal lets other screens request a reload; autoRefresh fires onRefresh,
        // which resets page to 1.
        mLiveReleaseRefreshViewModel.mLiveReleaseRefreshData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean && mLiveReleaseRefresh != null) {
                    mLiveReleaseRefresh.autoRefresh();
                }
            }
        });
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                // Unlike initView, this path does not check the lock flag: any non-null user who
                // is a reporter makes the button visible.
                if (userEntity != null && isReporter) {
                    mBTRelease.setVisibility(View.VISIBLE);
                } else {
                    mBTRelease.setVisibility(View.GONE);
                }
            }
        });
        mLiveReleaseViewModel = getFragmentScopeVm(LiveReleaseViewModel.class);
        mLiveViewModel = getAtyScopeVm(LiveViewModel.class);
        // When new live data arrives, the selected sub-room is looked up by id in the fresh son
        // list and that fresh bean is pushed; if the data is null, the stored selection is pushed
        // instead. Nothing happens when no sub-room is selected.
        mLiveViewModel.mLiveAnotherData.observe(this, new Observer<LiveBean>() {
            @Override
            public void onChanged(LiveBean live) {
                if (live != null && selectedSonBean != null) {
                    if (ObjectUtils.isNotEmpty(live.getSon())) {
                        for (LiveBean.SonBean bean : live.getSon()) {
                            if (bean.getId() == selectedSonBean.getId()) {
                                mLiveViewModel.changeSonBean(bean);
                                break;
                            }
                        }
                    }
                } else {
                    if (selectedSonBean != null) {
                        mLiveViewModel.changeSonBean(selectedSonBean);
                    }
                }
            }
        });
        // For page 1, success is shown when any sub-room exists, even if the list is empty, or
        // when the list has rows; otherwise the empty view is shown. For example, no sons and an
        // empty list shows EmptyCallback.
        mLiveReleaseViewModel.mLiveReleaseContentData.observe(getViewLifecycleOwner(), new Observer<List<LiveReleaseBean>>() {
            @Override
            public void onChanged(List<LiveReleaseBean> liveReleases) {
                if (page == 1) {
                    if (mLiveSon != null && mLiveSon.size() > 0) {
                        mLoadService.showSuccess();
                    } else if (liveReleases != null && liveReleases.size() > 0) {
                        mLoadService.showSuccess();
                    } else {
                        mLoadService.showCallback(EmptyCallback.class);
                    }
                    mLiveReleaseRefresh.finishRefresh();
                    if (liveReleases != null)
                        mLiveReleaseAdapter.setList(liveReleases);
                } else {
                    // Any page above 1 is a load-more, so the footer is finished and the rows are
                    // appended; a null result rolls page back by one.
                    mLiveReleaseRefresh.finishLoadMore();
                    if (liveReleases != null)
                        mLiveReleaseAdapter.addData(liveReleases);
                    else
                        page--;
                }
            }
        });
        mLiveReleaseViewModel.mLiveReleaseDelData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Removes only when a deletion was confirmed in this fragment, then clears the
                // marker so a repeated emission removes nothing.
                if (mDeleteLiveDetailItem >= 0) {
                    mLiveReleaseAdapter.removeAt(mDeleteLiveDetailItem);
                    mDeleteLiveDetailItem = -1;
                }
            }
        });
        mLiveReleaseViewModel.mLiveReleaseEditData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
        // A socket update for a sub-room is copied field by field onto the matching entry in
        // mLiveSon, found by id. Nothing happens when mLiveSon is empty or no id matches.
        mLiveViewModel.socketLiveSonData.observe(this, new Observer<LiveBean.SonBean>() {
            @Override
            public void onChanged(LiveBean.SonBean sonBean) {
                if (ObjectUtils.isEmpty(mLiveSon)) return;
                for (LiveBean.SonBean bean : mLiveSon) {
                    if (bean.getId() == sonBean.getId()) {
                        bean.setAddr(sonBean.getAddr());
                        bean.setAddr(sonBean.getAddr());
                        bean.setStart_time(sonBean.getStart_time());
                        bean.setPoster(sonBean.getPoster());
                        bean.setIslead(sonBean.getIslead());
                        bean.setLivestate(sonBean.getLivestate());
                        bean.setLivetype(sonBean.getLivetype());
                        bean.setTitle(sonBean.getTitle());
                        // the sons header only exists when there is more than one son
                        if (liveReleaseSonsAdapter != null) {
                            liveReleaseSonsAdapter.notifyDataSetChanged();
                        }
                        if (selectedSonBean != null && bean.getId() == selectedSonBean.getId()) {
                            //正在播放的子直播间信息改变了,请求一次播放地址
                            mLiveViewModel.requestLive2(mLiveID, "1", "");
                        }
                        break;
                    }
                }
            }
        });
        // A newly published post pushed over the websocket is inserted as the first row.
        wsViewModel.commonLiveReleaseFlush.observe(this, (item) -> {
            if (item != null) {
                mLiveReleaseAdapter.addData(0, item);
                mLiveReleaseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadInitData() {
        // The first request uses page, which is still 1 at this point.
        mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID, page);
    }

    private void updateLiveSonState(LiveBean.SonBean sonBean) {
        mLiveViewModel.changeSonBean(sonBean);
    }

    /**
     * Applies the edit to the local row before sending it, so the list shows the new text
     * immediately; a null or empty message is stored and sent as "". The gallery is sent back
     * unchanged as JSON.
     */
    private void showEditBox(BaseQuickAdapter adapter, int pos) {
        mLiveEditItem = (LiveReleaseBean) adapter.getItem(pos);
        String body = mLiveEditItem.getBody();
        LiveDetailEditDialog liveDetailEditDialog = new LiveDetailEditDialog(getContext(), body);
        liveDetailEditDialog.show();
        liveDetailEditDialog.setOnSendListener(msg -> {
            String strBody = TextUtils.isEmpty(msg) ? "" : msg;
            mLiveEditItem.setBody(strBody);
            adapter.setData(pos, mLiveEditItem);
            mLiveReleaseViewModel.editDetail(mLiveID, mLiveEditItem.getId(), JSONUtils.toJson(mLiveEditItem.getGallery()), strBody);
            liveDetailEditDialog.dismiss();
        });
    }

    /**
     * Inner (non-static) adapter, so it reads and writes the fragment's selectedSonBean and
     * mLiveViewModel directly.
     */
    private class LiveReleaseSonsAdapter extends BaseQuickAdapter<LiveBean.SonBean, BaseViewHolder> {
        //最后一次播放的子直播间位置
        private int mLastPlayPos = 0;
        /**
         * Screen width is read once per adapter and used to size every poster.
         */
        private final int mScreenWidth = ScreenUtils.getScreenWidth();

        public LiveReleaseSonsAdapter(int layoutResId, List<LiveBean.SonBean> data) {
            super(layoutResId, data);
            // If no son has islead == 1, mLastPlayPos stays 0 and selectedSonBean stays null until
            // the user taps a sub-room.
            for (LiveBean.SonBean sonBean : data) {
                if (sonBean.getIslead() == 1) {
                    mLastPlayPos = data.indexOf(sonBean);
                    selectedSonBean = sonBean;
                    break;
                }
            }
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                    Log.e("onItemClick", "onItemClick:");
                    // Tapping the sub-room that is already playing does nothing. Any other tap
                    // switches the selection, requests its stream and rebinds every row so the old
                    // and new indicators both update.
                    if (mLastPlayPos != i) {
                        selectedSonBean = getItem(i);
                        mLiveViewModel.requestLive2(mLiveID, "1", "");
                        mLastPlayPos = i;
                        notifyItemRangeChanged(0, getItemCount());
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveBean.SonBean item) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.live_sons_img).getLayoutParams();
            // Posters are two fifths of the screen wide with a 2:1 ratio; for example, a 1080px
            // screen gives 432 by 216.
            layoutParams.width = mScreenWidth * 2 / 5;
            layoutParams.height = mScreenWidth / 5;
            ((ImageView) helper.getView(R.id.iv_live_sons_status)).setVisibility(mLastPlayPos != getItemPosition(item) ? View.GONE : View.VISIBLE);
            // The animated live-state GIF is loaded into every row, and only the row at
            // mLastPlayPos keeps it visible.
            Glide.with(getContext()).asGif().load(R.drawable.ic_live_state).into(((ImageView) helper.getView(R.id.iv_live_sons_status)));

            helper.getView(R.id.live_sons_img).setLayoutParams(layoutParams);
            helper.setText(R.id.live_sons_des, item.getTitle());
            // The poster is centre-cropped with 15px rounded corners, and the loading image is
            // shown if the poster fails to load.
            Glide.with(getContext()).load(item.getPoster()).error(R.drawable.img_loading_460x308).transform(new CenterCrop(), new RoundedCorners(15)).into((ImageView) helper.getView(R.id.live_sons_img));
        }
    }
}
