/*
 * Shows a live room's HTML description in a WebView, or an empty-state image and text when there
 * is no description. ARouter injection in onCreate fills the content field, and initView then
 * chooses one of the two states from it.
 */
package com.belbevik.component_live.live.components;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;

public class LiveDetailDesFragment extends BaseFragment {

    @Autowired
    String mLiveContent;
    @BindView(R2.id.live_detail_des_web)
    WebView mWebView;
    @BindView(R2.id.live_detail_des_empty)
    ImageView mImgEmpty;
    @BindView(R2.id.live_detail_des_empty_des)
    TextView mEmptyDes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_detail_des;
    }

    @Override
    protected void initView() {
        // Remote WebView debugging is switched on only when the app's flags mark it as debuggable.
        if ((mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Null and empty content both count as having no description.
        if (TextUtils.isEmpty(mLiveContent)) {
            mImgEmpty.setVisibility(View.VISIBLE);
            mEmptyDes.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }else {
            mWebView.setVisibility(View.VISIBLE);
            mImgEmpty.setVisibility(View.GONE);
            mEmptyDes.setVisibility(View.GONE);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultFontSize(14);
            // A null base URL means relative links in the HTML resolve against about:blank. The
            // string is loaded as UTF-8 HTML, with zoom and the vertical scrollbar off and 14 as
            // the default font size.
            mWebView.loadDataWithBaseURL(null, mLiveContent, "text/html", "utf-8", null);
        }

    }

    @Override
    protected void initViewModel() {

    }
}
