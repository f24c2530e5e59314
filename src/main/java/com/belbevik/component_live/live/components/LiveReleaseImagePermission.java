/*
 * Permission callback for the album entry of LiveReleaseDialog. Once storage access is granted, it
 * opens the image picker limited to three pictures. The picks go to the dialog's shared result
 * listener, which builds the media beans and dismisses the dialog.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

class LiveReleaseImagePermission implements MyPermissionDialogUtils.CheckPermissionInterface {

    final LiveReleaseDialog dialog;

    LiveReleaseImagePermission(LiveReleaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void havePermission() {
        PictureSelector.create(dialog.getActivity()).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                .setPermissionsInterceptListener(new OnMyPermissionsListener(1))
                .setMaxSelectNum(3)
                .forResult(dialog.mOnResultCallbackListener);
    }

    @Override
    public void dialogDismiss() {

    }
}
