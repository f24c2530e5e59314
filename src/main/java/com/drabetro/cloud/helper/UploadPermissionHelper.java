/*
 * Gates camera, gallery, audio and video pick flows behind runtime permissions, then launches the
 * matching activity for result. Each start method first records what is being picked in static
 * fields (pickType 0 for images, 1 for video, plus a capture flag) and calls checkPermissions. If
 * everything is granted it launches at once; otherwise it requests permissions with code 100 and
 * stops. When the host activity later reports the outcome through the callback installed by
 * requestWithCallback, handlePermissionResult reads those static fields to replay the pick. A
 * second start call made before the permission result arrives overwrites what gets replayed.
 */
package com.drabetro.cloud.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baotounews.api.m.R;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPermissionHelper {

    public static ArrayList<UploadFileEntity> uploadFiles = new ArrayList<>();
    public static ArrayList<String> selectedImagePaths = new ArrayList<>();
    public static ArrayList<FileEntity> selectedFiles = new ArrayList<>();
    /**
     * File name of the latest camera capture, built from the current millis plus .jpg; each
     * capture overwrites it.
     */
    public static String capturePath;

    private static int pendingRequestCode;

    /**
     * pickType and the capture flags are written by the start methods and read by
     * handlePermissionResult when it replays a pick after a grant.
     */
    public static boolean isCaptureImage;
    public static boolean isCaptureVideo;
    public static int pickType;

    public interface PermissionResultListener {
        void noPermission(List<String> deniedPermission);
    }

    /**
     * Returns true when every permission is already held, or when the OS is below API 23, where
     * permissions are granted at install. Otherwise it asks for the whole array, not just the
     * missing entries, with request code 100. It then returns false so the caller stops and the
     * flow continues in the permission-result callback. An empty array returns true.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> notGrantedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedList.add(permission);
            }
        }

        if (notGrantedList.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissions, 100);
            return false;
        }
        return true;
    }

    /**
     * Installs a permission callback on the activity that forwards denied permissions to
     * handlePermissionResult together with the given lists and listener. An activity that is
     * neither a BaseActivity nor a BaseFragmentActivity gets no callback, so no pick is replayed
     * for it after a grant.
     */
    public static void requestWithCallback(final Activity activity,
                                            final ArrayList<String> mediaList,
                                            final ArrayList<VideoEntity> videoList,
                                            final boolean isFromNewsBrokeEdit,
                                            final PermissionResultListener listener) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setPermissionCallback(new BaseFragmentActivity.PermissionCallback() {
                @Override
                public void noPermission(List<String> deniedPermissions) {
                    UploadPermissionHelper.handlePermissionResult(deniedPermissions, activity, mediaList, videoList,
                            isFromNewsBrokeEdit, listener);
                }
            });
        } else if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) activity;
            baseActivity.setPermissionCallback(new BaseFragmentActivity.PermissionCallback() {
                @Override
                public void noPermission(List<String> deniedPermissions) {
                    UploadPermissionHelper.handlePermissionResult(deniedPermissions, activity, mediaList, videoList,
                            isFromNewsBrokeEdit, listener);
                }
            });
        }
    }

    public static void requestStoragePermission(final Activity activity, final ArrayList<String> mediaList,
                                                final boolean isFromNewsBrokeEdit, final PermissionResultListener listener) {
        // Passes a null video list, so only an image replay has a list to work with.
        requestWithCallback(activity, mediaList, null, isFromNewsBrokeEdit, listener);
    }

    /**
     * An empty denied list means everything was granted. The saved pick is replayed from pickType
     * and the capture flags, and the listener is then called with that empty list. A pickType
     * other than 0 or 1 replays nothing.
     */
    public static void handlePermissionResult(List<String> deniedPermissions,
                                       Activity activity,
                                       ArrayList<String> mediaList,
                                       ArrayList<VideoEntity> videoList,
                                       boolean isFromNewsBrokeEdit,
                                       PermissionResultListener listener) {
        if (deniedPermissions.size() == 0) {
            if (pickType == 0) {
                startCameraOrGalleryImage(activity, mediaList, isCaptureImage, pendingRequestCode);
            } else if (pickType == 1) {
                launchVideoUpload(activity, videoList, isCaptureVideo, isFromNewsBrokeEdit);
            }
            if (listener != null) {
                listener.noPermission(deniedPermissions);
            }
            return;
        }

        // Only the first denied permission is checked. shouldShowRequestPermissionRationale
        // returns false when the user chose not to be asked again, and in that case the dialog
        // with the camera_perm_dialog_msg text appears. When it returns true nothing is shown, and
        // the listener is not called on any denial.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermissions.get(0))) {
            ActivityUtils.showPermDialog(activity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                }

                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Offers camera or gallery in an option dialog and routes the choice to openCameraOrGallery.
     */
    public static void showPickerDialog(Activity activity,
                                        final ArrayList<String> mediaList,
                                        final int requestCode) {
        // A list that already holds 9 entries shows the limit toast, and no option dialog appears.
        if (mediaList.size() == 9) {
            ToastUtils.show(activity, activity.getString(R.string.audio_not_gt_nine));
            return;
        }
        final Activity act = activity;
        DialogUtils.getInstance(activity).showAlertDialogOption(
                activity.getString(R.string.open_camera), activity.getString(R.string.open_gallery), true,
                new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int position) {
                        // Position 0 is the camera option and 1 the gallery; any other position
                        // does nothing.
                        switch (position) {
                            case 0:
                                openCameraOrGallery(act, mediaList, true, requestCode);
                                break;
                            case 1:
                                openCameraOrGallery(act, mediaList, false, requestCode);
                                break;
                        }
                    }
                });
    }

    /**
     * Starts the audio recorder with request code 102 and checks no permission here. The result
     * goes to the fragment, not to its activity.
     */
    public static void startAudioRecord(Fragment fragment,
                                        List<AudioEntity> list,
                                        ArrayList<BrokeMediaIndex> mediaList,
                                        boolean isFromNewsBrokeEdit) {
        final Intent intent = new Intent(fragment.getActivity(), BrokeAudioRecordActivity.class);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putExtra("mediaList", mediaList);
        fragment.startActivityForResult(intent, 102);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }

    /**
     * Picking from the gallery needs only storage write; capturing needs camera and storage write.
     */
    public static void startImagePicker(Activity activity,
                                        final ArrayList<String> mediaList,
                                        ArrayList<BrokeMediaIndex> ids,
                                        boolean isCapture) {
        pickType = 0;
        isCaptureImage = isCapture;
        if (!isCapture) {
            if (checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                startCameraOrSelectImage(activity, mediaList, ids, isCapture);
            }
        } else if (checkPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            startCameraOrSelectImage(activity, mediaList, ids, isCapture);
        }
    }

    /**
     * Unlike startImagePicker, capture asks only for CAMERA, and the gallery asks for
     * READ_EXTERNAL_STORAGE.
     */
    public static void openCameraOrGallery(Activity activity,
                                    ArrayList<String> mediaList,
                                    boolean isCamera,
                                    int requestCode) {
        pickType = 0;
        isCaptureImage = isCamera;
        String[] permissions = isCamera ? new String[]{Manifest.permission.CAMERA} :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (checkPermissions(activity, permissions)) {
            startCameraOrGalleryImage(activity, mediaList, isCamera, requestCode);
        }
    }

    /**
     * Permissions are requested on the fragment's activity, so their result arrives at the
     * activity. The launch goes through the fragment, so the activity result returns to the
     * fragment.
     */
    public static void startCameraFromFragment(Fragment fragment,
                                               final ArrayList<String> mediaList,
                                               ArrayList<BrokeMediaIndex> ids,
                                               boolean isCapture) {
        pickType = 0;
        isCaptureImage = isCapture;
        if (checkPermissions(fragment.getActivity(), isCapture ? new String[]{Manifest.permission.CAMERA} :
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            startCameraOrSelectFromFragment(fragment, mediaList, ids, isCapture);
        }
    }

    public static void startCameraOrSelectImage(Activity activity,
                                                final ArrayList<String> mediaList,
                                                ArrayList<BrokeMediaIndex> ids,
                                                boolean isCapture) {
        // The camera uses request code 103 with a fresh name such as 12345.jpg stored in
        // capturePath. Selection uses 104 and passes the chosen ids along.
        if (isCapture) {
            capturePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(activity, 103, capturePath);
        } else {
            ActivityUtils.startSelectImageActivity(activity, mediaList, ids, 104);
        }
    }

    public static void startCameraOrGalleryImage(Activity activity,
                                                 ArrayList<String> mediaList,
                                                 boolean isCamera,
                                                 int requestCode) {
        if (isCamera) {
            capturePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(activity, 103, capturePath);
        } else {
            // Passes the number 1 where the other variants pass an ids list. Camera and gallery
            // results arrive with codes 103 and 104.
            ActivityUtils.startSelectImageActivity(activity, mediaList, 1, 104);
        }
    }

    /**
     * Fragment variant of startCameraOrSelectImage, so camera and selection results return to the
     * fragment.
     */
    public static void startCameraOrSelectFromFragment(Fragment fragment,
                                                       final ArrayList<String> mediaList,
                                                       ArrayList<BrokeMediaIndex> ids,
                                                       boolean isCapture) {
        if (isCapture) {
            capturePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(fragment, 103, capturePath);
        } else {
            ActivityUtils.startSelectImageActivity(fragment, mediaList, ids, 104);
        }
    }

    public static void startVideoUpload(Activity activity,
                                 ArrayList<VideoEntity> videoList,
                                 ArrayList<BrokeMediaIndex> ids,
                                 boolean isCapture,
                                 boolean isFromNewsBrokeEdit) {
        // Setting pickType to 1 makes a later permission grant replay a video pick. Recording
        // needs camera and storage write; choosing needs storage write only.
        pickType = 1;
        isCaptureVideo = isCapture;
        if (isCapture) {
            if (checkPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                launchVideoUploadActivity(activity, videoList, ids, isCapture, isFromNewsBrokeEdit);
            }
        } else {
            if (checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                launchVideoUploadActivity(activity, videoList, ids, isCapture, isFromNewsBrokeEdit);
            }
        }
    }

    public static void startVideoUploadFromFragment(Fragment fragment,
                                                    ArrayList<VideoEntity> videoList,
                                                    ArrayList<BrokeMediaIndex> ids,
                                                    boolean isCapture,
                                                    boolean isFromNewsBrokeEdit) {
        pickType = 1;
        isCaptureVideo = isCapture;
        // Capturing needs camera and storage write permission, while picking needs only storage.
        if (checkPermissions(fragment.getActivity(), isCapture
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            launchVideoUploadFromFragment(fragment, videoList, ids, isCapture, isFromNewsBrokeEdit);
        }
    }

    /**
     * Starts VideoUploadActivity with request code 101. It passes the record flag, the origin
     * flag, the current videos, the selected media ids and a videoCount of 1.
     */
    public static void launchVideoUploadActivity(Activity activity,
                                                 ArrayList<VideoEntity> videoList,
                                                 ArrayList<BrokeMediaIndex> ids,
                                                 boolean isCapture,
                                                 boolean isFromNewsBrokeEdit) {
        final Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra("isRecord", isCapture);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", videoList);
        intent.putExtra("mediaList", ids);
        intent.putExtra("videoCount", 1);
        activity.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Used by the permission replay, which has no ids. Unlike launchVideoUploadActivity, it sends
     * neither mediaList nor videoCount.
     */
    public static void launchVideoUpload(Activity activity,
                                  ArrayList<VideoEntity> videoList,
                                  boolean isCapture,
                                  boolean isFromNewsBrokeEdit) {
        final Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra("isRecord", isCapture);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", videoList);
        activity.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Sends the same extras as launchVideoUploadActivity except videoCount; the result returns to
     * the fragment with code 101.
     */
    public static void launchVideoUploadFromFragment(Fragment fragment,
                                                     ArrayList<VideoEntity> videoList,
                                                     ArrayList<BrokeMediaIndex> ids,
                                                     boolean isCapture,
                                                     boolean isFromNewsBrokeEdit) {
        final Intent intent = new Intent(fragment.getActivity(), VideoUploadActivity.class);
        intent.putExtra("isRecord", isCapture);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", videoList);
        intent.putExtra("mediaList", ids);
        fragment.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }
}
