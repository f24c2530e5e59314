package com.belbevik.component_users.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.AskGovernmentFragment;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;

/**
 * "My questions" as the me tab's menu opens it: the user's own questions of the question form's
 * type ("govAsk"), under the menu row's title ("param").
 */
@Route(path = "/my/askgov")
public class AskGovernmentAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_common;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getIntent().getStringExtra(AtyIntent.INTENT_PARAM));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new AskGovernmentFragment("govAsk")).commit();
    }
}
