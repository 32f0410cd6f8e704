package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Keeps the last checked activity in static fields, and the helpers below read them.
 */
public class Permissions {
    public static Activity activity = null;
    public static Context context = null;

    public static String[] requiredPermissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * @param currentActivity activity used for the checks
     * @return int - 214 if all permissions are granted; 213 if a rationale should be shown; 212 otherwise
     */

    public static int checkPermissions(Activity currentActivity) {
        // Must be set before hasAll and hasRationaleFor run, because both read these fields.
        context = currentActivity;
        activity = currentActivity;

        if (!hasAll(requiredPermissions)) {
            // hasRationaleFor returns false when any permission needs a rationale, so that case
            // yields 213.
            if (!hasRationaleFor(requiredPermissions)) {
                return 213;
            }

            return 212;
        }

        return 214;
    }


    private static boolean hasAll(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            // Stops at the first permission not granted. An empty array counts as all granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     *
     * @param permissions permissions to check
     * @return Boolean - false if a rationale should be shown for any of the permissions
     */

    private static boolean hasRationaleFor(String[] permissions) {
        // An empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return false;
            }
        }

        return true;
    }

}
