package com.belbevik.xtjs_android.radio;

/**
 * The page's voice player state shared with RadioServiceJS: the key of the voice and who listens.
 */
public class RadioManagerJS {
    private static final RadioManagerJS INSTANCE = new RadioManagerJS();
    private String radioKey;
    private WatchRadioListenerJS watchRadioListener;

    public static RadioManagerJS getInstance() {
        return INSTANCE;
    }

    public String getRadioKey() {
        return radioKey;
    }

    public void setRadioKey(String radioKey) {
        this.radioKey = radioKey;
    }

    public WatchRadioListenerJS getWatchRadioListener() {
        return watchRadioListener;
    }

    public void setWatchRadioListener(WatchRadioListenerJS watchRadioListener) {
        this.watchRadioListener = watchRadioListener;
    }
}
