/*
 * Lets the user record a new video with a camera app or pick one from the media store, then hands
 * the chosen file's local path back to the caller. A button tap starts the matching external
 * activity through startForVideo, onActivityResult turns the returned Uri into a filesystem path
 * via getPath, and finishWithPath closes the screen. Cancel and Back also finish with RESULT_OK,
 * so the caller has to tell "no video" apart by the NO_VIDEO path value rather than by the result
 * code.
 */
package com.torlanex.ibaby.view.homework;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.BaseActivity;

/**
 * 从相机或者相册选择视频. 结果放在 "path" 里返回; 没有选择时 "path" 为 "1".
 */
public class BabySelectVedioActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request codes are only handed to startActivityForResult; onActivityResult does not
     * branch on them, so a recorded video and a picked one are handled the same way.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_PICK = 2;
    /** 没有选择视频 */
    private static final String NO_VIDEO = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_select_vedio);
        findViewById(R.id.btn_record_video).setOnClickListener(this);
        findViewById(R.id.btn_pick_video).setOnClickListener(this);
        findViewById(R.id.btn_cancel_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record_video:
                startForVideo(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
                break;
            case R.id.btn_pick_video:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                pick.setType("video/*");
                startForVideo(pick, REQUEST_PICK);
                break;
            case R.id.btn_cancel_video:
                finishWithPath(NO_VIDEO);
                break;
        }
    }

    private void startForVideo(Intent intent, int requestCode) {
        // Checks that some installed app can handle the intent before starting it, because
        // startActivityForResult would otherwise throw ActivityNotFoundException; here the user
        // gets a toast and the screen stays open.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or pick, or one that returns no Uri, sends no result and leaves
        // the screen open so the user can try again.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        // When the Uri cannot be mapped to a path the screen also stays open, so a path handed
        // back through finishWithPath is never null or empty.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "无法读取该视频", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWithPath(path);
    }

    @Override
    public void onBackPressed() {
        finishWithPath(NO_VIDEO);
    }

    private void finishWithPath(String path) {
        Intent result = new Intent();
        result.putExtra("path", path);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 视频的本地文件路径
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
