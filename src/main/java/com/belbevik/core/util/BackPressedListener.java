package com.belbevik.core.util;

/**
 * 返回键监听接口
 */
public interface BackPressedListener {
    /**
     * 返回键按下
     */
    boolean handleBackPressed();
}
