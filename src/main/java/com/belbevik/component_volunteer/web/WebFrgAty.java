/*
 * init reads "param" through ARouter injection and creates the "/volunteer/url" fragment with it,
 * but only when the container is empty. onKeyDown offers each key to that fragment before the
 * activity's default handling.
 */
package com.belbevik.component_volunteer.web;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_volunteer.R;
import com.belbevik.core.base.BaseAty;

/**
 * A volunteer web page on its own screen: the page at "param" in a VolunteerUrlFragment, which
 * takes the key presses first.
 */
@Route(path = "/volunteer/WebFrgAty")
public class WebFrgAty extends BaseAty {

    @Autowired(name = "param")
    String param;

    private Fragment fragment;

    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_aty_web;
    }

    @Override
    protected void init() {
        // Injection must run first so that param is set before it is passed to the fragment.
        ARouter.getInstance().inject(this);
        fragment = getSupportFragmentManager().findFragmentById(R.id.volunteer_web_container);
        // After recreation the fragment manager has already restored the fragment into the
        // container, and adding another would stack a second page on top.
        if (fragment != null) {
            return;
        }
        fragment = (Fragment) ARouter.getInstance().build("/volunteer/url")
                .withString("param", param)
                .navigation();
        getSupportFragmentManager().beginTransaction().add(R.id.volunteer_web_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment returns true, super never sees the key, so for example Back does not
        // close this screen.
        if (fragment instanceof FragmentOnKeyListener && ((FragmentOnKeyListener) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
