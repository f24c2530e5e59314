package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * A page of the user centre shown from its address ("url"): agreement, privacy policy, about and
 * the like, under its "title" (the page's own title when none is given).
 */
@Route(path = "/users/web")
public class UsersWebAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_users_web;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        TitleBar titleBar = findViewById(R.id.titleBar);
        WebView webView = findViewById(R.id.webView);
        String title = getIntent().getStringExtra("title");
        titleBar.setMiddleTitle(TextUtils.isEmpty(title) ? "" : title);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(title)) {
                    titleBar.setMiddleTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
