/*
 * Hosts one child page chosen by a JSON string in param, which comes from the constructor, from
 * setParam or from ARouter injection. initView parses the JSON and shows its title if there is
 * one. It then picks a category and adds the matching child fragment to layout_container; an
 * unknown category leaves the container empty. Back presses go to the child fragments first.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.BackPressedListener;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.top.TopFragment;

@Route(path = "/sd/component/main/video")
public class MainCommonFragment extends BaseFragment implements BackPressedListener {

    /**
     * JSON text, for example {"title":"...","type":"url","param":"..."}; it is read only in
     * initView.
     */
    @Autowired(name = "param")
    String param;
    @BindView(6958)
    TitleBar titleBar;

    public MainCommonFragment(String param) {
        this.param = param;
    }

    public MainCommonFragment() {

    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_main_common;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        // Injection runs before parsing, so a "param" passed as a route argument is in place by
        // then.
        ARouter.getInstance().inject(this);
        JsonObject object = GsonUtils.fromJson(param, JsonObject.class);
        // A null parse result skips all setup and leaves the page without a child.
        if (object != null) {
            if (object.has("title")) {
                titleBar.setLeftGone();
                titleBar.setMiddleTitle(object.get("title").getAsString());
            }

            String cate_type = "";
            // "type" wins when it is a JSON primitive, and "cate_type" is read only otherwise;
            // that second path also hides the title bar. For {"cate_type":"url"} the bar is hidden
            // and the URL page is added, while for {"type":"url","cate_type":"x"} the bar stays
            // and "url" is used.
            if (object.has("type") && object.get("type").isJsonPrimitive()) {
                cate_type = object.get("type").getAsString();
            } else if (object.has("cate_type")) {
                cate_type = object.get("cate_type").getAsString();
                titleBar.setVisibility(View.GONE);
            }

            Fragment fragment = null;
            // An empty category, which is the result when neither key is present, reaches the
            // default case and returns.
            switch (cate_type) {
                // Like the other cases, this one reads "param" only when the JSON includes it.
                case "article_list":
                    //文章列表
                    ChannelData channel = new ChannelData(1, "新闻");
                    channel.setType("article");
                    if (object.has("param") && !object.get("param").isJsonNull()) {
                        channel.setParam(object.get("param").getAsString());
                    }
                    fragment = new TopFragment(channel);
                    break;
                case "article_video":
                    //短视频
                    if (object.has("param") && !object.get("param").isJsonNull()) {
                        fragment = (Fragment) ARouter.getInstance().build("/short/video")
                                .withString("param", object.get("param").getAsString())
                                .navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/short/video")
                                .navigation();
                    }
                    break;
                case "webapp": //跟 url功能合
                case "url":
                    //h5
                    if (object.has("param") && !object.get("param").isJsonNull()) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                                .withString("param", object.get("param").getAsString())
                                .withBoolean("ifHashParentTitle", true)
                                .navigation();
                    } else {
                        // Without a param the URL page still opens, after a short toast, with only
                        // the parent-title flag set.
                        ToastUtils.showShort("参数未配置");
                        fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                                .withBoolean("ifHashParentTitle", true)
                                .navigation();
                    }
                    break;
                default:
                    return;
            }

            // fragment is non-null here because the default case returns before this add.
            getChildFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commit();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The loop stops at the first child that reports the press as handled; returning false
        // lets the caller handle it.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if ((fragment instanceof BackPressedListener)
                    && (((BackPressedListener) fragment).handleBackPressed())) {
                return true;
            }
        }
        return false;
    }
}
