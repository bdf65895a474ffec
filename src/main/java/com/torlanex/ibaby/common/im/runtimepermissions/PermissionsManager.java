package com.torlanex.ibaby.common.im.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请清单里声明而尚未授予的权限。
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    /**
     * 申请清单中声明的全部权限；已授予的直接回调，其余弹出系统申请框。
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        String[] perms;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            perms = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            perms = null;
        }
        if (perms == null) {
            perms = new String[0];
        }
        if (action != null) {
            action.registerPermissions(perms);
        }
        List<String> missing = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
                if (action != null) {
                    action.onResult(perm, Permissions.GRANTED);
                }
            } else {
                missing.add(perm);
            }
        }
        if (perms.length == 0 && action != null) {
            action.onGranted();
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }
}
