/*
 * Shows a fixed list of news items in a RecyclerView and manages the video players inside its
 * visible rows. The list arrives through the constructor and is loaded into the adapter once, with
 * paging turned off. onResume sends 0 and onPause sends 1 to the shared VideoModel and to
 * stateChangeData. onPause also mutes and releases the players of the rows on screen.
 */
package com.belbevik.componentsubscibe.subsdetails;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.PlayerUT;

import java.util.List;

public class SubsMiddleFragment extends BaseFragment {
    private static final String TAG = "SubsNewsFragment";
    private CommonNewsAdapter commonNewsAdapter;

    VideoModel videoModel;

    LinearLayoutManager linearLayoutManager;
    int firstVisibleItem = 0;
    int lastVisibleItem = 0;
    int visibleCount = 0;

    List<CommonNewsBean> list;

    /**
     * A fragment restored by the framework is built through the no-argument constructor, which
     * leaves list null.
     */
    public SubsMiddleFragment(List<CommonNewsBean> list) {
        this.list = list;
    }

    public SubsMiddleFragment() {
    }

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {
        // This must run before initViewModel and onPause, since both use the adapter and layout
        // manager created here.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        videoModel = getAppScopeVm(VideoModel.class);

        PlayerUT.smoothScrollForRecycle(recyclerView, this);
    }

    @Override
    protected void initViewModel() {
        // Load-more is enabled for pages that are not full, then switched off once the data is
        // set. The whole list is therefore shown at once and no further page is requested.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        commonNewsAdapter.setNewInstance(list);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    protected void loadInitData() {
    }

    @Override
    public void onResume() {
        videoModel.dataBannerChange(0);
        stateChangeData.postValue(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, if positions 3 to 5 are visible, visibleCount is 2 and the loop visits 3, 4
        // and 5. With no rows both calls return -1, visibleCount is 0, and the single lookup finds
        // no holder.
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        visibleCount = lastVisibleItem - firstVisibleItem;
        for (int i = 0; i <= visibleCount; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem + i);
            // A missing holder is skipped; later holders and the 1 values below are still handled.
            if (holder == null) continue;
            SDBasePlayer player = holder.itemView.findViewById(R.id.sd_player);
            if (player != null)
                player.setMute(true);
            // After muting, players already in the END state are left alone, while the others are
            // reset and released.
            if (player != null && player.getPlayerState() != SuperPlayerDef.PlayerState.END) {
                player.resetPlayer();
                player.release();
            }
        }

        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
    }

    @Override
    public void onDestroyView() {
        PlayerUT.releaseLastPlayer();
        super.onDestroyView();
    }
}
