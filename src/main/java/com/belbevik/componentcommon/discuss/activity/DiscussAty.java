/*
 * Shows DiscussFragment in the window's content view. It passes the intent's "id" and
 * "classifyKey" extras, and head "1" so that the fragment shows its own title bar.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.ArouterFgtPath;

/**
 * The comment screen of an article: DiscussFragment with its title bar for the item "id" of kind
 * "classifyKey".
 */
@Route(path = "/common/DiscussAty")
public class DiscussAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // On recreation the fragment manager restores the fragment, so the fragment is created and
        // added only on the first start.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, getIntent().getStringExtra("id"))
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY, getIntent().getStringExtra("classifyKey"))
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_HEAD, "1")
                    .navigation();
            // Adding to android.R.id.content places the fragment directly in the activity's
            // content view.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
