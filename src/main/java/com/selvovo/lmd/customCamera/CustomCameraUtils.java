/*
 * Requests whichever of the given permissions are not yet granted and returns true only when all
 * were already held.
 */
package com.selvovo.lmd.customCamera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class CustomCameraUtils {
    private static final String TAG = "CustomCameraUtils";

    /**
     * 检测程序的权限
     */
    public static boolean checkPermissionFirst(Context context, int requestCode, String[] permission) {
        List<String> permissions = new ArrayList<>();
        for (String aPermission : permission) {
            if (ActivityCompat.checkSelfPermission(context, aPermission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(aPermission);
            }
        }
        if (!permissions.isEmpty()) {
            // context must be an Activity; the answer arrives in its onRequestPermissionsResult
            // with requestCode, and an empty permission array returns true with no request.
            ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[permissions.size()]), requestCode);
            return false;
        }
        return true;
    }
}
