/*
 * Shows a list dialog of four platforms. When one is tapped, it builds web-page share parameters
 * from the news detail and hands them to ShareSDK for that platform, then shows a toast for
 * success, failure or cancel.
 */
package com.drabetro.cloud.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a news page to a social platform picked from a dialog.
 */
public class ShareHelper {
    private static final String[] LABELS = {"微信", "朋友圈", "QQ", "微博"};
    /**
     * Matched by index with LABELS: the dialog's which picks both the label and the platform name,
     * so index 1 gives WechatMoments.NAME. The two arrays must keep the same order and length.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};

    public static void showShareDialog(Context context, NewsDetailEntity entity) {
        new AlertDialog.Builder(context).setItems(LABELS, (dialog, which) -> {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(entity.getTitle());
            // The title is also used as the share text; the summary is not sent.
            params.setText(entity.getTitle());
            params.setUrl(entity.getShare_url());
            params.setShareType(Platform.SHARE_WEBPAGE);
            Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
            // The listener is set before share is called, so the result of that share reaches it.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                    ToastUtils.show(context, "分享成功");
                }

                @Override
                public void onError(Platform p, int action, Throwable error) {
                    ToastUtils.show(context, "分享失败");
                }

                @Override
                public void onCancel(Platform p, int action) {
                    ToastUtils.show(context, "分享已取消");
                }
            });
            // The outcome comes back through the listener set above, not from this call.
            platform.share(params);
        }).show();
    }
}
