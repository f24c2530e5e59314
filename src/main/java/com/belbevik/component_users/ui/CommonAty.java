/*
 * Picks a user-centre page from the "param" extra: follows and fans, or the user's lives, go into
 * the container under a matching title. The message path starts MessageAty and closes this screen.
 * Any other or missing param closes it with nothing shown.
 */
package com.belbevik.component_users.ui;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.FocusAndFansFragment;
import com.belbevik.component_users.MyLiveFragment;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;

/**
 * The user centre's page for a "param" path: "/my/subscribe" shows follows and fans,
 * "/my/live" the user's lives, "/my/message" opens the message box.
 */
@Route(path = "/my/commonAty")
public class CommonAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_common;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        String param = getIntent().getStringExtra(AtyIntent.INTENT_PARAM);
        // The constant comes first in equals, so a missing extra (null) falls through to the last
        // branch instead of throwing.
        if ("/my/subscribe".equals(param)) {
            ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.users_focus_title));
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FocusAndFansFragment()).commit();
        } else if ("/my/live".equals(param)) {
            ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.users_my_live_list_title));
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MyLiveFragment()).commit();
        } else {
            // MessageAty is started before finish, so the message box takes this screen's place in
            // the back stack.
            if ("/my/message".equals(param)) {
                startActivity(new Intent(this, MessageAty.class));
            }
            finish();
        }
    }
}
