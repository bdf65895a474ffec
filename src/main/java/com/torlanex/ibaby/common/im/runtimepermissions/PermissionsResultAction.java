package com.torlanex.ibaby.common.im.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果回调：全部授予时 onGranted()，任一被拒时 onDenied(权限)。
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>(1);

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 记下一个权限的结果，结束（全部授予或有拒绝）时返回 true；NOT_FOUND 表示还须向用户申请。
     */
    protected final synchronized boolean onResult(String permission, Permissions result) {
        mPermissions.remove(permission);
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                onGranted();
                return true;
            }
        } else if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        return false;
    }

    /** 登记本次要申请的权限 */
    protected final synchronized void registerPermissions(String[] perms) {
        Collections.addAll(mPermissions, perms);
    }
}
