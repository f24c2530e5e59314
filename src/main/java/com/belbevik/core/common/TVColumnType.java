package com.belbevik.core.common;

/**
 * Which kind of channel a TV/radio page shows. Pages receive it as the serializable "type" extra
 * or argument; enums are Serializable, so it can be passed as is.
 */
public enum TVColumnType {
    /** Television channels. */
    TV,
    /** Radio stations. */
    RADIO
}
