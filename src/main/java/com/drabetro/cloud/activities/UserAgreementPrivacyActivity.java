/*
 * Shows one of two fixed texts with its heading, chosen by the "title" extra, and closes when back
 * is pressed.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baotounews.api.m.R;
import com.drabetro.cloud.base.BaseActivity;

/**
 * The user agreement ("title" 1) or the privacy policy (2).
 */
public class UserAgreementPrivacyActivity extends BaseActivity {
    private int title;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_user_agreement;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // BaseActivity runs initData before initView, so this is set before the texts are chosen.
        // Any value other than 2, including a missing extra, shows the agreement.
        title = getIntent().getIntExtra("title", 1);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title)).setText(title == 2 ? R.string.cloud_privacy_policy : R.string.cloud_user_agreement);
        ((TextView) findViewById(R.id.txt_content)).setText(title == 2 ? R.string.cloud_privacy_policy_text : R.string.cloud_user_agreement_text);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so every click here closes the screen.
        finish();
    }
}
