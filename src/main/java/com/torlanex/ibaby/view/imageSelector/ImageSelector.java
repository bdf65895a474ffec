/*
 * Builder that collects picker options (camera tile, maximum count, single or multi mode,
 * preselected paths) and launches ImageSelectorActivity for a result. Each setter returns the same
 * instance so calls can be chained, and start packs the current values into the intent extras that
 * the activity reads back in its onCreate.
 */
package com.torlanex.ibaby.view.imageSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 图片选择器入口（链式设置后 start 打开相册）。
 * The picker answers RESULT_OK with the chosen paths under {@link #EXTRA_RESULT} ("select_result")
 * and whether "原图" was ticked under {@link #EXTRA_ORIGINAL} ("select_original").
 */
public class ImageSelector {

    /** 选中的图片路径 ArrayList&lt;String&gt; */
    public static final String EXTRA_RESULT = "select_result";
    /** 是否选择原图 boolean */
    public static final String EXTRA_ORIGINAL = "select_original";

    /**
     * Package-private keys shared only with ImageSelectorActivity, which reads them with the same
     * defaults as the fields below: camera on, 9 images, multi mode.
     */
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_SELECT_MODE = "select_count_mode";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;

    private final Context mContext;
    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private int mMode = MODE_MULTI;
    /**
     * Null unless origin() is called, and then no preselection extra is sent; the activity applies
     * a preselection only in multi mode.
     */
    private ArrayList<String> mOriginData;

    private ImageSelector(Context context) {
        mContext = context;
    }

    public static ImageSelector create(Context context) {
        return new ImageSelector(context);
    }

    /** 是否显示拍照按钮 */
    public ImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /** 最多可选张数（多选时） */
    public ImageSelector count(int count) {
        // Used by the activity only in multi mode, both as the selection limit and in the done
        // button's "n/max" label.
        mMaxCount = count;
        return this;
    }

    public ImageSelector single() {
        mMode = MODE_SINGLE;
        return this;
    }

    public ImageSelector multi() {
        mMode = MODE_MULTI;
        return this;
    }

    /** 已选中的图片路径，打开时标为已选 */
    public ImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
    }

    private Intent createIntent(Context context) {
        // fragment.getActivity() returns null while the fragment is detached, so the context given
        // to create() is the fallback.
        Intent intent = new Intent(context != null ? context : mContext, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
        if (mOriginData != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        return intent;
    }
}
