/*
 * A dialog that plays one Lottie gift animation, chosen by an integer id, and closes itself when
 * the animation ends. The constructor adjusts the window, picks an image folder and a JSON
 * animation from two static maps, and sets the animation view as the dialog's content. show starts
 * playback once the dialog is up. dismiss cancels the animation if the dialog is closed while it
 * is still playing. disposeWindow runs only on API 23 or later: it makes the window non-focusable
 * and keeps the system bars hidden.
 */
package com.belbevik.component_live.live.present;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class PresentShowDialog extends AlertDialog {
    /**
     * Both maps are keyed by the sResId passed to the constructor, and the constructor fills them
     * on every construction. An id other than 1 to 4 finds no entry, so the view gets null for
     * both its folder and its animation.
     */
    private static final Map<Integer, String> mAnim = new HashMap<>();
    private static final Map<Integer, String> mAnimDetail = new HashMap<>();
    private LottieAnimationView lottieAnimationView;

    protected PresentShowDialog(@NonNull Context context, int sResId, @StyleRes int themeResId) {
        super(context, themeResId);
        disposeWindow(this);
        mAnim.put(1, "icons/images/dianzan");
        mAnim.put(2, "icons/images/shuijingqiu");
        mAnim.put(3, "icons/images/jiayou");
        mAnim.put(4, "icons/images/qiqiu");
        mAnimDetail.put(1, "icons/dianzan.json");
        mAnimDetail.put(2, "icons/shuijingqiu.json");
        mAnimDetail.put(3, "icons/dagu.json");
        mAnimDetail.put(4, "icons/qiqiu.json");
        lottieAnimationView = new LottieAnimationView(getContext());
        // Image assets for the chosen id are read from this folder, and the animation JSON comes
        // from the second map under the same key.
        lottieAnimationView.setImageAssetsFolder(mAnim.get(sResId));
        lottieAnimationView.setAnimation(mAnimDetail.get(sResId));
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes the dialog automatically when playback finishes, so callers only need to
                // call show.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setView(lottieAnimationView);
    }

    @Override
    public void dismiss() {
        // The view is cancelled and released only if it is still animating. After a normal finish,
        // isAnimating is false, so the reference is kept.
        super.dismiss();
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView = null;
        }
    }

    @Override
    public void show() {
        // Playback starts after the dialog is shown, so the animation view is already attached to
        // a visible window.
        super.show();
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    protected void disposeWindow(Dialog dialog) {
        if (dialog != null && DeviceUtils.getSDKVersionCode() >= 23) {
            Window window = dialog.getWindow();
            // A non-focusable window does not take input focus, so key input stays with the window
            // beneath the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Whenever the system UI visibility changes, for example when the user swipes the bars
            // into view, the full immersive and fullscreen flag set is applied again. This keeps
            // the bars hidden for as long as the dialog is open.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            });
        }
    }
}
