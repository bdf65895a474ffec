/*
 * Checks for a newer app build. It posts the session, school id, current version name and platform
 * to the update endpoint, parses the JSON reply with Gson, and compares the returned version name
 * with the installed one segment by segment. Each outcome can notify a callback, show a toast, or
 * open a dialog whose confirm button launches the download address; the boolean flags choose which
 * of these happen. Network errors and unparseable replies take the same failure path.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.controller.UpdateAppHttpUtil;
import com.vector.update_app.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新检查：向服务器查询最新版本，与当前版本比较
 */
public class VersionUpdateUtil {

    /**
     * 检查结果回调
     */
    public interface VersionCheck {
        void hasNewVersion();

        void noNewVersion();
    }

    /**
     * 检查版本更新
     *
     * @param activity     当前页面
     * @param schoolId     当前宝贝的学校id
     * @param isShowTip    有新版本时是否弹出更新提示框
     * @param isShowRemind 没有新版本时是否提示"已是最新版本"
     * @param isSilent     检查失败时是否不提示
     */
    public static void checkVersionUpdate(Activity activity, String schoolId, boolean isShowTip,
                                          boolean isShowRemind, boolean isSilent) {
        // Same check with no result callback.
        checkVersionUpdate(activity, schoolId, isShowTip, isShowRemind, isSilent, null);
    }

    /**
     * 检查版本更新，结果通过 versionCheck 回调（主线程）
     */
    public static void checkVersionUpdate(final Activity activity, final String schoolId, final boolean isShowTip,
                                          final boolean isShowRemind, final boolean isSilent,
                                          final VersionCheck versionCheck) {
        // 通过更新库的 http 层（UpdateAppHttpUtil）查询，回调在主线程
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoHelper.getInstance().getSessionId());
        params.put("schoolId", schoolId);
        params.put("versionName", LoveBabyConfig.versionName);
        params.put("platform", "android");
        new UpdateAppHttpUtil().asyncPost(LoveBabyConfig.version_checkUpdate_url, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String res) {
                MyUtils.LogTrace("版本更新检查返回：" + res);
                VersionInfo_SC info = null;
                try {
                    // A malformed reply leaves info null, so it is treated like a network error.
                    info = new Gson().fromJson(res, VersionInfo_SC.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onChecked(info);
            }

            @Override
            public void onError(String error) {
                MyUtils.LogTrace("版本更新检查失败：" + error);
                onChecked(null);
            }

            private void onChecked(final VersionInfo_SC result) {
                // Nothing is shown once the page is closing, and the callback is not called
                // either.
                if (activity.isFinishing()) {
                    return;
                }
                // Success needs code 1 and a version object; anything else counts as failure,
                // toasted unless silent, and neither callback method is called.
                if (result == null || result.code != 1 || result.object == null) {
                    if (!isSilent) {
                        ToastUtils.show("检查更新失败，请稍后再试");
                    }
                    return;
                }
                final VersionInfo_SC.VersionBean version = result.object;
                // Only a strictly greater version counts: an equal server version, or one with no
                // name (the comparison then gives -1), takes the up-to-date branch.
                if (compareVersion(version.versionName, LoveBabyConfig.versionName) > 0) {
                    if (versionCheck != null) {
                        versionCheck.hasNewVersion();
                    }
                    if (isShowTip) {
                        showUpdateDialog(activity, version);
                    }
                } else {
                    if (versionCheck != null) {
                        versionCheck.noNewVersion();
                    }
                    if (isShowRemind) {
                        ToastUtils.show("已是最新版本");
                    }
                }
            }
        });
    }

    /**
     * 新版本提示框，"立即更新"打开下载地址
     */
    private static void showUpdateDialog(final Activity activity, final VersionInfo_SC.VersionBean version) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + version.versionName)
                .setMessage(TextUtils.isEmpty(version.updateLog) ? "是否更新到最新版本？" : version.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With no download address, the button only closes the dialog.
                        if (!TextUtils.isEmpty(version.downloadUrl)) {
                            try {
                                // startActivity throws when no app can handle the address, and
                                // that case is shown as a toast instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)));
                            } catch (Exception e) {
                                ToastUtils.show("无法打开下载地址");
                            }
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 比较版本号（按 "." 分段的数字比较）
     *
     * @return 大于 0 表示 v1 较新
     */
    static int compareVersion(String v1, String v2) {
        // An empty or null v1 always counts as older, even when v2 is also empty.
        if (TextUtils.isEmpty(v1)) {
            return -1;
        }
        if (TextUtils.isEmpty(v2)) {
            return 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Missing segments count as 0, so 1.2 equals 1.2.0; for 1.10 against 1.9, segment 1 gives
        // 10 - 9 = 1, so 1.10 is newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            if (x != y) {
                // Both values are non-negative, so the difference cannot overflow and its sign
                // gives the order.
                return x - y;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Non-digits are stripped first, so 3-beta reads as 3; a segment with no digits, or
            // one too long for an int, becomes 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 版本检查返回数据
     */
    static class VersionInfo_SC {
        int code;
        String message;
        VersionBean object;

        static class VersionBean {
            String versionName;   //最新版本号
            String downloadUrl;   //下载地址
            String updateLog;     //更新说明
        }
    }
}
