/*
 * The view inflates its layout into itself and keeps its four child views. The owner fills it
 * through setPlayRadio, setProgram and setRadioList, and must call setClickToPlay before the
 * button responds. play looks up the audio provider through ARouter. It posts the list only while
 * firstPlay is true, posts the station on every call, and then starts playback.
 */
package com.belbevik.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.entity.ChannelEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio station of the radio list page: its logo, name and programme on air, and a play
 * button that plays the station through the radio service (/play/audio). The first play hands the
 * service the station list too.
 */
public class RadioView extends LinearLayout {

    private final ImageView imgLogo;
    private final TextView txtName;
    private final TextView txtProgram;
    private final ImageView imgRadioPlay;

    /**
     * Starts as an empty list, so a first play before setRadioList hands the service an empty
     * list. The list is kept by reference.
     */
    private List<BroadcastListEntity> radioList = new ArrayList<>();
    private BroadcastListEntity playRadio;
    /**
     * Stays true until the first play. setFirstPlay(true) makes the next play hand the list over
     * again.
     */
    private boolean firstPlay = true;

    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_radio_view, this);
        imgLogo = findViewById(R.id.img_radio_logo);
        txtName = findViewById(R.id.txt_radio_name);
        txtProgram = findViewById(R.id.txt_radio_program);
        imgRadioPlay = findViewById(R.id.img_radio_play);
    }

    public void setFirstPlay(boolean firstPlay) {
        this.firstPlay = firstPlay;
    }

    public void setRadioList(List<BroadcastListEntity> list) {
        radioList = list;
    }

    /** Shows the station; the play button then plays it. */
    public void setPlayRadio(ChannelEntity channel) {
        BroadcastListEntity radio = new BroadcastListEntity();
        // The numeric channel id becomes a string, so id 12 gives "12".
        radio.setId(channel.getId() + "");
        radio.setTitle(channel.getName());
        // The channel's stream becomes the entry's file URL, which is what the service plays.
        radio.setFileurl(channel.getStream());
        radio.setThumbnail(channel.getIcon());
        playRadio = radio;
        txtName.setText(channel.getName());
        // If the icon fails to load, Glide shows channel_icon instead.
        Glide.with(this).load(channel.getIcon()).error(R.drawable.channel_icon).into(imgLogo);
    }

    public void setProgram(String name) {
        txtProgram.setText(name);
    }

    public void setClickToPlay() {
        // Until this runs, tapping the button does nothing, though play can still be called
        // directly.
        imgRadioPlay.setOnClickListener(v -> play());
    }

    /** Plays the station shown. */
    public void play() {
        // Before setPlayRadio there is no station, so play does nothing.
        if (playRadio == null) return;
        // The provider is looked up on every play, and the cast assumes the /play/audio route
        // yields a PlayAudioProvider.
        PlayAudioProvider playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        RadioViewModel radioViewModel = playAudio.getRadioViewModel();
        if (firstPlay) {
            // postValue delivers later on the main thread, so observers see the list only after
            // play returns.
            radioViewModel.broadcastListLiveData.postValue(radioList);
            firstPlay = false;
        }
        // Posted on every play, so tapping again posts the same station again.
        radioViewModel.clickBroadcastListLiveData.postValue(playRadio);
        playAudio.start();
    }
}
