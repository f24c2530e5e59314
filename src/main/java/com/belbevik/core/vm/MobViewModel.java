/*
 * Wraps ShareSDK for third-party login and sharing. Each entry point first maps a caller key, a
 * name string or an int code, to a ShareSDK platform name and stops when no Platform is found.
 * Login removes any cached account, checks that the client app is installed, and calls showUser
 * with an ActionListener(false), whose onComplete posts the platform name and exported account
 * data to mobLiveData. The share methods fill a ShareParams and call share with an
 * ActionListener(true), which posts the platform name to shareLiveData. The int-coded share reads
 * the isCardShare and isShareWXMiniprogram flags, which must be set before the call and stay set
 * afterwards.
 */
package com.belbevik.core.vm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.MobPlatform;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareParam;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobViewModel extends BaseViewModel {
    //mob登录和获取用户信息
    public final UnPeekLiveData<MobPlatform> mobLiveData = new UnPeekLiveData<>();
    //  mob分享
    public final UnPeekLiveData<String> shareLiveData = new UnPeekLiveData<>();

    /**
     * When true, the int-coded share sends only image data and a file path, skipping title, text
     * and URL, and WeChat targets use SHARE_IMAGE.
     */
    private boolean isCardShare;
    private boolean isShareWXMiniprogram;//是否是微信小程序卡片分享

    public void setCardShare(boolean bl) {
        isCardShare = bl;
    }

    /**
     * Read only by the int-coded share, and it keeps its value for every later share until
     * changed.
     */
    public void setShareWXMiniprogram(boolean bl) {
        isShareWXMiniprogram = bl;
    }

    /**
     * 第三方登录，获取第三方信息，qq\微信\微博\钉钉\抖音
     *
     */
    public void getThirdUserInfo(Activity activity, String name) {
        // A name outside the five cases leaves this empty, and the null check on the lookup below
        // is the only guard.
        String finalPlatformName = "";
        switch (name) {
            case "wechat":
                finalPlatformName = Wechat.NAME;
                break;
            case "qq":
                finalPlatformName = QQ.NAME;
                break;
            case "weibo":
                finalPlatformName = SinaWeibo.NAME;
                break;
            case "dingding":
                finalPlatformName = Dingding.NAME;
                break;
            case "douyin":
                finalPlatformName = Douyin.NAME;
                break;
        }
        Platform platform = ShareSDK.getPlatform(finalPlatformName);
        if (null != platform) {
            // Drops stored account data so the login does not reuse earlier credentials.
            platform.removeAccount(true);
            final String finalPlatformName1 = finalPlatformName;
            // The install check answers through a callback. With no client, only "dingding" shows
            // a message; every other name ends silently without starting a login.
            platform.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (!aBoolean) {
                        switch (name) {
                            case "wechat":
                            case "qq":
                                break;
                            case "dingding":
                                ToastUtils.showShort(R.string.dingding_client_unavailable);
                                break;
                        }
                    } else {
                        if (Dingding.NAME.equals(finalPlatformName1)) {
                            // 清除之前的平台缓存信息
                            platform.removeAccount(true);
                        }
                        // 设置授权回调
                        platform.setPlatformActionListener(new ActionListener(false));
                        // true不使用SSO授权，false使用SSO授权
                        platform.SSOSetting(false);

                        if (Douyin.NAME.equals(finalPlatformName1)) {
                            // Douyin also needs the current Activity registered with ShareSDK
                            // before login.
                            ShareSDK.setActivity(activity);
                        }

                        // A null account asks for the user being authorized. The result arrives in
                        // ActionListener.onComplete.
                        platform.showUser(null);

                    }
                }
            });
        }
    }

    /**
     * 分享
     */
    public void share(Activity activity, String otherPlatformName) {
        // The empty object makes title and text fall back to the app name and the image fall back
        // to the configured icon.
        share(activity, otherPlatformName, new JSONObject());
    }

    /**
     * 分享
     */
    public void share(Activity activity, String otherPlatformName, JSONObject data) {
        if (data == null) {
            return;
        }
        String finalPlatformName = "";
        // Accepts the login keys plus "moment" for WeChat Moments. Any other key yields no
        // platform and a silent return.
        switch (otherPlatformName) {
            case "wechat":
                finalPlatformName = Wechat.NAME;
                break;
            case "qq":
                finalPlatformName = QQ.NAME;
                break;
            case "moment":
                finalPlatformName = WechatMoments.NAME;
                break;
            case "weibo":
                finalPlatformName = SinaWeibo.NAME;
                break;
            case "dingding":
                finalPlatformName = Dingding.NAME;
                break;
            case "douyin":
                finalPlatformName = Douyin.NAME;
                break;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform platform = ShareSDK.getPlatform(finalPlatformName);
        if (null == platform) {
            return;
        } else {
            // A present "title" key is used even when empty. The image below instead checks for
            // emptiness, so an empty "image" still falls back to the configured icon.
            if (data.has("title")) {
                sp.setTitle(data.optString("title"));
            } else {
                sp.setTitle(com.blankj.utilcode.util.AppUtils.getAppName());
            }

            // Only QQ gets a title link, and optString gives "" when "titleUrl" is absent.
            if (QQ.NAME.equals(finalPlatformName)) {
                sp.setTitleUrl(data.optString("titleUrl"));
            }

            if (!TextUtils.isEmpty(data.optString("image"))) {
                sp.setImageUrl(data.optString("image"));
            } else {
                String configIcon = com.belbevik.core.util.AppUtils.getConfigIcon();
                if (!TextUtils.isEmpty(configIcon)) {
                    sp.setImageUrl(configIcon);
                }
            }

            if (data.has("content")) {
                sp.setText(data.optString("content"));
            } else {
                sp.setText(com.blankj.utilcode.util.AppUtils.getAppName());
            }

            if (data.has("url")) {
                sp.setUrl(data.optString("url"));
            }

            // WeChat and DingTalk share as web pages and Douyin as video with the Activity
            // attached. Moments, QQ and Weibo keep ShareSDK's default type.
            if (Wechat.NAME.equals(finalPlatformName)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }

            if (Douyin.NAME.equals(finalPlatformName)) {
                sp.setShareType(Platform.SHARE_VIDEO);
                sp.setActivity(activity);
            }

            if (Dingding.NAME.equals(finalPlatformName)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            platform.share(sp);
            platform.setPlatformActionListener(new ActionListener(true));
        }

    }

    /**
     * 分享
     *
     */
    public void share(Activity activity, int platform, ShareParam shareParam) {
        Log.i("share", "shareParam: " + GsonUtils.toJson(shareParam));
        if (shareParam == null) {
            ToastUtils.showShort("没有分享内容...");
            return;
        }

        String platformName = "";
        // Codes 1 WeChat, 2 Moments, 3 QQ, 4 Weibo, 5 Douyin and 7 DingTalk. Code 24 also targets
        // WeChat and is turned into a mini-program share further down. Any other code leaves the
        // name empty.
        switch (platform) {
            case 1:
                platformName = Wechat.NAME;
                break;
            case 3:
                platformName = QQ.NAME;
                break;
            case 2:
                platformName = WechatMoments.NAME;
                break;
            case 4:
                platformName = SinaWeibo.NAME;
                break;
            case 24:
                platformName = Wechat.NAME;
                break;
            case 7:
                platformName = Dingding.NAME;
                break;
            case 5:
                platformName = Douyin.NAME;
                break;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform platform1 = ShareSDK.getPlatform(platformName);
        Log.i("platform", "share: " + platform1);
        if (null == platform1) {
            return;
        } else {
            // A card share carries only the prepared image bytes and file path. Every other field
            // below is skipped.
            if (isCardShare) {
                sp.setImageData(shareParam.getImageData());
                sp.setImagePath(shareParam.getFilePath());
            } else {
                if (TextUtils.isEmpty(shareParam.getTitle())) {
                    sp.setTitle(com.blankj.utilcode.util.AppUtils.getAppName());
                } else {
                    sp.setTitle(shareParam.getTitle());
                }

                if (!TextUtils.isEmpty(shareParam.getImage())) {
                    // http and https addresses are sent as image URLs, and anything else is
                    // treated as a local file path.
                    if (URLUtil.isNetworkUrl(shareParam.getImage())) {
                        sp.setImageUrl(shareParam.getImage());
                    } else {
                        sp.setImagePath(shareParam.getImage());
                    }
                } else {
                    String configIcon = com.belbevik.core.util.AppUtils.getConfigIcon();
                    if (!TextUtils.isEmpty(configIcon)) {
                        sp.setImageUrl(configIcon);
                    }
                }

                if (TextUtils.isEmpty(shareParam.getContent())) {
                    sp.setText("来自" + com.blankj.utilcode.util.AppUtils.getAppName() + "客户端");
                } else {
                    sp.setText(shareParam.getContent());
                }

                //微博
                if (SinaWeibo.NAME.equals(platformName)) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                    if (TextUtils.isEmpty(shareParam.getTitle())) {
                        sp.setText(com.blankj.utilcode.util.AppUtils.getAppName());
                    } else {
                        sp.setText(shareParam.getTitle() + shareParam.getUrl());
                    }
                } else {
                    // Outside Weibo the link is set only when present, and QQ also uses it as the
                    // title link.
                    if (!TextUtils.isEmpty(shareParam.getUrl())) {
                        sp.setUrl(shareParam.getUrl());
                        if (QQ.NAME.equals(platformName)) {
                            sp.setTitleUrl(shareParam.getUrl());
                        }
                    }
                }

                // The mini-program fields are filled for any platform when the flag is on, but
                // only WeChat targets switch to the mini-program type.
                if (isShareWXMiniprogram) {
                    sp.setWxUserName(shareParam.getUserName());
                    sp.setWxPath(shareParam.getPath());
                }
            }

            // For WeChat and Moments, card share takes precedence over mini-program, and web page
            // is the default.
            if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
                if (isCardShare) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    //微信小程序分享
                    if (isShareWXMiniprogram) {
                        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    } else {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                    }
                }
            }

            // Douyin always becomes an image share with the file path, in card mode or not.
            if (Douyin.NAME.equals(platformName)) {
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setFilePath(shareParam.getFilePath());
                sp.setActivity(activity);
            }

            // Code 24 is applied last, so it overrides any type set above. With isCardShare on,
            // SHARE_IMAGE from the WeChat branch is replaced by SHARE_WXMINIPROGRAM with
            // mini-program type 0.
            if (platform == 24) {
                sp.setWxUserName(shareParam.getUserName());
                sp.setWxPath(shareParam.getPath());
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setWxMiniProgramType(0);
            }

            platform1.share(sp);
            // 设置分享事件回调
            platform1.setPlatformActionListener(new ActionListener(true));
        }

    }


    /**
     * One class serves both flows, and isShared selects which LiveData receives a successful
     * result.
     */
    class ActionListener implements PlatformActionListener {
        private boolean isShared;

        public ActionListener(boolean bool) {
            isShared = bool;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (isShared) {
                shareLiveData.postValue(platform.getName());
                ToastUtils.showShort("分享成功");
            } else {
                MobPlatform mobPlatform = new MobPlatform();
                mobPlatform.setName(platform.getName());
                // Sends the platform's stored account data, as exported by ShareSDK, so observers
                // can complete the app's own login.
                mobPlatform.setData(platform.getDb().exportData());
                mobLiveData.postValue(mobPlatform);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //错误信息的回调
            if (null != throwable) {
                // Both share and login failures with a throwable are reported under the same
                // event, together with the platform, message and organisation id.
                Map<String, Object> map = new HashMap<>(16);
                map.put("platform", platform.getName());
                map.put("error", throwable.getMessage());
                map.put("orgid", BaseApp.orgid);
                PointUtil.onEvent("share_login", map);

                throwable.printStackTrace();
                // Missing-client errors are recognised only by exact message text and shown as
                // localized strings. Any other message is shown as it is.
                if ("WechatClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.wechat_client_unavailable);
                } else if ("QQClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.qq_client_unavailable);
                } else if ("DouyinClientNotExistException".equals(throwable.getMessage())) {
                    ToastUtils.showShort(R.string.douyin_client_unavailable);
                } else {
                    ToastUtils.showShort(throwable.getMessage());
                }

            }
        }

        /**
         * A cancel only logs, so neither LiveData is posted and observers are not notified.
         */
        @Override
        public void onCancel(Platform platform, int i) {
            //取消回调
            Log.i("===", "onCancel: " + platform);
        }
    }
}
