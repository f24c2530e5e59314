/*
 * Hosts one web page: initView injects the route arguments, shows or hides the bottom bar and
 * loads the URL. Back presses and the bar's buttons step through the page history, and the web
 * view is destroyed with the fragment's view.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.BackPressedListener;
import com.belbevik.sd.R;

/**
 * The web page at the URL in "param". With "showBottom" a bar under the page has back and forward
 * buttons; a back press goes back in the page's history while it has one.
 */
@Route(path = "/main/openurl")
public class UrlFragment extends BaseFragment implements BackPressedListener {

    /**
     * The URL to load; empty unless the route passes it.
     */
    @Autowired(name = "param")
    String param;
    @Autowired(name = "showBottom")
    boolean showBottom;

    LoadingX5WebView myWebView;
    ConstraintLayout layoutBottom;
    ImageView ivBack;
    ImageView ivForward;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_url;
    }

    @Override
    protected void initView() {
        // Must come before the next two lines, which read the injected param and showBottom.
        ARouter.getInstance().inject(this);
        layoutBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        myWebView.loadWithUrl(param);
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * Does nothing when the page has no earlier entry.
     */
    void ivBack() {
        if (myWebView.getWebView().canGoBack()) {
            myWebView.getWebView().goBack();
        }
    }

    /**
     * Does nothing when there is no later entry.
     */
    void ivForward() {
        if (myWebView.getWebView().canGoForward()) {
            myWebView.getWebView().goForward();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // myWebView may be null before the view exists; true tells the caller the press was used.
        if (myWebView != null && myWebView.getWebView().canGoBack()) {
            myWebView.getWebView().goBack();
            return true;
        }
        // False lets the host handle the back press itself.
        return false;
    }

    @Override
    public void onDestroyView() {
        // Frees the web view when the view goes; myWebView must be set by now.
        myWebView.getWebView().destroy();
        super.onDestroyView();
    }
}
