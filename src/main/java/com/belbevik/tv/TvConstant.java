package com.belbevik.tv;

/**
 * Values of the TV/radio detail page.
 */
public class TvConstant {

    /**
     * App bar offsets (px, 0 when expanded, negative when collapsed) at which the radio detail's
     * header changes: at or above UP the station icon and page title show again; below DOWN the
     * icon hides and the title names the programme.
     */
    public static final int UP_SLIDING_DISTANCE = -200;
    public static final int DOWN_SLIDING_DISTANCE = -400;
}
