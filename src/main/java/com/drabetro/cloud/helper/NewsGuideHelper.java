/*
 * Shows a one-time, full-screen guide dialog over a news detail activity. The shown flag is saved
 * before the dialog is built, so a later call that reads it returns at once whether or not the
 * user finished the guide. The dialog steps from a voice hint to an emoji hint, and the second
 * step appears only when the system comment option is on.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baotounews.api.m.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;

public class NewsGuideHelper {
    public static void showDetailGuide(final Activity activity) {
        if (SharePreferenceHelper.hasShowDetailNewsGuide(activity)) {
            return;
        } else {
            SharePreferenceHelper.setShowDetailNewsGuide(activity, true);
        }

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View ditalView = LayoutInflater.from(activity).inflate(R.layout.detail_news_guide, null);
        dialog.setContentView(ditalView);
        // Back presses and outside taps are both disabled, so only the two "know" buttons close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final View voiceLayout = ditalView.findViewById(R.id.guide_voice_layout);
        final View emojiLayout = ditalView.findViewById(R.id.guide_emoji_layout);
        View voiceKnow = ditalView.findViewById(R.id.guide_voice_know);
        final View emojiKnow = ditalView.findViewById(R.id.guide_emoji_know);

        voiceKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceLayout.setVisibility(View.GONE);
                //如果评论的系统选项已经打开，显示emoji提示, 反之关闭
                if (ActivityUtils.isOpenSysComment(activity)) {
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                }
            }
        });

        emojiKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiKnow.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // An alpha of 0.6 dims the whole window, content included. With a transparent background
        // and match-parent size, the dialog covers the full screen as a translucent overlay.
        params.alpha = 0.6f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

}
