/*
 * A full-screen dialog offers five ways to publish to a live: camera photo, up to three album
 * pictures, one video, an audio recording, or text. Each path dismisses the dialog and passes
 * LiveUT.to a list of LiveReleaseMediaBean together with the live id. The media type codes are 1
 * for image, 2 for video, 3 for audio and 4 for text. Camera, album and video picks all return
 * through the shared mOnResultCallbackListener, which turns picker results into beans. Open the
 * dialog through newInstance, since onCreate reads the live id from the arguments that newInstance
 * puts in.
 */
package com.belbevik.component_live.live.components;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveUT;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.util.PictureSelectorCameraInterceptListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

public class LiveReleaseDialog extends DialogFragment {

    private static final String SD_LIVE_RELEASE = "sd_live_release";
    /**
     * Set in onCreate from the "live_id" argument and sent with every publish call.
     */
    private String mLiveID;

    private MyLiveReleaseAdapter mLiveReleaseAdapter;

    /**
     * Icons are indexed by adapter position. Their order must match the labels added in
     * onCreateView and the cases of the click switch, and holds exactly five entries.
     */
    private static int[] mReleaseBT = new int[]{R.drawable.live_release_paizhao, R.drawable.live_release_xiangce, R.drawable.live_release_xiaoshipin, R.drawable.live_release_luyin, R.drawable.live_release_wenzi};

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = Objects.requireNonNull(dialog).getWindow();
        if (window == null || getContext() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_release);
        mLiveID = getArguments().getString("live_id");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_release_layout, null);
        RecyclerView rvbt = view.findViewById(R.id.live_release_menu_list);
        ImageView closeBt = view.findViewById(R.id.live_release_close);

        // On opening, the close button turns from -90 to 0 degrees over 600 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(closeBt, "rotation", -90, 0);//45.0f，顺时针；-45，逆时针；
        oa.setDuration(600);
        oa.start();

        rvbt.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLiveReleaseAdapter = new MyLiveReleaseAdapter(R.layout.live_dialog_release_adapter);
        rvbt.setAdapter(mLiveReleaseAdapter);

        mLiveReleaseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            switch (position) {
                case 0://拍照
                    jumpToCustomAty();
                    break;
                //相册
                case 1:
                    // The album path goes through LiveReleaseImagePermission, which keeps a
                    // reference to this dialog so it can reach the shared result listener.
                    MyPermissionDialogUtils.checkPermission(getActivity(), 1, getString(R.string.permission_read_storage), new LiveReleaseImagePermission(LiveReleaseDialog.this));
                    break;
                case 2://小视频
                    jumpToCustomAty2();
                    break;
                case 3://录音
                    MyPermissionDialogUtils.checkPermission(getActivity(), 6, getString(R.string.permission_audio), new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            // The dialog closes whether or not recording succeeded. Only a
                            // successful recording publishes its file path and duration as media
                            // type 3.
                            new AudioRecordDialog().newInstance(getContext(), (isAudioSuccess, filePath, duration) -> {
                                dismissAllowingStateLoss();
                                if (!isAudioSuccess) {
                                    return;
                                }
                                LiveReleaseMediaBean mediaBean = new LiveReleaseMediaBean(filePath);
                                mediaBean.setMediaType(3);
                                mediaBean.setDuration(duration);
                                ArrayList<LiveReleaseMediaBean> items = new ArrayList<>();
                                items.add(mediaBean);
                                LiveUT.to(items, mLiveID);
                            });
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });
                    break;
                case 4://文字
                    dismissAllowingStateLoss();
                    // Text publishing sends an empty path with media type 4.
                    LiveReleaseMediaBean mediaBean = new LiveReleaseMediaBean("");
                    mediaBean.setMediaType(4);
                    ArrayList<LiveReleaseMediaBean> items = new ArrayList<>();
                    items.add(mediaBean);
                    LiveUT.to(items, mLiveID);
                    break;
            }
        });
        closeBt.setOnClickListener(v -> dismiss());

        ArrayList<String> items = new ArrayList<>();
        items.add("拍摄照片");
        items.add("图片相册");
        items.add("小视频");
        items.add("录音");
        items.add("文字");
        mLiveReleaseAdapter.setNewInstance(items);
        return view;
    }

    /**
     * Publishes an audio item with an empty path and no duration after dismissing the dialog.
     */
    void showSuccessForAudio() {
        dismissAllowingStateLoss();
        LiveReleaseMediaBean mediaBean = new LiveReleaseMediaBean("");
        mediaBean.setMediaType(3);
        ArrayList<LiveReleaseMediaBean> items = new ArrayList<>();
        items.add(mediaBean);
        LiveUT.to(items, mLiveID);

    }

    void permissionsSuccess() {
    }

    /**
     * Package-visible so LiveReleaseImagePermission can hand it to the picker. The dialog is
     * dismissed first on both result and cancel. An empty result publishes nothing.
     */
    final OnResultCallbackListener<LocalMedia> mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            dismissAllowingStateLoss();
            if (!result.isEmpty()) {
                ArrayList<LiveReleaseMediaBean> items = new ArrayList<>();
                for (LocalMedia localMedia : result) {
                    LiveReleaseMediaBean mediaBean;
                    // The path is chosen in order: the compressed path, then the real path, then
                    // the plain path. So a picture with no compressed copy uses its real path when
                    // the picker gives one.
                    if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                        if (TextUtils.isEmpty(localMedia.getRealPath())) {
                            mediaBean = new LiveReleaseMediaBean(localMedia.getPath());
                        } else {
                            mediaBean = new LiveReleaseMediaBean(localMedia.getRealPath());
                        }
                    } else {
                        mediaBean = new LiveReleaseMediaBean(localMedia.getCompressPath());
                    }
                    mediaBean.setMediaType(getMediaType(localMedia.getMimeType()));
                    mediaBean.setDuration(localMedia.getDuration());
                    items.add(mediaBean);
                }
                LiveUT.to(items, mLiveID);
            }
        }

        @Override
        public void onCancel() {
            dismissAllowingStateLoss();
        }
    };

    /**
     * Opens the camera for a single image once camera permission is granted, with the camera step
     * handled by the shared intercept listener.
     */
    private void jumpToCustomAty() {
        MyPermissionDialogUtils.checkPermission(getActivity(), 4, getString(R.string.permission_camera), new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(getActivity()).openCamera(SelectMimeType.ofImage())
                        .setCameraInterceptListener(new PictureSelectorCameraInterceptListener(getActivity()))
                        .forResult(mOnResultCallbackListener);
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    /**
     * Opens the gallery limited to one video, with in-picker recording capped at 120 seconds.
     */
    private void jumpToCustomAty2() {
        MyPermissionDialogUtils.checkPermission(getActivity(), 1, getString(R.string.permission_read_storage), new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(getActivity()).openGallery(SelectMimeType.ofVideo())
                        .setPermissionsInterceptListener(new OnMyPermissionsListener(2))
                        .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                        .setMaxVideoSelectNum(1)
                        .setRecordVideoMaxSecond(120)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(mOnResultCallbackListener);
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    private int getMediaType(String mineType) {
        // A video MIME type gives 2 and an audio type gives 3. Anything else, including images,
        // gives 1.
        return PictureMimeType.isHasVideo(mineType) ? 2 : (PictureMimeType.isHasAudio(mineType) ? 3 : 1);
    }

    private static class MyLiveReleaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final BounceInterpolator bounceInterpolator = new BounceInterpolator();

        public MyLiveReleaseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull String s) {
            // Icon and label come from the same binding position, which ties each label to the
            // icon at that index.
            baseViewHolder.setImageResource(R.id.live_release_bt_img, mReleaseBT[baseViewHolder.getBindingAdapterPosition()]);
            baseViewHolder.setText(R.id.live_release_bt_text, s);

            ObjectAnimator oa = ObjectAnimator.ofFloat(baseViewHolder.getView(R.id.live_release_bt_img), "translationY", 200, 0);
            // Icons bounce up from 200 px below. Each later position takes 100 ms longer: position
            // 0 takes 700 ms and position 4 takes 1100 ms.
            oa.setDuration(baseViewHolder.getBindingAdapterPosition() * 100 + 700);
            oa.setInterpolator(bounceInterpolator);
            oa.start();
        }
    }

    public static void newInstance(Context context, String liveID) {
        // The context is cast to AppCompatActivity, so callers must pass an activity of that kind.
        final FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(SD_LIVE_RELEASE);
        if (fragment != null) {
            // Any dialog already showing under the same tag is removed in the same transaction, so
            // only one stays on screen. The back-stack entry lets Back pop it.
            ft.remove(fragment);
        }
        ft.addToBackStack(SD_LIVE_RELEASE);
        LiveReleaseDialog dialog = new LiveReleaseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveID);
        dialog.setArguments(bundle);
        // show() adds the dialog to ft and commits it under SD_LIVE_RELEASE.
        dialog.show(ft, SD_LIVE_RELEASE);
    }
}
