package com.common.view.imagechoice;

import android.app.Activity;
import android.content.Intent;

import com.common.utils.CommonRequestCode;

/**
 * 选择本地图片：打开 {@link ImageChooserActivity}，
 * 以 CommonRequestCode.REQUESTCODE_CHOICE_IMAGE 返回，选中的路径在 EXTRA_CHOOSE_IMAGES 中（ArrayList&lt;String&gt;）。
 */
public class ImageChooserHelper {

    /** 返回的图片路径列表 */
    public static final String EXTRA_CHOOSE_IMAGES = "choose_images";
    static final String EXTRA_CHOICE_TYPE = "choice_type";
    static final String EXTRA_MAX_COUNT = "max_count";

    /**
     * 选择方式
     */
    public enum ChoiceType {
        SINGLE,   //单选：点一张即返回
        MULTIPLE  //多选：最多 maxCount 张，点“完成”返回
    }

    public static void choice(Activity activity, ChoiceType choiceType, int maxCount) {
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        intent.putExtra(EXTRA_CHOICE_TYPE, choiceType == null ? ChoiceType.SINGLE.name() : choiceType.name());
        intent.putExtra(EXTRA_MAX_COUNT, choiceType == ChoiceType.MULTIPLE ? Math.max(1, maxCount) : 1);
        activity.startActivityForResult(intent, CommonRequestCode.REQUESTCODE_CHOICE_IMAGE);
    }
}
