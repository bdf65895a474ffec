/*
 * Stand-in for CaptureActivity of Baidu's short-video sample (another program, not served; it
 * records with the camera through Baidu's native media SDK). The camera is a device: this plain
 * stand-in "records" a short clip at once, a small file in the app's cache (not a playable
 * video), with a one-colour PNG as its cover, and answers RESULT_OK with the extras the callers
 * read: videoPath, thumbnailPath and videoTime ("mm:ss").
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CaptureActivity extends Activity {

    static final String RECORDED = "已录制一段视频 (a clip stands in for the camera's recording)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(RECORDED);
        setContentView(message);
        try {
            File dir = new File(getCacheDir(), "capture");
            dir.mkdirs();
            String name = "video_" + System.currentTimeMillis();
            File video = new File(dir, name + ".mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(("stand-in clip " + name).getBytes(StandardCharsets.UTF_8));
            }
            File cover = new File(dir, name + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent data = new Intent();
            data.putExtra("videoPath", video.getAbsolutePath());
            data.putExtra("thumbnailPath", cover.getAbsolutePath());
            data.putExtra("videoTime", "00:05");
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
