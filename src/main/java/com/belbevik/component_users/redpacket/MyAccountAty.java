/*
 * Shows the bound cash-out account, passed as the "account" string extra, under the account title;
 * it loads nothing itself and sets no listeners.
 */
package com.belbevik.component_users.redpacket;

import android.widget.TextView;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * The account cash-outs go to ("account").
 */
public class MyAccountAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_account;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.cash_out_account));
        ((TextView) findViewById(R.id.txt_account)).setText(getIntent().getStringExtra("account"));
    }
}
