/*
 * Replaces the picture selector's permission step: after the app's own permission dialog, it
 * launches the system camera for a photo or a video, chosen by the mode given at construction.
 * hasPermissions reports false for every input, and requestPermission uses neither permissionArray
 * nor the callback it receives. Both paths read the selector's shared SelectorConfig singleton,
 * start the selector's foreground service and create an output Uri. They then start the capture
 * activity from the fragment with request code 909, so the result comes back through that
 * fragment's onActivityResult.
 */
package com.belbevik.core.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.belbevik.core.R;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.utils.MediaStoreUtils;

public class OnMyPermissionsListener implements OnPermissionsInterceptListener {
    /**
     * Value 1 selects still-image capture; any other value, including 0 or a negative, selects
     * video capture.
     */
    private int chooseMode;

    public OnMyPermissionsListener(int chooseMode){
        this.chooseMode = chooseMode;
    }
    @Override
    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
        return false;
    }

    @Override
    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
        if(1 == chooseMode){
            MyPermissionDialogUtils.checkPermission(fragment.getContext(), 4,fragment.getString(R.string.permission_camera), new MyPermissionDialogUtils.CheckPermissionInterface() {
                @Override
                public void havePermission() {
                    SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
                    // Writes the app cache directory into the shared config before
                    // createCameraOutImageUri receives that config, and the value stays in the
                    // singleton after this call.
                    selectorConfig.outPutCameraDir = fragment.getContext().getCacheDir().getAbsolutePath();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no installed app handles the capture intent, nothing happens and no
                    // service is started.
                    if (cameraIntent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                        // 开启前台服务
                        ForegroundService.startForegroundService(fragment.getContext(), selectorConfig.isCameraForegroundService);
                        Uri uri = MediaStoreUtils.createCameraOutImageUri(fragment.getContext(), selectorConfig);
                        // A null Uri stops the launch, though the foreground service has already
                        // been started.
                        if (uri != null) {
                            if (selectorConfig.isCameraAroundState) {
                                // The camera-facing extra is added only when the config's
                                // isCameraAroundState flag is on.
                                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            fragment.startActivityForResult(cameraIntent, 909);
                        }
                    }
                }

                @Override
                public void dialogDismiss() {

                }
            });
        }else{
            MyPermissionDialogUtils.checkPermission(fragment.getContext(), 4,fragment.getString(R.string.permission_video), new MyPermissionDialogUtils.CheckPermissionInterface() {
                @Override
                public void havePermission() {
                    // Unlike the image branch, this leaves the output directory as the config
                    // already holds it.
                    SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (cameraIntent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                        // 开启前台服务
                        ForegroundService.startForegroundService(fragment.getContext(), selectorConfig.isCameraForegroundService);
                        Uri uri = MediaStoreUtils.createCameraOutVideoUri(fragment.getContext(), selectorConfig);
                        if (uri != null) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Quick capture, duration limit and quality are copied from the shared
                            // config into the standard MediaStore extras the camera app reads.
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
