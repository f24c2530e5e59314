/*
 * Reads type, param and version from the intent and places one matching fragment in
 * R.id.container.
 */
package com.belbevik.tv;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.tv.fragment.TvSdtvNewChosenFragment;

/**
 * Screen of a TV or radio link ("type", channel "param"): the list page of its "version", the
 * 2.0 page, the 3.0 live channels, or else the list page.
 */
@Route(path = "/common/tvradio")
public class TvRadioAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_tv_radio;
    }

    @Override
    protected void init() {
        super.init();
        // type is null if the caller set none; it is passed on unchanged.
        TVColumnType type = (TVColumnType) getIntent().getSerializableExtra("type");
        String param = getIntent().getStringExtra("param");
        String version = getIntent().getStringExtra("version");
        Fragment page;
        // Version "3.0" ignores type and param, and its fragment gets an empty Bundle. A null
        // version fails equals and falls through to the list page.
        if ("3.0".equals(version)) {
            page = new TvSdtvNewChosenFragment();
            page.setArguments(new Bundle());
        } else {
            // Other versions go through ARouter, and the fragment at the route receives type and
            // param as arguments. The cast assumes the route returns a Fragment.
            page = (Fragment) ARouter.getInstance().build("2.0".equals(version) ? "/tv_radio/new" : "/tv_radio/list")
                    .withSerializable("type", type).withString("param", param).navigation();
        }
        // replace removes any fragment already in the container, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }
}
