package com.belbevik.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio programme at the top of the radio detail page: its cover and title, previous, play or
 * pause, next, and the retract button. The play button plays the programme through the radio
 * service (/play/audio), handing it the page's list, and pauses or resumes it once it plays; the
 * page moves the shown state along with the service's.
 */
public class RadioViewTwo extends LinearLayout {

    public final ImageView imgIcon;
    public final ImageView imgPrev;
    public final ImageView imgNext;
    public final ImageView radioRetract;
    private final TextView txtTitle;
    private final ImageView imgPlay;

    private List<BroadcastListEntity> radioList = new ArrayList<>();
    private BroadcastListEntity playRadio;
    private RadioState radioState = RadioState.IDLE;

    public RadioViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_radio_view_two, this);
        imgIcon = findViewById(R.id.img_radio_icon);
        imgPrev = findViewById(R.id.img_radio_prev);
        imgNext = findViewById(R.id.img_radio_next);
        radioRetract = findViewById(R.id.img_radio_retract);
        txtTitle = findViewById(R.id.txt_radio_title);
        imgPlay = findViewById(R.id.img_radio_play);
        imgPlay.setOnClickListener(v -> play());
    }

    public List<BroadcastListEntity> getList() {
        return radioList;
    }

    public void setRadioList(List<BroadcastListEntity> list) {
        radioList = list;
    }

    /** Shows the programme; the play button then plays it. */
    public void setPlayRadio(BroadcastListEntity item) {
        playRadio = item;
        txtTitle.setText(item.getTitle());
        Glide.with(this).load(item.getThumbnail()).error(R.drawable.tv_top_background).into(imgIcon);
    }

    public RadioState getRadioState() {
        return radioState;
    }

    public void setRadioState(RadioState radioState) {
        this.radioState = radioState;
        imgPlay.setImageResource(radioState == RadioState.START ? R.drawable.ic_float_pause : R.drawable.ic_radio_play);
    }

    private void play() {
        if (playRadio == null) return;
        PlayAudioProvider playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        RadioViewModel radioViewModel = playAudio.getRadioViewModel();
        if (radioState == RadioState.START || radioState == RadioState.PAUSE || radioState == RadioState.PAUSE_CONTINUE) {
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            return;
        }
        radioViewModel.broadcastListLiveData.postValue(radioList);
        radioViewModel.clickBroadcastListLiveData.postValue(playRadio);
        playAudio.start(true);
    }
}
