package com.drabetro.cloud.listener;

/**
 * A tap on a slide of a slide show, at its position in the slide list.
 */
public interface OnSlideClickListener {
    void onSlideClick(int position);
}
