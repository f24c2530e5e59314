// Written by hand in the form PermissionsDispatcher 4.9.2 generates (MainAty carries no
// @RuntimePermissions): volunteerLocation needs the location permissions, denyLocation handles
// their refusal; sendMag needs the storage permissions, denyStoragePermission handles their
// refusal.
package com.belbevik.sd.component.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import java.lang.String;
import permissions.dispatcher.PermissionUtils;

/**
 * Static helpers only; the private constructor prevents instances. Each guarded action runs at
 * once when all its permissions are held, and otherwise only after a grant is reported through
 * onRequestPermissionsResult.
 */
final class MainAtyPermissionsDispatcher {
  /**
   * Request codes tell which guarded action a permission result belongs to, so they must stay
   * distinct.
   */
  private static final int REQUEST_SENDMAG = 0;

  private static final String[] PERMISSION_SENDMAG = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_VOLUNTEERLOCATION = 1;

  private static final String[] PERMISSION_VOLUNTEERLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"};

  private MainAtyPermissionsDispatcher() {
  }

  /**
   * Calls volunteerLocation only when both location permissions are granted. Otherwise it asks for
   * them and leaves the call to the result callback.
   */
  static void volunteerLocationWithPermissionCheck(@NonNull MainAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VOLUNTEERLOCATION)) {
      target.volunteerLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_VOLUNTEERLOCATION, REQUEST_VOLUNTEERLOCATION);
    }
  }

  static void sendMagWithPermissionCheck(@NonNull MainAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDMAG)) {
      target.sendMag();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SENDMAG, REQUEST_SENDMAG);
    }
  }

  /**
   * MainAty must forward its onRequestPermissionsResult here. verifyPermissions fails if any
   * result is denied and also for an empty array, as when the request was cancelled, so that case
   * takes the deny branch.
   */
  static void onRequestPermissionsResult(@NonNull MainAty target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_VOLUNTEERLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.volunteerLocation();
      } else {
        target.denyLocation();
      }
      break;
      case REQUEST_SENDMAG:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.sendMag();
      } else {
        target.denyStoragePermission();
      }
      break;
      // Codes from other requests are ignored.
      default:
      break;
    }
  }
}
