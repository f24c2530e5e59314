package com.belbevik.component_volunteer.home;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;

/**
 * Home tab of the volunteer community: the volunteer site's home page.
 */
public class VolunteerHomeFragment extends BaseFragment {

    /**
     * The host posts any value (also null) once the location and storage permissions are granted;
     * the page is then loaded again so it sees the stored position.
     */
    public final MutableLiveData<Object> hasPermission = new MutableLiveData<>();

    @BindView(R2.id.volunteer_home_web)
    WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_fragment_home;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initViewModel() {
        hasPermission.observe(getViewLifecycleOwner(), o -> loadHome());
    }

    @Override
    protected void loadInitData() {
        loadHome();
    }

    /**
     * Loads the site's home address; nothing while it is not known yet.
     */
    private void loadHome() {
        String homeUrl = BaseApp.getInstance().getHomeUrl();
        if (!TextUtils.isEmpty(homeUrl)) {
            webView.loadUrl(homeUrl);
        }
    }
}
