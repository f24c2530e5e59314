package com.belbevik.core.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;

/**
 * Plays audio through RadioService, which reads the item and the list from the shared
 * RadioViewModel.
 */
@Route(path = "/play/audio")
public class PlayAudioProviderImpl implements PlayAudioProvider {

    private Context context;

    @Override
    public void init(Context context) {
        // The provider is a singleton, so it keeps the application context and holds no page.
        this.context = context.getApplicationContext();
    }

    @Override
    public RadioViewModel getRadioViewModel() {
        return BaseVMProvider.getAppVM(RadioViewModel.class);
    }

    @Override
    public void start() {
        start(false);
    }

    /**
     * Starting a running service only delivers the flag again; RadioService keeps its player.
     */
    @Override
    public void start(boolean isShowSeekbar) {
        Intent intent = new Intent(context, RadioService.class);
        intent.putExtra("isShowSeekbar", isShowSeekbar);
        context.startService(intent);
    }
}
