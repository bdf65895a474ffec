/*
 * Shows the about screen: app version, a version-update check, total cache size, entries to the
 * user agreement, feedback and share screens, cache clearing and logout. initOnCreate builds the
 * title bar, then binds views and loads the current baby record in init. Only after that does it
 * measure the cache and check the version, because both write to views found in init and the check
 * reads the school id from that record. Clearing the cache and logging out each go through a
 * confirm dialog. Logout then deletes stored user and baby rows, clears caches and files, resets
 * shared globals, posts a close event and opens the login screen.
 */
package com.torlanex.ibaby.view.personal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.pickerutils.CommonDialogUtils;
import com.common.utils.EventType;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.dialog.common.CenterDialogFragment;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.DataCleanManager;
import com.torlanex.ibaby.common.utils.FileUtils;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.VersionUpdateUtil;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.UserBean;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ActivityAboutUs extends BaseWhiteStatusActivity implements View.OnClickListener {
	private Context mContext = null;    //上下文对象
	private RelativeLayout about_us_check; 
	private RelativeLayout mFeedback;
	private RelativeLayout mShares;
	private RelativeLayout mUserhttp;
	private TextView versionTip = null;
	private TextView mVersion = null;
	private TextView mCacheSize = null;
	private Button mLogin_sign_out = null;
	private RelativeLayout mClean;
	private BabyInfo babyInfo;

	DataCleanManager dataCleanManager;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void initOnCreate() {
		initTitleBar();
		init();
		calculateCacheSize();
		// The launch check passes false for both flags and the check-update row passes true for
		// both. Either way, the callbacks update versionTip.
		checkVersion(false, false);
	}

	private void initTitleBar() {
		TitleBarBuilderUtils titleBarBuilderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView()).setTitleText("关于爱宝贝365");
		titleBarBuilderUtils.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 计算当前APP的所有缓存大小
	 */
	private void calculateCacheSize() {

		//默认为0KB
		String cache = "0KB";
		// Adds up the sizes of the internal files directory, the internal cache directory and,
		// from API level 8 up, the external cache directory.
		long fileSize = 0;
		//应用内部的files目录
		fileSize += FileUtils.getDirSize(getFilesDir());
		//应用内部的缓存目录
		fileSize += FileUtils.getDirSize(getCacheDir());
		//如果系统等于大于8时，获取SD卡上该应用程序的自定义缓存目录
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			fileSize += FileUtils.getDirSize(getExternalCacheDir(this));
		}
		// A total of zero keeps the literal 0KB instead of being formatted.
		if (fileSize > 0)
			cache = FileUtils.formatFileSize(fileSize);
		mCacheSize.setText(cache);
	}

	/**
	 * 当前系统API版本是否不低于给定版本
	 *
	 * @param VersionCode
	 * @return
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		// Equal levels count too, so a device running exactly FROYO passes the check.
		return currentVersion >= VersionCode;
	}

	/**
	 * 功能：得到缓存目录
	 *
	 * @param context
	 * @return 缓存目录
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		// 8
		return context.getExternalCacheDir();
	}

	private void init() {
		mContext = this;
		// Created here and reused by the logout flow.
		pd = new MyProgressDialog(mContext);

		versionTip = (TextView) findViewById(R.id.versionTip);
		mFeedback = (RelativeLayout) findViewById(R.id.about_us_feedback);
		mVersion = (TextView) findViewById(R.id.version);
		mVersion.setText("v " + LoveBabyConfig.versionName);
		mShares = (RelativeLayout) findViewById(R.id.about_us_shares);
		about_us_check = (RelativeLayout) findViewById(R.id.about_us_check);
		mLogin_sign_out = (Button) findViewById(R.id.login_sign_out);
		mCacheSize = (TextView) findViewById(R.id.CacheSize);
		mClean = (RelativeLayout) findViewById(R.id.about_us_clear);
		mUserhttp = (RelativeLayout) findViewById(R.id.about_us_userhttp);
		mUserhttp.setOnClickListener(this);
		mClean.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
		mShares.setOnClickListener(this);
		about_us_check.setOnClickListener(this);
		mLogin_sign_out.setOnClickListener(this);
		dataCleanManager = new DataCleanManager();
		// Looks up the current baby by LoveBabyConfig.Baby_ID. checkVersion copes with a null
		// result.
		babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
	}
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.about_us_check:
			checkVersion(true, true);
			break;

		case R.id.about_us_clear:
			// Clearing runs only on confirm. Cancel does nothing.
			CommonDialogUtils.showCenterDialog(ActivityAboutUs.this, "确定清除缓存?", null, new CenterDialogFragment.OnChoiceClickListener() {
				@Override
				public void onConfirmBack() {
					clearAppCache();
				}

				@Override
				public void onCancelBack() {
				}
			});
			break;
		case R.id.about_us_userhttp:
			i = new Intent(this, ActivityAboutUsUserHttp.class);
			startActivity(i);
			break;
		case R.id.about_us_feedback:
			i = new Intent(this, ActivityAboutUsFeedback.class);
			startActivity(i);
			break;
		case R.id.about_us_shares:
			i = new Intent(this, ActivityAboutUsShare.class);
			startActivity(i);
			break;
		case R.id.login_sign_out:
			logoutConfirm();
			break;
		}
	}


	/**
	 * 检查当前应用版本信息
	 *
	 * @param isShowTip
	 * @param isShowRemind
	 */
	private void checkVersion(boolean isShowTip, boolean isShowRemind) {
		// The school id falls back to an empty string when there is no baby record or it has no
		// school id.
		String schollId = "";
		if (babyInfo != null && babyInfo.getSchoolId() != null) {
			schollId = babyInfo.getSchoolId();
		}
		VersionUpdateUtil.checkVersionUpdate(ActivityAboutUs.this, schollId, isShowTip, isShowRemind, false, new VersionUpdateUtil.VersionCheck() {
			@Override
			public void hasNewVersion() {
				// The isFinishing guard skips view updates when the result arrives after the
				// screen has started closing.
				if (!ActivityAboutUs.this.isFinishing()) {
					versionTip.setText("有新版本");
					versionTip.setTextColor(Color.parseColor("#FF2851"));
				}
			}

			@Override
			public void noNewVersion() {
				if (!ActivityAboutUs.this.isFinishing()) {
					versionTip.setText("已是最新版本");
					versionTip.setTextColor(Color.parseColor("#999999"));
				}

			}
		});
	}

	/**
	 * Shown by logoutConfirm and closed by jumpToLoginPage.
	 */
	MyProgressDialog pd;

	/**
	 * 退出登录
	 */
	private void logoutConfirm() {
		CommonDialogUtils.showCenterDialog(ActivityAboutUs.this, "确定退出登录?", null, new CenterDialogFragment.OnChoiceClickListener() {
			@Override
			public void onConfirmBack() {
				// The progress dialog shows first, then the analytics profile is signed off, then
				// data is wiped and the login screen opened.
				pd.showProgressDialog("正在注销...");
				MobclickAgent.onProfileSignOff();
				loginOut();
			}

			@Override
			public void onCancelBack() {
			}
		});
	}

	/**
	 * 项目退出操作
	 */
	private void loginOut() {
		// Data is cleared before leaving, so the login screen starts with no stored user or baby.
		clearAndResetData();
		jumpToLoginPage();
	}

	/**
	 * 跳转到登录页面
	 */
	private void jumpToLoginPage() {
		// Closed before finish so the dialog is not left showing on a finishing activity.
		pd.closeProgressDialog();
		Intent i = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(i);
		finish();
	}

	/**
	 * 清除数据，并且恢复成默认的值
	 */
	private void clearAndResetData() {
		// Database rows are deleted first. A database failure is only logged, so caches, files and
		// globals are still reset.
		clearDatabase();
		clearCacheAndFiles();
		resetVariableValue();
	}

	/**
	 * 恢复变量成默认的值
	 */
	private void resetVariableValue() {
		// Sets the selected baby index and the tab index back to 0 and the is_fisrt preference
		// back to true. Then posts CODE_CLOSEACTIVITY to any EventBus subscribers.
		LoveBabyConfig.Baby_ID = 0;
		SPUtils.put(mContext, "is_fisrt", true);
		MainActivity.currentTabIndex = 0;
		EventBus.getDefault().post(new EventType(EventType.CODE_CLOSEACTIVITY));
	}

	/**
	 * 清除缓存
	 */
	private void clearCacheAndFiles() {
		// 清除缓存
		DataCleanManager.cleanInternalCache(mContext);
		DataCleanManager.cleanExternalCache(mContext);
		// 清除files文件夹数据
		DataCleanManager.cleanFiles(mContext);
	}

	/**
	 * 清除数据库的数据
	 */
	private void clearDatabase() {
		try {
			// Deletes every UserBean and BabyInfo row through LitePal.
			DataSupport.deleteAll(UserBean.class);
			DataSupport.deleteAll(BabyInfo.class);
		} catch (Exception e) {
			MyUtils.LogTrace("清除用户信息报错. message : " + e.getMessage());
		}
	}

	/**
	 * 设置清除缓存
	 */
	public void clearAppCache() {
		try {
			// Clears the files directory as well as both caches, matching what calculateCacheSize
			// measures. On success the label is set to 0KB directly instead of being remeasured.
			// Any exception shows the failure toast instead.
			clearCacheAndFiles();
			mCacheSize.setText("0KB");
			ToastUtils.show("缓存清除成功");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show("缓存清除失败");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause use the same page name, so each page start pairs with its end.
		MobclickAgent.onPageStart("关于爱宝贝365");
		MobclickAgent.onResume(getContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于爱宝贝365");
		MobclickAgent.onPause(getContext());
	}
}
