/*
 * The list, the selection and the playback state meet in the activity-scoped TvRadioViewModel.
 * loadInitData requests the list; showPrograms fills the adapter and posts the starting programme
 * to programSelectData. Every later choice, whether by tap, auto-play or the radio header, goes
 * through select, which posts again. The selection observer moves the highlight and resets
 * lastState, and the playback observer watches player states to detect when a programme ends.
 */
package com.belbevik.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.tv.R;
import com.belbevik.tv.adapter.TvOnDemandAdapter;
import com.belbevik.tv.vm.TvRadioViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On-demand tab of the TV/radio detail page: the programmes of the column (id) or of the
 * programme (param) from the server, type "tv" or "radio". The programme the server names, else
 * the first, fills the page's header; a tap chooses a programme to play. With auto-play on, the
 * next programme follows when one has played to its end; the radio header's previous/next step
 * through the list.
 */
@Route(path = ArouterFgtPath.FRA_TV_AROUTER_DETAIL_PATH)
public class TvOnDemandFragment extends BaseFragment {

    TvOnDemandAdapter adapter;
    private TvRadioViewModel tvRadioViewModel;
    private boolean isTv;
    private boolean autoPlay;
    /** The last player state since the current programme was chosen. */
    private SuperPlayerDef.PlayerState lastState;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_on_demand;
    }

    @Override
    protected void initView() {
        adapter = new TvOnDemandAdapter();
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Any type other than "radio", including a missing one, makes this a TV list.
        isTv = !"radio".equals(args.getString(ArouterFgtPath.FRA_TVRADIO_AROUTER_TYPE));
    }

    @Override
    protected void initViewModel() {
        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        (isTv ? tvRadioViewModel.tvProgramLiveData : tvRadioViewModel.radioProgramLiveData)
                .observe(getViewLifecycleOwner(), this::showPrograms);
        tvRadioViewModel.programSelectData.observe(getViewLifecycleOwner(), item -> {
            // Forgetting the old state means an END for a newly chosen programme advances only
            // after that programme has itself been seen PLAYING.
            lastState = null;
            adapter.setSelectedId(item == null ? null : item.getId());
        });
        tvRadioViewModel.autoPlay.observe(getViewLifecycleOwner(), on -> autoPlay = on);
        tvRadioViewModel.programPlayingData.observe(getViewLifecycleOwner(), state -> {
            // Only a step from PLAYING to END advances. For example, ending at index 2 of 5
            // selects index 3. Ending at the last index asks for one past the end, which select
            // ignores. A selection not found in the list (-1) restarts at index 0.
            if (autoPlay && state == SuperPlayerDef.PlayerState.END && lastState == SuperPlayerDef.PlayerState.PLAYING) {
                select(selectedIndex() + 1);
            }
            lastState = state;
        });
        // 0 is previous, 1 is next
        tvRadioViewModel.radioChange.observe(getViewLifecycleOwner(), change -> select(selectedIndex() + (change == 0 ? -1 : 1)));
    }

    @Override
    protected void loadInitData() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, Object> params = new HashMap<>();
        // Every request carries plat "cq" and asks for page 1 only.
        params.put("plat", "cq");
        String cateid = args.getString(ArouterFgtPath.FRA_TVRADIO_AROUTER_ID);
        // A column id takes precedence; without one, the programme id from "param" is sent, or an
        // empty id if that is missing too.
        if (!TextUtils.isEmpty(cateid)) {
            params.put("cateid", cateid);
        } else {
            String id = args.getString("param");
            params.put("id", id == null ? "" : id);
        }
        params.put("page", 1);
        if (isTv) {
            tvRadioViewModel.getTvProgramDetailNew(params);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(params);
        }
    }

    private void showPrograms(TVDetailEntity data) {
        if (data == null) {
            return;
        }
        List<BroadcastListEntity> infos = data.getInfos();
        if (infos != null) {
            for (BroadcastListEntity item : infos) {
                // Each item receives the answer's department and channel, so whichever item
                // becomes the selection carries them to the other tabs.
                item.setDepartment(data.getDepartment());
                item.setChannel(data.getChannel());
            }
        }
        adapter.setList(infos);
        BroadcastListEntity top = data.getInfo();
        // The server's own info is used only when it has a non-empty id; otherwise the first
        // listed programme starts, and an empty list posts no choice.
        if (top == null || TextUtils.isEmpty(top.getId())) {
            top = infos == null || infos.isEmpty() ? null : infos.get(0);
        }
        if (top != null) {
            top.setDepartment(data.getDepartment());
            top.setChannel(data.getChannel());
            // postValue delivers later on the main thread, after the list above is already in
            // place for selectedIndex to search.
            tvRadioViewModel.programSelectData.postValue(top);
        }
    }

    private int selectedIndex() {
        BroadcastListEntity selected = tvRadioViewModel.programSelectData.getValue();
        List<BroadcastListEntity> list = adapter.getData();
        // Searches the list by id and returns -1 when nothing is chosen or the choice is not in
        // the list; from -1, "next" becomes 0 and "previous" becomes -2.
        for (int i = 0; selected != null && i < list.size(); i++) {
            if (list.get(i).getId().equals(selected.getId())) {
                return i;
            }
        }
        return -1;
    }

    private void select(int position) {
        // Out-of-range positions are ignored, which stops stepping before the first programme and
        // after the last.
        if (position >= 0 && position < adapter.getData().size()) {
            tvRadioViewModel.programSelectData.postValue(adapter.getData().get(position));
        }
    }
}
