/*
 * Each check method passes a fixed permission list to check, which returns true only when all are
 * granted. Otherwise it requests just the missing ones with RequestCode_Permission, when given an
 * Activity, and returns false at once. The answer arrives later in that activity's
 * onRequestPermissionsResult, so callers must retry the action themselves after a grant. A
 * non-activity context gets false with no prompt.
 */
package com.norlevik.hdms.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查：已授权返回 true；未授权时（context 为 Activity 时）发起申请并返回 false
 */
public class PermissionUtil {

    public static final int RequestCode_Permission = 1001;

    private static boolean check(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), RequestCode_Permission);
        }
        return false;
    }

    //文件存于应用目录，Android 10 起无需存储权限
    public static boolean checkPermissionStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionAudioAndStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 only the microphone is checked; below it, storage is requested
            // together with it.
            return check(context, Manifest.permission.RECORD_AUDIO);
        }
        return check(context, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionPhone(Context context) {
        return check(context, Manifest.permission.CALL_PHONE);
    }
}
