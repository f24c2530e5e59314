/*
 * Binds the cash-out account the user types in. Ensure sends the trimmed text to
 * UsersViewModel.bindPayAccount, and a non-null value on bindAccountLiveData closes the screen.
 */
package com.belbevik.component_users.redpacket;

import android.text.TextUtils;
import android.widget.EditText;

import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Binds the account cash-outs go to.
 */
public class InputAccountAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_input_account;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.cash_out_account));
        EditText txtAccount = findViewById(R.id.txt_account);
        UsersViewModel usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.bindAccountLiveData.observe(this, account -> {
            // A null value leaves the screen open, and no result is set on closing.
            if (account != null) {
                finish();
            }
        });
        findViewById(R.id.bt_ensure).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(txtAccount.getText())) {
                // Leading and trailing spaces are trimmed before sending, e.g. " abc " becomes
                // "abc".
                usersViewModel.bindPayAccount(txtAccount.getText().toString().trim());
            }
        });
    }
}
