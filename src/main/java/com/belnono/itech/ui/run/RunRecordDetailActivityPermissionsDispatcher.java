/*
 * Runs the activity's initMap only when fine location is held. Otherwise it requests the
 * permission and finishes the job when the result comes back through onRequestPermissionsResult.
 */
package com.belnono.itech.ui.run;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RunRecordDetailActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_INITMAP = 0;

  private static final String[] PERMISSION_INITMAP = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private RunRecordDetailActivityPermissionsDispatcher() {
  }

  static void initMapWithCheck(RunRecordDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
      target.initMap();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
    }
  }

  static void onRequestPermissionsResult(RunRecordDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITMAP:
        // For apps targeting below M the permission is checked directly, and nothing runs if it is
        // not held.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
          return;
        }
        // Every grant result must pass; on a denial initMap is never called and the map stays
        // unset.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initMap();
        }
        break;
    }
  }
}
