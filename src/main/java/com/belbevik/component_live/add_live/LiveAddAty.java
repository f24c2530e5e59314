package com.belbevik.component_live.add_live;

import androidx.navigation.fragment.NavHostFragment;

import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;

/**
 * Host of the apply-to-live pages (graph live_add_navigation). It opens on the status page with
 * the caller's extras ("status", see LiveAddStatusFragment.LiveAddStatus).
 */
public class LiveAddAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.live_aty_add;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        if (getSupportFragmentManager().findFragmentById(R.id.live_add_host) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_add_host, NavHostFragment.create(R.navigation.live_add_navigation, getIntent().getExtras()))
                    .commit();
        }
    }
}
