package com.belbevik.componentothers.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;

/**
 * Snapshot screen: a PaikeFragment on its own. Its "param" extra (a column as JSON, or a topic id)
 * becomes the fragment's "param"; its "BEAN" extra, a PaikeTheme, makes it that topic's page.
 */
@Route(path = "/others/PaiKeAty")
public class PaiKeAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.paike_aty_layout;
    }

    @Override
    protected void init() {
        initStatusBar();
        PaikeFragment fragment = new PaikeFragment();
        Bundle args = new Bundle();
        args.putString("param", getIntent().getStringExtra(AtyIntent.INTENT_PARAM));
        fragment.setArguments(args);
        // Read by the fragment when its view is set up, so it is set before the fragment is added.
        fragment.paikeTheme = (PaikeTheme) getIntent().getSerializableExtra("BEAN");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.paike_aty_container, fragment)
                .commit();
    }
}
