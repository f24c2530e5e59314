package com.belbevik.tv;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The programme detail at the route of the first version, /tv_radio/detail: the same screen as
 * /tv_radio/detailnew.
 */
@Route(path = "/tv_radio/detail")
public class TVAndRadioDetailFirstAty extends TVAndRadioDetailAty {
}
