package com.belbevik.sd.component.start;

import com.belbevik.core.base.BaseViewModel;

/**
 * Application-wide view model of the launcher screen. It holds no state yet: the screen only
 * obtains it.
 */
public class StartModel extends BaseViewModel {
}
