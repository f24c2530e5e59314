package com.belbevik.core.entity;

/**
 * States of the shared audio player. They travel through RadioViewModel.radioLiveData as their
 * {@link #getState()} text, and {@link #fromValue(String)} turns the text back.
 */
public enum RadioState {
    /** Nothing has played yet, or the state is unknown. */
    IDLE("idle"),
    /** Playing. */
    START("start"),
    /** Paused. */
    PAUSE("pause"),
    /** Toggle: pauses a playing player and resumes a paused one. */
    PAUSE_CONTINUE("pause_continue"),
    /** Plays the current item again from the start. */
    REPLAY("replay"),
    /** Player released. */
    CLOSE("close"),
    /** Playing stopped (ended, or replaced by another player). */
    FINISH("finish"),
    /** Go to the previous item. */
    PLAY_PRE("play_pre"),
    /** Go to the next item. */
    PLAY_NEXT("play_next");

    private final String state;

    RadioState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /**
     * The state whose text is value; {@link #IDLE} for null or unknown text.
     */
    public static RadioState fromValue(String value) {
        for (RadioState radioState : values()) {
            if (radioState.state.equals(value)) {
                return radioState;
            }
        }
        return IDLE;
    }
}
