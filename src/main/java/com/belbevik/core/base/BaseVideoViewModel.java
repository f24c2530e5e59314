package com.belbevik.core.base;

/**
 * Base of the view models behind video and live lists.
 */
public class BaseVideoViewModel extends BaseViewModel {
}
