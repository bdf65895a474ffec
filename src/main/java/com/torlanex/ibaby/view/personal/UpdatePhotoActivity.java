/*
 * Shows the current avatar from the "url" extra and lets the user replace it with a camera shot or
 * a gallery pick. The chosen file path is then returned to the caller. The base class calls
 * setLayoutId and initOnCreate. The title bar's right button opens a bottom choice dialog, which
 * starts the camera or the image chooser. onActivityResult then puts the path under "path", sets
 * result code 4 and closes.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.common.control.CommonViewHelp;
import com.common.control.pickerutils.CommonDialogUtils;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.dialog.common.BottomChoiceDialogFragment;
import com.common.view.imagechoice.ImageChooserHelper;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.FileUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改头像
 */

public class UpdatePhotoActivity extends BaseWhiteStatusActivity {

	private Context				mContext		= null;
	private String				img_url			= null;
	private List<String>		mDatas			= new ArrayList<>();
	private ImageView			mUpdate_photo	= null;
	private static final int	REQUEST_IMAGE	= 1;
	private static final int	REQUEST_PHOTOGRAPH	= 2;//拍照上传宝宝头像

	private String				mFilePath		= null;								//相机图片路径


	@Override
	protected int setLayoutId() {
		return R.layout.activity_update_photo;
	}

	@Override
	protected void initOnCreate() {
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
				.setTitleText("个人头像")
				.setRightTvText("修改头像")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						finish();
					}
				})
				.setRightOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						showSelectPhoto();
					}
				});
	}

	private void initView() {
		mContext = this;
		img_url = getIntent().getStringExtra("url");
		mUpdate_photo = (ImageView)findViewById(R.id.update_photo);
		// img_url is null when the caller sent no "url" extra. The last argument passes the
		// default head image to the loader.
		MyGlide.getInstance().load(mContext, img_url, mUpdate_photo, R.mipmap.icon_default_myhead);
	}

	/**
	 * 弹出选择相册、拍照框
	 */
	private void showSelectPhoto() {
		// The listener receives the index into this array: 0 opens the camera and 1 opens the
		// album.
		CommonDialogUtils.showBottomChoiceDialog(this, new String[] { "打开照相机", "从相册选择图片" },
				new BottomChoiceDialogFragment.OnItemSelectClickListener() {
					@Override
					public void onItemClick(int position) {
						switch (position) {
							case 0://打开照相机
								// The camera path is read back later from the static
								// FileUtils.mFilePath, not from this class's mFilePath field.
								FileUtils.openCamera(UpdatePhotoActivity.this, REQUEST_PHOTOGRAPH);
								break;
							case 1://从相册选择图片
								CommonViewHelp.choiceImage(UpdatePhotoActivity.this, ImageChooserHelper.ChoiceType.SINGLE, REQUEST_IMAGE);
								break;
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		MyUtils.SystemOut("onActivityResult");
		if(requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {//返回拍照图片路径
			// The broadcast asks the media scanner to index the new photo so that it shows up in
			// the gallery.
			Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			intent.setData(Uri.fromFile(new File(FileUtils.mFilePath)));
			sendBroadcast(intent);
			Intent intentInfo = new Intent();
			intentInfo.putExtra("path", FileUtils.mFilePath);//拍照返回的图片路径
			// Both branches use result code 4 with the same "path" extra, so the caller can treat
			// a camera result and an album result the same way.
			setResult(4, intentInfo);
			finish();

			// This log still runs, because finish only schedules the close.
			MyUtils.LogTrace("返回拍照后的照片的地址:"+FileUtils.mFilePath);
		}
		// The picker replies under request code 1000, with its paths under EXTRA_CHOOSE_IMAGES. Only the
		// first path is returned, which matches the single-choice mode.
		if (requestCode == 1000 && resultCode == RESULT_OK) {//图片选择器返回
			mDatas.clear();
			List<String> list = data.getStringArrayListExtra(ImageChooserHelper.EXTRA_CHOOSE_IMAGES);

			Intent intentInfo = new Intent();
			intentInfo.putExtra("path", list.get(0));//从相册返回的图片路径
			setResult(4, intentInfo);
			finish();
		}
	}


}
