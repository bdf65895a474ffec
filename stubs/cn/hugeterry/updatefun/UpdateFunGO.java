/*
 * Stand-in for UpdateFun (cn.hugeterry.updatefun, not served): the update helper's lifecycle hooks.
 * They only matter for an update check started by UpdateFunGO.init, which the app never calls, so
 * there is no download dialog to show or hide and both hooks do nothing.
 */
package cn.hugeterry.updatefun;

import android.app.Activity;

public class UpdateFunGO {

    private UpdateFunGO() {
    }

    /** Would show a running download's dialog again; there is none. */
    public static void onResume(Activity activity) {
    }

    /** Would hide a running download's dialog; there is none. */
    public static void onStop(Activity activity) {
    }
}
