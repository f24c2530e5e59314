/*
 * Sets up the date, channel and schedule lists in initView, then lets the view model drive them.
 * loadInitData asks for TV or radio channels by type, the channel observer picks the starting
 * channel, and selectChannel marks that channel and requests its schedule for selectedDay. A date
 * tap changes selectedDay and asks again for the current channel; a channel tap chooses the
 * channel and plays it. Every schedule request reads currentChannel and selectedDay. Without a
 * "type" argument the page behaves as TV.
 */
package com.belbevik.tv.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.adapter.ChannelAdaperTwo;
import com.belbevik.tv.adapter.ProgramAdapterTwo;
import com.belbevik.tv.adapter.ProgranDateAdapter;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgranDateEntity;
import com.belbevik.tv.vm.TvRadioViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * TV or radio page of the 2.0 tabs ("type"): the player (TV) or the radio view (radio), the strip
 * of schedule dates, the channels and the chosen channel's schedule for the chosen date. A tap on
 * a channel plays it; "param" is the channel chosen first.
 */
@Route(path = "/tv_radio/new")
public class TVAndRadioTwoFragment extends BaseFragment {

    /** Days of the date strip before and after today. */
    static final int DAYS_BEFORE = 6;
    static final int DAYS_AFTER = 1;
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.radioView)
    RadioView radioView;
    @BindView(R2.id.date_view)
    RecyclerView dateView;
    @BindView(R2.id.channel_view)
    RecyclerView channelView;
    @BindView(R2.id.program_view)
    RecyclerView programView;
    ChannelAdaperTwo channelAdapter;
    ProgramAdapterTwo programAdapter;
    ProgranDateAdapter dateAdapter;

    private TvRadioViewModel tvRadioViewModel;
    private TVColumnType type;
    private String channelId;
    private ChannelEntity currentChannel;
    /**
     * Starts as the current moment, not midnight; after a date tap it holds that day's midnight as
     * produced by dates().
     */
    private long selectedDay = System.currentTimeMillis();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_radio_two;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = (TVColumnType) getArguments().getSerializable("type");
            channelId = getArguments().getString("param");
        }
        if (type == TVColumnType.RADIO) {
            videoPlayer.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
        }

        dateView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new ProgranDateAdapter();
        dateView.setAdapter(dateAdapter);
        // The strip is computed once, from the moment the view is set up.
        dateAdapter.setNewInstance(dates(System.currentTimeMillis()));
        dateAdapter.setOnItemClickListener((adapter, v, position) -> {
            // A date tap only changes the day and reloads the schedule; the chosen channel and
            // what is playing stay as they are.
            selectedDay = dateAdapter.getItem(position).getTime();
            requestPrograms();
        });

        channelView.setLayoutManager(new LinearLayoutManager(getActivity()));
        channelAdapter = new ChannelAdaperTwo();
        channelView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener((adapter, v, position) -> {
            // The channel must be chosen first, because play() reads currentChannel, which
            // selectChannel sets.
            selectChannel(channelAdapter.getItem(position));
            play();
        });

        programView.setLayoutManager(new LinearLayoutManager(getActivity()));
        programAdapter = new ProgramAdapterTwo();
        programView.setAdapter(programAdapter);
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    /**
     * The date strip around the given time: DAYS_BEFORE days back to DAYS_AFTER days ahead, each
     * with its weekday ("今天" for today), day of month, day offset from today and start time.
     */
    static List<ProgranDateEntity> dates(long now) {
        // The calendar is moved to midnight of now's day and then back DAYS_BEFORE days, so each
        // loop step is one whole day. With 6 and 1 the list has 8 entries, offsets -6 through 1,
        // and Calendar rolls over month ends when a day is added.
        List<ProgranDateEntity> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE);
        for (int offset = -DAYS_BEFORE; offset <= DAYS_AFTER; offset++) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEKDAYS from 0.
            String weekday = offset == 0 ? "今天" : WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
            list.add(new ProgranDateEntity(weekday, day.get(Calendar.DAY_OF_MONTH), offset, day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);
        tvRadioViewModel.channelLiveData.observe(this, channels -> {
            // An empty or null channel list leaves the page unchanged: no channel is chosen and no
            // schedule is requested.
            if (channels == null || channels.isEmpty()) return;
            channelAdapter.setNewInstance(channels);
            ChannelEntity first = channels.get(0);
            for (ChannelEntity channel : channels) {
                // The channel named by "param" replaces the first one. Ids are compared as
                // strings, and because the loop does not stop at a match, the last match wins.
                if (!TextUtils.isEmpty(channelId) && channelId.equals(channel.getId() + "")) {
                    first = channel;
                }
            }
            // The starting channel is only selected, not played; for TV, playback waits for a tap.
            selectChannel(first);
        });
        tvRadioViewModel.programLiveData.observe(this, program ->
                programAdapter.setNewInstance(program == null ? new ArrayList<>() : program.getBody()));
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        if (type == TVColumnType.RADIO) {
            tvRadioViewModel.requestRadioChannel();
        } else {
            tvRadioViewModel.requestChannel();
        }
    }

    private void selectChannel(ChannelEntity channel) {
        currentChannel = channel;
        for (ChannelEntity entity : channelAdapter.getData()) {
            // Only rows with the chosen id are flagged, which clears the previous choice; the
            // whole adapter is then rebound.
            entity.setSelected(entity.getId() == channel.getId());
        }
        channelAdapter.notifyDataSetChanged();
        // For radio, the station is loaded into the radio view and its play button armed, so
        // selecting alone prepares playback.
        if (type == TVColumnType.RADIO) {
            radioView.setPlayRadio(channel);
            radioView.setClickToPlay();
        }
        requestPrograms();
    }

    private void requestPrograms() {
        // Nothing is requested until a channel has been chosen, for example on a date tap before
        // the channel list has arrived.
        if (currentChannel == null) return;
        if (type == TVColumnType.RADIO) {
            tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedDay);
        } else {
            tvRadioViewModel.requestProgram(currentChannel.getId(), selectedDay);
        }
    }

    private void play() {
        if (type == TVColumnType.RADIO) {
            radioView.play();
            return;
        }
        // The live stream address is set before playWithModel, and the model marks the playback as
        // live with the channel name as its title.
        videoPlayer.setTvLiveUrl(currentChannel.getStream());
        SuperPlayerModel model = new SuperPlayerModel();
        model.isLive = true;
        model.title = currentChannel.getName();
        videoPlayer.playWithModel(model);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video player is paused even on radio pages, where it stays hidden.
        videoPlayer.onPause();
    }
}
