/*
 * Takes over the picture selector's camera launch: after the app's permission dialog it opens the
 * system camera for a photo when cameraMode is 1 and for a video otherwise. The requestCode
 * argument is not used; the capture activity is always started with 909, so the fragment's
 * onActivityResult must handle that code. Both paths point the shared SelectorConfig's camera
 * output directory at the cache directory of the stored context. They then start the selector's
 * foreground service and pass an output Uri to the camera app. Intent resolution uses the stored
 * context, while the service and the Uri use the fragment's context.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.belbevik.core.R;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.utils.MediaStoreUtils;

public class PictureSelectorCameraInterceptListener implements OnCameraInterceptListener {
    /**
     * Used for intent resolution and for the cache directory, so it must stay valid for as long as
     * the listener can open the camera.
     */
    private Context context;

    public PictureSelectorCameraInterceptListener(Context context) {
        this.context = context;
    }

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        if (1 == cameraMode) {
            MyPermissionDialogUtils.checkPermission(fragment.getActivity(), 4, fragment.getString(R.string.permission_camera), new MyPermissionDialogUtils.CheckPermissionInterface() {
                @Override
                public void havePermission() {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no app to handle the intent, neither the service nor the activity is
                    // started.
                    if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                        SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
                        selectorConfig.outPutCameraDir = context.getCacheDir().getAbsolutePath();
                        // 开启前台服务
                        ForegroundService.startForegroundService(fragment.getContext(), selectorConfig.isCameraForegroundService);
                        Uri uri = MediaStoreUtils.createCameraOutImageUri(fragment.getContext(), selectorConfig);
                        // A null Uri stops the launch after the service has already started.
                        if (uri != null) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            fragment.startActivityForResult(cameraIntent, 909);
                        }
                    }
                }

                @Override
                public void dialogDismiss() {

                }
            });
        } else {
            MyPermissionDialogUtils.checkPermission(fragment.getActivity(), 4, fragment.getString(R.string.permission_video), new MyPermissionDialogUtils.CheckPermissionInterface() {
                @Override
                public void havePermission() {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                        SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
                        // Both branches set the same output directory, unlike the video path of
                        // the permission interceptor.
                        selectorConfig.outPutCameraDir = context.getCacheDir().getAbsolutePath();
                        // 开启前台服务
                        ForegroundService.startForegroundService(fragment.getContext(), selectorConfig.isCameraForegroundService);
                        Uri uri = MediaStoreUtils.createCameraOutVideoUri(fragment.getContext(), selectorConfig);
                        if (uri != null) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Quick capture, duration limit and quality come from the shared
                            // config.
                            cameraIntent.putExtra("android.intent.extra.quickCapture", selectorConfig.isQuickCapture);
                            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, selectorConfig.recordVideoMaxSecond);
                            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, selectorConfig.videoQuality);
                            fragment.startActivityForResult(cameraIntent, 909);
                        }
                    }
                }

                @Override
                public void dialogDismiss() {

                }
            });
        }
    }
}
