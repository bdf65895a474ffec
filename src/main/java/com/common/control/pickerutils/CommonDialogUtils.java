/*
 * Static helpers that build and show the common dialogs: a relationship chooser, a bottom
 * single-choice list, a text-input dialog and a centered confirm dialog. Each helper makes a new
 * dialog, attaches the caller's listener through chained setters and shows it. The fragment
 * dialogs are shown through the activity's support fragment manager with a null tag. The array
 * overload and the shorter comment overload only adjust their arguments and delegate to the fuller
 * overload, so behaviour changes belong in the fuller one.
 */
package com.common.control.pickerutils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.common.model.CommonInputType.InputType;
import com.common.view.dialog.common.BabyRelationshipFragment;
import com.common.view.dialog.common.BottomChoiceDialogFragment;
import com.common.view.dialog.common.CenterDialogFragment;
import com.common.view.dialog.common.CommentDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonDialogUtils {

	/**
	 * 底部宝宝与关系选择
	 */
	public static void showBabyRelationshipDialog(FragmentActivity mActivity, String currentChoiceButton, BabyRelationshipFragment.OnDialogClickListener onChoiceClickListener){
		// A new fragment is built from the current choice on every call, so repeated calls show
		// separate instances.
		BabyRelationshipFragment.getIntance(currentChoiceButton)
				.setListener(onChoiceClickListener)
				.show(mActivity.getSupportFragmentManager(), null);
	}
	

    /**
     * 底部单项选择(数组)
     */
    public static void showBottomChoiceDialog(FragmentActivity mActivity, String[]strings, BottomChoiceDialogFragment.OnItemSelectClickListener onItemSelectClickListener){
        // A null or empty array leaves this empty list, so the list overload always receives a
        // non-null list from here.
        List<String> list = new ArrayList<String>();
        if (strings != null && strings.length > 0) {
            // The list overload copies this fixed-size view into an ArrayList.
            list = Arrays.asList(strings);
        }
        showBottomChoiceDialog(mActivity, list, onItemSelectClickListener);
    }

	/**
	 * 底部单项选择
	 */
	public static void showBottomChoiceDialog(FragmentActivity mActivity, List<String> list, BottomChoiceDialogFragment.OnItemSelectClickListener onItemSelectClickListener){
		// A list that is not an ArrayList is copied into one before it is handed to the dialog.
		BottomChoiceDialogFragment.getIntance(list == null || list instanceof ArrayList ? (ArrayList<String>) list : new ArrayList<String>(list))
				.setOnItemSelectClickListener(onItemSelectClickListener)
				.show(mActivity.getSupportFragmentManager(), null);
	}

	/**
	 * 带输入框的dialog（输入类型为默认值0）
	 */
    public static void showCommentDialog(Activity mActivity, String parentEvent, String dialogTitle, int maxFontLenth, boolean isAllowNull, CommentDialog.OnBackTextListener onBackTextListener) {
        // Passes 0 as the input type and reorders the arguments, since the fuller overload takes
        // isAllowNull before the length limit.
        showCommentDialog(mActivity, parentEvent, dialogTitle, isAllowNull, 0, maxFontLenth, onBackTextListener);
    }

	/**
	 * 带输入框的dialog
	 * isAllowNull 内容是否可以为空
	 * maxLength 最大长度
	 * inputType 输入类型
	 * title dialog标题
	 * comment 默认输入框内的内容
	 */
	public static void showCommentDialog(Activity mActivity, String parentEvent, String dialogTitle, boolean isAllowNull, @InputType int inputType, int maxFontLenth, CommentDialog.OnBackTextListener onBackTextListener){
		// Input type, length limit, the empty-input rule and the listener are all set on the new
		// dialog before show, which alone receives parentEvent and the title.
		new CommentDialog(mActivity)
				.setInputType(inputType)
				.setMaxCount(maxFontLenth)
				.setAllowNull(isAllowNull)
				.setDialogListener(onBackTextListener)
                .show(parentEvent, dialogTitle);

	}

	/**
	 * 中央弹窗
	 */
	public static void showCenterDialog(FragmentActivity mActivity, String content, String warn, CenterDialogFragment.OnChoiceClickListener onChoiceClickListener){
		// The listener is attached as the confirm listener; the content and warning texts are set
		// separately and either may be whatever the caller passes.
		CenterDialogFragment.getIntance()
				.setContentText(content)
				.setWarnText(warn)
				.setConfirmListener(onChoiceClickListener)
				.show(mActivity.getSupportFragmentManager(), null);
	}
}
