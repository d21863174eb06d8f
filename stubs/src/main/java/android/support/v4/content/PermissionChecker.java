// Stand-in for the Android support library's PermissionChecker: own code written from the app's calls.
package android.support.v4.content;

import android.content.pm.PackageManager;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    private PermissionChecker() {
    }
}
