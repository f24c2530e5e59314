package com.belbevik.core.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for a group of runtime permissions behind a dialog that first says what they are used for.
 * Types: 1 storage, 3 location, 4 camera, 6 microphone; any other type needs nothing and is
 * granted at once.
 */
public class MyPermissionDialogUtils {

    private static final int TYPE_STORAGE = 1;
    private static final int TYPE_LOCATION = 3;
    private static final int TYPE_CAMERA = 4;
    private static final int TYPE_AUDIO = 6;

    /**
     * Each request registers its own launcher under a new key, so requests never share a result.
     */
    private static final AtomicInteger REQUEST_KEY = new AtomicInteger();

    /**
     * Calls havePermission() at once when everything of the type is already granted. Otherwise it
     * shows the explanation (describe, or the type's own text when describe is empty); going on
     * asks the system and ends in havePermission() when all is granted, and in dialogDismiss()
     * when the dialog is cancelled, anything is denied or the context has no activity to ask from.
     */
    public static void checkPermission(Context context, int type, String describe, CheckPermissionInterface callback) {
        String[] permissions = permissionsOf(type);
        if (isGranted(context, permissions)) {
            callback.havePermission();
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            callback.dialogDismiss();
            return;
        }
        String message = TextUtils.isEmpty(describe) ? activity.getString(describeOf(type)) : describe;
        new AlertDialog.Builder(activity)
                .setTitle(titleOf(type))
                .setMessage(message)
                .setNegativeButton(R.string.permission_dialog_cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.permission_dialog_confirm, (dialog, which) -> request(activity, permissions, callback))
                .setOnCancelListener(dialog -> callback.dialogDismiss())
                .show();
    }

    private static void request(ComponentActivity activity, String[] permissions, CheckPermissionInterface callback) {
        // Registered without a lifecycle, so it may be done at any time; it is dropped again once
        // the answer is in. An answer that arrives after the activity was recreated is lost.
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                "MyPermissionDialogUtils#" + REQUEST_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    holder[0].unregister();
                    if (allTrue(result)) {
                        callback.havePermission();
                    } else {
                        callback.dialogDismiss();
                    }
                });
        holder[0] = launcher;
        launcher.launch(permissions);
    }

    private static boolean allTrue(Map<String, Boolean> result) {
        if (result == null || result.isEmpty()) {
            return false;
        }
        for (Boolean granted : result.values()) {
            if (!Boolean.TRUE.equals(granted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity behind a context, unwrapping wrappers; null when there is none.
     */
    private static ComponentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String[] permissionsOf(int type) {
        switch (type) {
            case TYPE_STORAGE:
                // From Android 13 on, media files are read with the media permissions; the old
                // storage permissions are no longer granted to apps targeting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                }
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case TYPE_LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case TYPE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case TYPE_AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }

    private static int titleOf(int type) {
        switch (type) {
            case TYPE_LOCATION:
                return R.string.permission_dialog_title_location;
            case TYPE_CAMERA:
                return R.string.permission_dialog_title_camera;
            case TYPE_AUDIO:
                return R.string.permission_dialog_title_audio;
            default:
                return R.string.permission_dialog_title_storage;
        }
    }

    private static int describeOf(int type) {
        switch (type) {
            case TYPE_LOCATION:
                return R.string.permission_dialog_describe_location;
            case TYPE_CAMERA:
                return R.string.permission_dialog_describe_camera;
            case TYPE_AUDIO:
                return R.string.permission_dialog_describe_audio;
            default:
                return R.string.permission_dialog_describe_storage;
        }
    }

    /**
     * Outcome of checkPermission: exactly one of the two methods is called.
     */
    public interface CheckPermissionInterface {
        /** Everything the type needs is granted. */
        void havePermission();

        /** The explanation was cancelled or a permission was denied. */
        void dialogDismiss();
    }
}
