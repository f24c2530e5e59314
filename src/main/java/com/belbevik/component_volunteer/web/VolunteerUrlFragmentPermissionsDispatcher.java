/*
 * Guards the fragment's dictation step behind storage and microphone permissions.
 * permissionsSuccessWithPermissionCheck either runs permissionsSuccess at once or asks the system.
 * The fragment must then pass its permission answer to onRequestPermissionsResult, which finishes
 * the same decision.
 */
package com.belbevik.component_volunteer.web;

import androidx.annotation.NonNull;

import java.lang.String;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the storage and microphone permissions dictation needs before permissionsSuccess runs;
 * a refusal with "don't ask again" goes to showNotAsk.
 */
final class VolunteerUrlFragmentPermissionsDispatcher {
  /**
   * Request code 0 ties the answer to this check, and any other code is ignored in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_PERMISSIONSSUCCESS = 0;

  private static final String[] PERMISSION_PERMISSIONSSUCCESS = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"};

  private VolunteerUrlFragmentPermissionsDispatcher() {
  }

  static void permissionsSuccessWithPermissionCheck(@NonNull VolunteerUrlFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PERMISSIONSSUCCESS)) {
      target.permissionsSuccess();
    } else {
      target.requestPermissions(PERMISSION_PERMISSIONSSUCCESS, REQUEST_PERMISSIONSSUCCESS);
    }
  }

  static void onRequestPermissionsResult(@NonNull VolunteerUrlFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSSUCCESS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionsSuccess();
      } else {
        // A refusal for which the system would still show a rationale does nothing, so the user
        // can be asked again later. A refusal without one counts as "don't ask again" and goes to
        // showNotAsk.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSSUCCESS)) {
          target.showNotAsk();
        }
      }
      break;
      default:
      break;
    }
  }
}
