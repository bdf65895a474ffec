/*
 * Stand-in for CaptureActivity of Baidu's short-video sample (another program, not served; it
 * records with the camera through Baidu's native media SDK). Recording is not available here: the
 * screen says so and finishes at once with RESULT_CANCELED and no data.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    static final String NOT_AVAILABLE = "视频录制在此不可用 (video recording is not available here)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(NOT_AVAILABLE);
        setContentView(message);
        Toast.makeText(this, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
