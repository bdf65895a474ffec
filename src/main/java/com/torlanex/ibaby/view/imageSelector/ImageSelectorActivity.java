/*
 * Grid of device images, newest first, from which the user picks one image (single mode, where a
 * tap finishes at once) or up to mMaxCount images (multi mode, confirmed with the done button),
 * optionally taking a new photo from the first tile. onCreate reads the options sent by
 * ImageSelector, restores the selection and pending camera Uri after recreation, and starts
 * loadImages, which queries the media store on a background thread and passes the list to the UI
 * thread. Taps go through onGridClick, which either opens the camera or changes the selection. A
 * finished photo comes back in onActivityResult and ends the screen; every successful exit goes
 * through finishWithResult.
 */
package com.torlanex.ibaby.view.imageSelector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torlanex.ibaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图页：列出手机里的图片（最新的在前），可多选/单选、可拍照、可勾选原图。
 * Started by {@link ImageSelector}; answers with the chosen paths.
 */
public class ImageSelectorActivity extends Activity {

    /**
     * The only request this screen starts; onActivityResult ignores results for any other code.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean mShowCamera;
    private int mMaxCount;
    private int mMode;
    /**
     * Paths in the order they were picked; the grid's check marks, the done button label and the
     * result are all read from this list.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Only changed on the UI thread: the loader fills its own list and copies it in here inside
     * runOnUiThread.
     */
    private final List<String> mImages = new ArrayList<>();

    private Button mDoneBtn;
    private CheckBox mOriginalCb;
    private TextView mEmptyTv;
    private ImageGridAdapter mAdapter;
    /**
     * Uri of the media-store row made for a pending photo; set in openCamera, kept across
     * recreation and cleared after each camera result.
     */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra(ImageSelector.EXTRA_SHOW_CAMERA, true);
        mMaxCount = intent.getIntExtra(ImageSelector.EXTRA_SELECT_COUNT, 9);
        mMode = intent.getIntExtra(ImageSelector.EXTRA_SELECT_MODE, ImageSelector.MODE_MULTI);
        ArrayList<String> origin = intent.getStringArrayListExtra(ImageSelector.EXTRA_DEFAULT_SELECTED_LIST);
        // A preselection applies only in multi mode, since in single mode a tap replaces the
        // selection anyway.
        if (origin != null && mMode == ImageSelector.MODE_MULTI) {
            mSelected.addAll(origin);
        }
        // After recreation the saved selection replaces the intent's preselection, and the camera
        // Uri is restored so onActivityResult can still find the photo taken while this screen was
        // in the background.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
            ArrayList<String> saved = savedInstanceState.getStringArrayList("selected");
            if (saved != null) {
                mSelected.clear();
                mSelected.addAll(saved);
            }
        }

        mDoneBtn = (Button) findViewById(R.id.btn_done);
        mOriginalCb = (CheckBox) findViewById(R.id.cb_original);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        GridView grid = (GridView) findViewById(R.id.grid);
        mAdapter = new ImageGridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridClick(position);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // In single mode the done button is hidden because tapping an image already finishes the
        // screen.
        mDoneBtn.setVisibility(mMode == ImageSelector.MODE_MULTI ? View.VISIBLE : View.GONE);
        updateDoneText();
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
        outState.putStringArrayList("selected", mSelected);
    }

    /**
     * 在子线程读取相册，完成后回到主线程刷新列表。
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> images = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Only rows with a size above zero are read, sorted by DATE_ADDED descending
                    // so the newest images come first.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA},
                            MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows whose file no longer exists on disk are dropped, so the grid
                            // and the result hold only paths that can be opened.
                            if (path != null && new File(path).exists()) {
                                images.add(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On a failed query the list keeps whatever was read before the error; the UI
                    // step still runs and shows the empty text if nothing was read.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can end after the user has left; the update is then skipped.
                        if (isFinishing()) {
                            return;
                        }
                        mImages.clear();
                        mImages.addAll(images);
                        mAdapter.notifyDataSetChanged();
                        mEmptyTv.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private void onGridClick(int position) {
        // With the camera tile on, position 0 is the camera and every image sits one position
        // later; getItem undoes that shift.
        if (mShowCamera && position == 0) {
            openCamera();
            return;
        }
        String path = mAdapter.getItem(position);
        if (mMode == ImageSelector.MODE_SINGLE) {
            mSelected.clear();
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // Multi-mode toggle, for example with a maximum of 9: with 9 picked, tapping an unpicked
        // image only shows the toast, while tapping a picked one removes it and leaves 8.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateDoneText();
        mAdapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // A photo is added to the selection, so in multi mode the camera is refused once the
        // selection is full; in single mode the photo replaces the selection.
        if (mMode == ImageSelector.MODE_MULTI && mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // 照片先登记到相册，相机写进这个地址，不需要 FileProvider
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            // Any failure to create the row is handled like a null Uri just below.
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or ones arriving with no pending Uri, are ignored.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The photo's path is read back from the media-store row the camera wrote into; if
            // none is found nothing is added and the screen stays open.
            String path = pathOf(mCameraUri);
            if (path != null) {
                if (mMode == ImageSelector.MODE_SINGLE) {
                    mSelected.clear();
                }
                // In multi mode the photo is added to the existing picks, with room already
                // checked in openCamera, and the screen finishes at once instead of waiting for
                // the done button.
                mSelected.add(path);
                finishWithResult();
            }
        } else {
            // 取消拍照时删掉预先登记的空记录
            try {
                getContentResolver().delete(mCameraUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after every camera result so a later result cannot use an old Uri.
        mCameraUri = null;
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor, no row or any
     * exception.
     */
    private String pathOf(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void updateDoneText() {
        if (mSelected.isEmpty()) {
            mDoneBtn.setText("完成");
            mDoneBtn.setEnabled(false);
        } else {
            // For example 3 picked out of 9 shows "完成(3/9)"; with nothing picked the button is
            // disabled, so the done button never returns an empty selection.
            mDoneBtn.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
            mDoneBtn.setEnabled(true);
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The result gets a copy of the selection list, not mSelected itself.
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, new ArrayList<>(mSelected));
        data.putExtra(ImageSelector.EXTRA_ORIGINAL, mOriginalCb.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera tile adds one grid position on top of the images.
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // With the camera tile on, grid position 3 maps to mImages index 2.
            return mImages.get(mShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so each branch below sets the visibility of all three child
            // views; otherwise a reused camera tile or image tile would keep its old state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_selector, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
            TextView camera = (TextView) convertView.findViewById(R.id.tv_camera);
            if (mShowCamera && position == 0) {
                camera.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                camera.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                check.setVisibility(mMode == ImageSelector.MODE_MULTI ? View.VISIBLE : View.GONE);
                // The check state is set from mSelected on every bind, so after
                // notifyDataSetChanged it matches the selection; the box is only shown in multi
                // mode.
                check.setChecked(mSelected.contains(path));
                Glide.with(ImageSelectorActivity.this).load(new File(path)).centerCrop()
                        .placeholder(R.mipmap.pic_default).into(image);
            }
            return convertView;
        }
    }
}
