/*
 * Builds and shows two modal dialogs: a rating prompt and an app-update prompt. Both inflate a
 * layout, give it a white rounded background and a fixed dp width, block back-press and
 * outside-touch cancelling, and center it in a transparent window. The update path first compares
 * version strings from AppData with the built-in number 148, and it may start a download directly
 * instead of showing anything. Rating choices are recorded through SharePreferenceHelper. Ignoring
 * an update stores that version there, so the same version is not offered again unless it is
 * forced.
 */
package com.drabetro.cloud.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baotounews.api.m.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.UpdateApkManager;

public class AppDialogHelper {

    private static void openAppMarket(Context context) {
        try {
            // 启动android应用市场
            String pkgName = context.getPackageName();
            Uri marketUri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // The toast is created with null text, and the string resource is set on the next
            // line.
            @SuppressLint("ShowToast") Toast t = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            t.setText(R.string.no_app_market);
            t.show();
            e.printStackTrace();
        }
    }

    /**
     * Shows the rating prompt. The ignore, good and bad buttons each dismiss it and record the
     * rate time and version; good and bad also open the app market. The close icon only dismisses
     * and records nothing.
     */
    public static void showRatingDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_rating_layout, null);
        v.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP),
                Color.WHITE));
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Layout params are read after setContentView. The view was inflated without a parent, so
        // before the window attaches it getLayoutParams returns null and the width assignment
        // would throw.
        ViewGroup.LayoutParams vlp = v.getLayoutParams();
        vlp.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_245DP);
        vlp.height = LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(vlp);
        v.findViewById(R.id.btn_ignore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
            }
        });
        v.findViewById(R.id.btn_good_rate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
                openAppMarket(context);
            }
        });
        v.findViewById(R.id.btn_bad_rate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
                openAppMarket(context);
            }
        });
        TextView tvClose = (TextView) v.findViewById(R.id.btn_close);
        // Styles the close text as an icon glyph through BgTool before the dialog is shown.
        BgTool.setTextColorAndIcon(context, tvClose, R.string.text_icon_close);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets only the view's rounded white drawable show, so the
        // corners look round.
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Returns true when it either takes the below-minimum download path or shows the dialog. False
     * means nothing happened: the activity is finishing, there is no update info, the app is
     * already current, or this version was ignored.
     */
    public static boolean showUpdateDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        // APP升级信息
        final UpdateAppEntity updateAppEntity = AppData.getInstance().getUpdateAppEntity(activity);
        if (updateAppEntity == null) {
            return false;
        }
        // Versions are compared as the digits left after removing the dots: "1.5.0" becomes 150
        // and "1.4.8" becomes 148. A string with any other non-digit character makes
        // Integer.valueOf throw NumberFormatException, which is not caught here.
        int minVersionCode = Integer.valueOf(updateAppEntity.getMinversion().replace(".", ""));
        final int latestVersionCode = Integer.valueOf(updateAppEntity.getAppversion().replace(".", ""));
        // 148为当前版本号
        if (148 < minVersionCode) {
            if(!TextUtils.isEmpty(updateAppEntity.getDownload())) {
                if(!UpdateApkManager.canPackageInstall(activity)) {
                    return true;
                }
                new UpdateApkManager(activity, updateAppEntity.getDownload()).startUpadateApk();
            }
            return true;
        }
        // At or above the latest version (for example, appversion 1.4.8 gives 148) there is
        // nothing to offer.
        if (148 >= latestVersionCode) {
            return false;
        }

        int lastIgnoreVersionCode = SharePreferenceHelper.getLastIgnoreUpdateVersionCode(activity);
        // A non-forced update is skipped only when the user ignored exactly this latest version,
        // so a newer version code brings the dialog back. Forced updates (force == 1) always reach
        // the dialog.
        if (updateAppEntity.getForce() != 1 && latestVersionCode == lastIgnoreVersionCode) {
            return false;
        }

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update_layout, null);
        v.setBackground(ShapeUtils.createRectangleGradientDrawable(activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP),
                Color.WHITE));
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams vlp = v.getLayoutParams();
        vlp.width = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_280DP);
        vlp.height = LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(vlp);
        TextView btnIgnore = (TextView) v.findViewById(R.id.btn_ignore);
        // With force == 1 the ignore, not-now and close buttons are all hidden. Together with
        // setCancelable(false), the update button is then the only control that closes the dialog.
        btnIgnore.setVisibility(updateAppEntity.getForce() == 1 ? View.GONE : View.VISIBLE);
        btnIgnore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores the latest version code so the ignore check above suppresses this same
                // version later.
                SharePreferenceHelper.setLastIgnoreUpdateVersionCode(activity, latestVersionCode);
            }
        });
        ((TextView) v.findViewById(R.id.update_version)).setText(updateAppEntity.getAppversion());
        ((TextView) v.findViewById(R.id.update_content)).setText(updateAppEntity.getSummary());
        final ScrollView contentScroll = (ScrollView) v.findViewById(R.id.update_content_scroll);
        // Measuring with UNSPECIFIED in both directions gives the content's natural height before
        // layout. If it reaches 88dp, the scroll view is capped at 88dp and scrolls; otherwise it
        // wraps the text.
        contentScroll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxScllViewHeight = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_88DP);
        // 设置ScrollView的高度
        if (contentScroll.getMeasuredHeight() >= maxScllViewHeight) {
            ViewGroup.LayoutParams scrollLp = contentScroll.getLayoutParams();
            scrollLp.height = maxScllViewHeight;
            contentScroll.setLayoutParams(scrollLp);
        }
        TextView upDateTv = (TextView) v.findViewById(R.id.btn_fast_update);
        upDateTv.setBackground(ShapeUtils.createRectangleGradientDrawable(activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP),
                TemplateManager.getGradientThemeColor(activity), GradientDrawable.Orientation.LEFT_RIGHT));
        upDateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL or no install permission the tap does nothing and the dialog stays
                // open.
                if(TextUtils.isEmpty(updateAppEntity.getDownload())) {
                    return;
                }
                if(!UpdateApkManager.canPackageInstall(activity)) {
                    return;
                }
                new UpdateApkManager(activity, updateAppEntity.getDownload()).startUpadateApk();
                dialog.dismiss();
                // For forced updates the hosting activity is also finished once the download has
                // started.
                if(updateAppEntity.getForce() == 1) {
                    activity.finish();
                }
            }
        });
        TextView notNowUpdateTv = (TextView) v.findViewById(R.id.btn_not_update_now);
        notNowUpdateTv.setVisibility(updateAppEntity.getForce() == 1 ? View.GONE : View.VISIBLE);
        notNowUpdateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvClose = (TextView) v.findViewById(R.id.btn_close);
        tvClose.setVisibility(updateAppEntity.getForce() == 1 ? View.GONE : View.VISIBLE);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BgTool.setTextColorAndIcon(activity, tvClose, R.string.text_icon_close);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        return true;
    }
}
