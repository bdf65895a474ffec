/*
 * Stand-in for Umeng U-Share's WeChat callback screen (not served): WeChat would open it to hand
 * back a share result. WeChat is not here, so it has nothing to receive and closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
