/*
 * Intercepts page navigation in a Cordova system WebView and sends non-web links out to other
 * apps. Map-app schemes are launched directly, with a hint dialog if no app handles them. Document
 * and archive links ask for confirmation before being handed off, and URLs ending in "/back" close
 * the screen. Plain http(s) loads fall through to Cordova. Subclasses decide how intents are
 * started and how the screen finishes, through the two abstract hooks.
 */
package com.eldero.android.jssdklib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public abstract class BaseWebViewClient extends SystemWebViewClient {
    /**
     * Used both to build dialogs and to start map apps; the one-argument constructor takes it from
     * the engine's view.
     */
    private Context context;

    public BaseWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
        context = parentEngine.getView().getContext();
    }

    public BaseWebViewClient(SystemWebViewEngine parentEngine, Context context) {
        super(parentEngine);
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {
            openThird(context, url, "未检测到高德地图客户端，请安装后重试。");
            return true;
        } else if (url.startsWith("baidumap://")) {
            openThird(context, url, "未检测到百度地图客户端，请安装后重试。");
            return true;
        } else if (url.startsWith("qqmap://")) {
            openThird(context, url, "未检测到腾讯地图客户端，请安装后重试。");
            return true;
        } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
            new AlertDialog.Builder(context).setTitle("是否下载此附件？").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                intentActivity((new Intent("android.intent.action.VIEW", Uri.parse(url))));
            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
            return true;
        } else if (url.endsWith("/back")) {
            finishActivity();
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.contains("alipays:")) {
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME. The component and selector are then cleared
                // and the URI grant flags stripped, so the parsed link cannot name a specific
                // component or carry URI permissions.
                final Intent intent = Intent.parseUri(url, 1);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                intentActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse or launch failure is only logged, and navigation is still cancelled.
            return true;
        } else {
            try {
                // Any remaining scheme is offered to whatever app handles a VIEW intent.
                intentActivity((new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

    }

    private void openThird(Context context, String url, String hintMsg) {
        try {
            // Calls startActivity directly rather than intentActivity, so a missing app surfaces
            // here as an exception and shows hintMsg instead.
            context.startActivity((new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        } catch (Exception e) {
            new AlertDialog.Builder(context).setMessage(hintMsg).setNegativeButton("知道了", null).show();
        }
    }

    /**
     * Invoked for URLs ending in "/back".
     */
    protected abstract void finishActivity();


    /**
     * Receives the intents for confirmed attachments, alipays links and all other non-web schemes.
     */
    protected abstract void intentActivity(Intent it);

}
