/*
 * Stand-in for Umeng U-Share (not served): no share client app is present here, so no share ever
 * hands a result back through onActivityResult. The results given to it are only counted.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private int resultsReceived;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A result from a share client's screen; there is none here, so nothing is waiting for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultsReceived++;
    }

    public int getResultsReceived() {
        return resultsReceived;
    }
}
