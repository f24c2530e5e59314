/*
 * Hosts one fragment chosen by the injected param route value, then lets the back image close the
 * screen. ARouter fills param, cateId and data in init(), a switch turns param into a route path,
 * and the fragment built from that path is swapped into layout_container. cateId, data and a true
 * showBack flag are passed to the fragment. The "mine" case also pushes the back button below the
 * status bar and makes both system bars transparent.
 */
package com.belbevik.sd;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;

@Route(path = "/main/special")
public class SpecialAty extends BaseAty {

    @Autowired
    String param = "home";
    @Autowired
    String cateId;
    @Autowired()
    String data;

    @BindView(R.id.img_back)
    ImageView imgBack;
    private String path = "/sd/component/main/news";

    @Override
    protected int getContentViewId() {
        return R.layout.aty_special;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // Injection must come before the switch: until then param still holds its "home" default
        // and cateId and data are null.
        ARouter.getInstance().inject(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // An unrecognised param, for example "foo", hits default and keeps the field's initial
        // path, so the news fragment is shown.
        switch (param) {
            case "home":
                path = "/sd/component/main/news";
                break;
            case "radiotv":
                path = "/sd/component/main/tv";
                break;
            case "osps":
                path = "/sd/component/main/gov";
                break;
            case "mine":
                path = "/my/mine";
                // Here the status bar is transparent and content starts under it, so the back
                // button's top margin is set to the status-bar height to sit just below it.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgBack.getLayoutParams();
                layoutParams.topMargin = BarUtils.getStatusBarHeight();
                imgBack.setLayoutParams(layoutParams);
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .transparentNavigationBar()
                        .statusBarDarkFont(false)
                        .navigationBarEnable(false)
                        .init();
                break;
            case "service":
                path = "/county/server/CountyServerFgt";
                break;
            case "live":
                path = "/live/LiveFragment";
                break;
            default:
                break;
        }
        // The category id is sent under the key "/politics/frag/PoliticsNetFragment/CATEID", not
        // under "cateId".
        Fragment fragment = (Fragment) ARouter.getInstance().build(path)
                .withString("/politics/frag/PoliticsNetFragment/CATEID", cateId)
                .withString("data", data)
                .withBoolean("showBack", true)
                .navigation();
        // With no fragment, nothing is committed and the container stays empty.
        if (fragment != null) {
            fragmentTransaction.replace(R.id.layout_container, fragment);
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // at the cost of the change not surviving a state restore.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * The fragment was not added to a back stack, so finishing the activity is the only way back.
     */
    @OnClick(R.id.img_back)
    void imgBack() {
        finish();
    }
}
