/*
 * An empty subclass that takes all behaviour from the Umeng WeChat callback activity.
 */
package com.torlanex.ibaby.view.umeng;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
