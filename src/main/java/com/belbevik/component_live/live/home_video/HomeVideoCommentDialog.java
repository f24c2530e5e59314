/*
 * Shows the comments of one video in a dialog. newInstance stores the id in the arguments and
 * shows the dialog at once, and onCreateView builds an empty frame. onViewCreated then fills that
 * frame with the discussion list fragment that ARouter builds for that id with the class key
 * "article".
 */
package com.belbevik.component_live.live.home_video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.ArouterFgtPath;

/**
 * The comments of a vertical video over its page: the app's discussion list of the article.
 */
public class HomeVideoCommentDialog extends DialogFragment {

    /**
     * The context must be a FragmentActivity, because it is cast to reach its fragment manager;
     * the returned dialog is already showing.
     */
    public static HomeVideoCommentDialog newInstance(Context context, String id) {
        HomeVideoCommentDialog dialog = new HomeVideoCommentDialog();
        Bundle args = new Bundle();
        args.putString("id", id);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "home_video_comment");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // The frame comes from no layout, so a generated id gives the child transaction a
        // container to add into.
        layout.setId(View.generateViewId());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on a fresh start: after a restore the child fragment manager already holds the
        // list, and adding it again would put a second list in the frame.
        if (savedInstanceState == null) {
            Fragment list = (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, requireArguments().getString("id"))
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY, "article")
                    .navigation();
            getChildFragmentManager().beginTransaction().add(view.getId(), list).commit();
        }
    }
}
