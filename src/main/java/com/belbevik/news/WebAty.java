package com.belbevik.news;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The web page at the URL in "param", or in the "param" of the row's JSON in "data" (adverts,
 * banners, links of type web, url, webapp), under a title bar that shows the page's title; its back
 * button closes the screen.
 */
@Route(path = "/news/WebAty")
public class WebAty extends BaseAty {

    @Autowired(name = "param")
    String param;

    TitleBar titleBar;
    LoadingX5WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.news_web_aty;
    }

    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        // AtyIntent.jumpTo's web types
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            JsonElement rowParam = GsonUtils.fromJson(data, JsonObject.class).get("param");
            param = rowParam != null && rowParam.isJsonPrimitive() ? rowParam.getAsString() : null;
        }
        titleBar = findViewById(R.id.web_title_bar);
        webView = findViewById(R.id.web_view);
        webView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setMiddleTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    webView.dissmissLoading();
                }
            }
        });
        webView.loadWithUrl(param);
    }

    @Override
    protected void onDestroy() {
        webView.getWebView().destroy();
        super.onDestroy();
    }
}
