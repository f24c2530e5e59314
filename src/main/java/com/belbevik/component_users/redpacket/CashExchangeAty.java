/*
 * Cashes out part of the red-packet balance given in the "money" extra, which shows as 0 when the
 * extra is missing. Tapping ensure passes the typed amount to UsersViewModel.cashOut. Once
 * cashOutLiveData carries an amount, that amount goes back as a float "money" extra with RESULT_OK
 * and the screen closes.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

/**
 * Cash-out of the red-packet balance ("money") to the bound account; the amount cashed out goes
 * back as the result's "money".
 */
public class CashExchangeAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_cash_exchange;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.cash_out));
        ((TextView) findViewById(R.id.txt_balance)).setText(getString(R.string.cash_out_balance,
                NumberUtil.formatRedPacketMoney(getIntent().getFloatExtra("money", 0))));
        EditText txtMoney = findViewById(R.id.txt_money);
        UsersViewModel usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.cashOutLiveData.observe(this, money -> {
            // A null value is ignored and the screen stays open; only a non-null amount closes it.
            if (money != null) {
                // The amount arrives as a string and must parse as a float, e.g. "12.5".
                setResult(RESULT_OK, new Intent().putExtra("money", Float.parseFloat(money)));
                finish();
            }
        });
        findViewById(R.id.bt_ensure).setOnClickListener(v -> {
            // An empty field sends nothing; any other text goes unchecked and untrimmed to
            // cashOut.
            if (!TextUtils.isEmpty(txtMoney.getText())) {
                usersViewModel.cashOut(txtMoney.getText().toString());
            }
        });
    }
}
