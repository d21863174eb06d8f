package com.bralator.audiservice.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.bralator.audiservice.util.Logger;

public class PermissionUtils {

    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_POSITION = 2;
    public static final int REQUEST_CALL = 3;

    public static void requestCameraPermission(Activity activity) {
        // Camera permission has not been granted.
        Logger.i(activity.getClass().getSimpleName(), "CAMERA permission has NOT been granted. Requesting permission.");

        // Camera permission has not been granted yet. Request it directly.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA);
    }

    public static void requestExternalStoragePermission(Activity activity) {
        // Storage permission has not been granted.
        Logger.i(activity.getClass().getSimpleName(), "CAMERA permission has NOT been granted. Requesting permission.");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_EXTERNAL_STORAGE);
    }

    public static void requestPositionPermission(Activity activity) {
        // Location permission has not been granted.
        Logger.i(activity.getClass().getSimpleName(), "CAMERA permission has NOT been granted. Requesting permission.");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_POSITION);
    }

    public static void requestCallPermission(Activity activity) {
        // Call permission has not been granted.
        Logger.i(activity.getClass().getSimpleName(), "CAMERA permission has NOT been granted. Requesting permission.");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL);
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
