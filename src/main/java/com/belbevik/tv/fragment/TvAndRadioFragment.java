package com.belbevik.tv.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.bumptech.glide.Glide;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * TV or radio list page ("type"): the player of the chosen TV channel, or the radio view of the
 * chosen station, over two tabs, the channels with their schedule (TvChannelFragment) and the
 * channel's programmes (TvShowFragment). "param" is the channel to choose first.
 */
@Route(path = "/tv_radio/list")
public class TvAndRadioFragment extends BaseFragment {

    SDTVPlayer videoPlayer;
    ImageView imgPlayTv;
    ImageView imgTvLogo;
    RadioView radioView;
    MagicIndicator indicator;
    ViewPager2 viewPager;
    Group groupImg;
    Group groupTv;

    String channelId;
    private TVColumnType type;
    private ChannelEntity tvItem;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_and_radio;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = (TVColumnType) getArguments().getSerializable("type");
            channelId = getArguments().getString("param");
        }
        if (type == TVColumnType.RADIO) {
            groupTv.setVisibility(View.GONE);
            groupImg.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment page = position == 0 ? new TvChannelFragment() : new TvShowFragment();
                Bundle args = new Bundle();
                args.putSerializable("type", type);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new IndicatorUtil(getActivity())
                .setTitles(Arrays.asList(getString(R.string.tv_tab_channel), getString(R.string.tv_tab_show)))
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(viewPager.getAdapter())
                .showIndicator();
    }

    @Override
    protected void initViewModel() {
    }

    public RadioView getRadioView() {
        return radioView;
    }

    /**
     * The chosen TV channel: the first one only shows its logo over the player (its play button
     * starts it); another channel chosen later plays at once.
     */
    void setTvItem(ChannelEntity channel) {
        boolean other = tvItem != null && tvItem.getId() != channel.getId();
        tvItem = channel;
        Glide.with(this).load(channel.getLogo()).error(R.drawable.channel_icon).into(imgTvLogo);
        if (other) {
            playTv();
        }
    }

    void setRadioItem(ChannelEntity channel) {
        radioView.setPlayRadio(channel);
    }

    /** Arms the radio view's play button for the chosen station. */
    void setClickToPlay() {
        radioView.setClickToPlay();
    }

    /** Shows the programme now on air (isplay 1) under the station. */
    void setRadioPrograms(ProgramEntity programs) {
        for (ProgramEntity.BodyEntity program : programs.getBody()) {
            if (program.getIsplay() == 1) {
                radioView.setProgram(program.getName());
            }
        }
    }

    private void playTv() {
        if (tvItem == null) return;
        groupImg.setVisibility(View.GONE);
        videoPlayer.setTvLiveUrl(tvItem.getStream());
        SuperPlayerModel model = new SuperPlayerModel();
        model.isLive = true;
        model.title = tvItem.getName();
        videoPlayer.playWithModel(model);
    }

    void imgPlay() {
        playTv();
    }

    void imgPlayTv() {
        playTv();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }
}
