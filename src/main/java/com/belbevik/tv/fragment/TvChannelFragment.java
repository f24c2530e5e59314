/*
 * Shows a channel list and the selected channel's program list for either TV or radio, chosen by
 * the "type" argument. It keeps the parent TvAndRadioFragment and an activity-scoped
 * ChannelViewModel in step with the selection. Loading starts with a channel request from
 * loadInitData, a reload or typeLiveData. The channel observer picks the parent's channelId or the
 * first entry, marks it selected, publishes its id and requests its programs. Program results fill
 * the lower list and scroll to the entry flagged as playing. currentChannel is shared by the
 * observers, the click listener and onRefresh.
 */
package com.belbevik.tv.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.adapter.ChannelAdapter;
import com.belbevik.tv.adapter.ProgramAdapter;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TvChannelFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.channel_view)
    RecyclerView channelView;
    @BindView(R2.id.program_view)
    RecyclerView programView;
    ChannelAdapter channelAdapter;
    ProgramAdapter programAdapter;
    TvRadioViewModel tvRadioViewModel;
    TVColumnType tvColumnType;
    LoadService loadService;
    ChannelViewModel channelViewModel;
    /**
     * The selected channel; null until a channel list arrives or a row is clicked, and onRefresh
     * does nothing while it is null.
     */
    ChannelEntity currentChannel;
    /**
     * Preselection id copied from the parent, compared as text against each entity's numeric id.
     */
    String channelId;
    /**
     * Built once in initView and reused for every scroll to the playing program.
     */
    private TopSmoothScroller topSmoothScroller;
    private LinearLayoutManager programManager;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_channel;
    }

    @Override
    protected void initView() {
        // Reload from the empty page repeats the channel request; tvColumnType is read when the
        // reload fires, after the arguments below have set it.
        loadService = LoadSir.getDefault().register(refreshLayout, v -> {
            if (tvColumnType == TVColumnType.TV) {
                tvRadioViewModel.requestChannel();
            } else {
                tvRadioViewModel.requestRadioChannel();
            }
        });
        // Any value other than TV, including null when no arguments are given, takes the radio
        // branch everywhere in this class.
        if (getArguments() != null) {
            tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        }
        // Read once here, so later changes to the parent's channelId are not seen.
        if (getParentFragment() instanceof TvAndRadioFragment) {
            channelId = ((TvAndRadioFragment) getParentFragment()).channelId;
        }
        refreshLayout.setOnRefreshListener(this);
        // Programs are not paged; pull-down only reloads the current channel's programs.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        channelView.setLayoutManager(manager);
        channelAdapter = new ChannelAdapter();
        channelView.setAdapter(channelAdapter);
        channelAdapter.setEmptyView(R.layout.core_layout_common_empty);

        programManager = new LinearLayoutManager(getActivity());
        programView.setLayoutManager(programManager);
        programAdapter = new ProgramAdapter();
        programView.setAdapter(programAdapter);
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);
        topSmoothScroller = new TopSmoothScroller(getActivity(), 40);

        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A click re-requests the channel by id, requests its programs and publishes its
                // id, the same effects the list observer has for the first selection.
                ChannelEntity channelEntity = (ChannelEntity) adapter.getItem(position);
                currentChannel = channelEntity;
                if (tvColumnType == TVColumnType.TV) {
                    // The by-id request takes the id as text, the program request takes it as a
                    // number.
                    tvRadioViewModel.requestChannelByChannelId(currentChannel.getId() + "");
                    tvRadioViewModel.requestProgram(currentChannel.getId());
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                } else {
                    tvRadioViewModel.requestRadioChannelByChannelId(currentChannel.getId() + "");
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId());
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());

                }
                // Highlights the row at once; channelLiveByIdData later selects the returned
                // entity again.
                selectOneChannel(currentChannel);

            }
        });
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);
        tvRadioViewModel.channelLiveData.observe(this, channelEntities -> {
            // A null or empty list shows the empty page and leaves the adapter holding its
            // previous rows.
            if(channelEntities == null || channelEntities.size() <= 0){
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            loadService.showSuccess();
            channelAdapter.setNewInstance(channelEntities);
            // For example channelId "12" matches the entity whose getId() is 12; with no match
            // currentChannel stays as it was.
            if(!TextUtils.isEmpty(channelId)){
                for (ChannelEntity entity : channelEntities) {
                    if(channelId.equals(entity.getId() + "")){
                        currentChannel = entity;
                        break;
                    }
                }

            }
            // A channel kept from an earlier delivery or click is not replaced here; only a
            // still-null selection falls back to the first row.
            if(currentChannel == null){
                currentChannel = channelEntities.get(0);
            }
            selectOneChannel(currentChannel);
            if (tvColumnType == TVColumnType.RADIO) {
                channelViewModel.radioChannelID.postValue(currentChannel.getId());
                channelViewModel.radioChannelsData.postValue(channelEntities);
                // Runs after selectOneChannel, so isSelected flags are already set and
                // setBroadcastList can find the channel to play.
                setBroadcastList(channelEntities);

                if (getParentFragment() instanceof TvAndRadioFragment) {
                    ((TvAndRadioFragment) getParentFragment()).getRadioView().setFirstPlay(true);
                }
                tvRadioViewModel.requestRadioProgram(currentChannel.getId());

            } else {
                channelViewModel.tvChannelID.postValue(currentChannel.getId());
                channelViewModel.tvChannelsData.postValue(channelEntities);
                tvRadioViewModel.requestProgram(currentChannel.getId());
            }
        });
        tvRadioViewModel.programLiveData.observe(this, programEntity -> {
            // A null result clears the program list, while an empty body returns early and keeps
            // the old rows.
            if (programEntity == null) {
                programAdapter.setNewInstance(new ArrayList<>());
                return;
            }
            if (ListUtil.isNullOrEmpty(programEntity.getBody())) return;
            if (tvColumnType == TVColumnType.RADIO) {
                if (getParentFragment() instanceof TvAndRadioFragment) {
                    ((TvAndRadioFragment) getParentFragment()).setRadioPrograms(programEntity);
                }
            }
            programAdapter.setNewInstance(programEntity.getBody());
            // Scrolls only after the adapter holds the new rows, so the target index exists.
            smoothScrollToTop(programEntity.getBody());
        });
        // The lambda parameter shadows the field; the field itself is not changed, only a new
        // channel list is requested.
        tvRadioViewModel.typeLiveData.observe(this, tvColumnType -> {
            if(tvColumnType == TVColumnType.TV){
                tvRadioViewModel.requestChannel();
            }else {
                tvRadioViewModel.requestRadioChannel();
            }
        });
        tvRadioViewModel.channelLiveByIdData.observe(this,channelEntity -> {
            if(channelEntity != null){
                currentChannel = channelEntity;
                selectOneChannel(currentChannel);
            }
        });
        // Activity-scoped; TvShowFragment observes tvChannelID and radioChannelID on this model to
        // load its show list.
        channelViewModel = getAtyScopeVm(ChannelViewModel.class);


    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        // First load; the result arrives through the channelLiveData observer above.
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestChannel();
        } else {
            tvRadioViewModel.requestRadioChannel();
        }
    }

    /**
     * Requires the parent to be a TvAndRadioFragment, since the cast is unchecked. Radio
     * selections also arm the parent's click-to-play.
     */
    void selectOneChannel(ChannelEntity channelEntity) {
        if (tvColumnType == TVColumnType.TV) {
            ((TvAndRadioFragment) getParentFragment()).setTvItem(channelEntity);
        } else {
            ((TvAndRadioFragment) getParentFragment()).setRadioItem(channelEntity);
            ((TvAndRadioFragment) getParentFragment()).setClickToPlay();
        }
        // Matches by id, so an entity from another list, such as the one from channelLiveByIdData,
        // still selects the right row; the rest are cleared.
        for (ChannelEntity entity : channelAdapter.getData()) {
            entity.setSelected(entity.getId() == channelEntity.getId() ? true : false);
        }
        // Rebinds every row because any number of selection flags may have changed.
        channelAdapter.notifyDataSetChanged();

    }

    /**
     * Turns the radio channels into the parent radio view's play list: id as text, name as title,
     * stream as file url, icon as thumbnail.
     */
    private void setBroadcastList(List<ChannelEntity> channelEntities) {
        if (ListUtil.isNullOrEmpty(channelEntities)) return;
        List<BroadcastListEntity> list = new ArrayList<>();
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity channelEntity = channelEntities.get(i);
            BroadcastListEntity entity = new BroadcastListEntity();
            entity.setId(channelEntity.getId() + "");
            entity.setTitle(channelEntity.getName());
            entity.setFileurl(channelEntity.getStream());
            entity.setThumbnail(channelEntity.getIcon());
            list.add(entity);
        }
        if (getParentFragment() instanceof TvAndRadioFragment) {
            ((TvAndRadioFragment) getParentFragment()).radioView.setRadioList(list);
        }
        // Hands each channel flagged as selected to the radio view; with one selected row there is
        // one setPlayRadio call.
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity channelEntity = channelEntities.get(i);
            if (channelEntity.isSelected()) {
                if (getParentFragment() instanceof TvAndRadioFragment) {
                    ((TvAndRadioFragment) getParentFragment()).radioView.setPlayRadio(channelEntity);
                }
            }
        }
    }

    /**
     * Scrolls the first program whose isplay is 1 to the top; for flags [0, 0, 1, 1] the target is
     * position 2, and with no 1 there is no scroll.
     */
    void smoothScrollToTop(List<ProgramEntity.BodyEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsplay() == 1) {
                topSmoothScroller.setTargetPosition(i);
                programManager.startSmoothScroll(topSmoothScroller);
                return;
            }
        }
    }

    /**
     * Refresh re-requests only programs, not the channel list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (currentChannel != null) {
            if (tvColumnType == TVColumnType.RADIO) {
                tvRadioViewModel.requestRadioProgram(currentChannel.getId());
            } else {
                tvRadioViewModel.requestProgram(currentChannel.getId());
            }
        }
        // Ends the spinner at once without waiting for the request to finish.
        refreshlayout.finishRefresh();
    }



}
