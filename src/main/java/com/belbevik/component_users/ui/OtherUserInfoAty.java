/*
 * Shows the other-user layout with a localized middle title. init sets up only the status bar and
 * the title and loads no data.
 */
package com.belbevik.component_users.ui;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Another user's page, opened from follows and fans.
 */
public class OtherUserInfoAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_other_user_info;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.users_other_info));
    }
}
