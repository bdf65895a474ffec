/*
 * Shows one pickup person's details for a pickup card and saves them as a new record or as an edit
 * of an existing one, depending on the flag extra. Field taps open input, sex, date, baby and card
 * dialogs; any change calls settingSave, which reveals the save button. Saving validates the
 * views, optionally fetches an upload token and uploads the chosen photo, then posts the add or
 * edit request. Each network call runs off the main thread, writes its reply string into a field,
 * and sends a Message whose what code tells CardDetailsHandler which field goDispatchMainThread
 * should parse.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.CardAddDetails_CS;
import com.torlanex.ibaby.model.requestVO.CardEditDetails_CS;
import com.torlanex.ibaby.model.requestVO.CheckCardStutus_CS;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.SessionId_CS;
import com.torlanex.ibaby.model.responseVO.CardDetails_SC;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Function:接送卡的详情
 */
public class CardDetailsActivity extends Activity implements View.OnClickListener {
	private TextView mNameTv, mSexTv, mBirthdayTv, mPhoneTv, mShuttleTv, mCardManger, mRoleTv;
	private String name = "姓名";
	private boolean isShowSave = false;
	private String role = "与宝贝关系";
	private TextView saveUpload;
	private Dialog dialog;
	private String phone_number = "手机号码";
	private ImageView mBack;
	private Intent mIntent;
	private String date, gender;
	private DatePickerDialog mDateDialog;
	private LayoutInflater mInflater;
	private String sessionId, userId;
	private CardDetails_SC detailsSc;
	private CircleImageView mIcon;
	private LinearLayout mSettingIcon;
	private ThreadPoolProxy mProxy;
	/**
	 * JSON strings handed from worker threads to goBackMainThread: the worker writes the field
	 * before sending the message, and the handler reads it afterwards.
	 */
	private String req_add_datas, resp_add_datas, req_check_datas, resp_check_datas;
	private CardDetailsHandler mHandler;
	private Gson mGson;
	private String req_datas, resp_datas;
	private MyBaby_SC_2 mBaby_sc_2;
	private String mBabyId;
	/**
	 * schoolId comes from the selected baby and is required before a card can be checked; cardsId1
	 * is filled by isHasContent.
	 */
	private String schoolId, cardsId, cardsId1;
	private MyProgressDialog pd;
	private Calendar showDate;
	/**
	 * Extra key under which mPhoto is passed to CardUpdatePhotoActivity.
	 */
	public static String IMAGE_URL = "imgae_url";
	/**
	 * name1, sex, birthday, role1, phone and shuttle are set by isHasContent from the trimmed view
	 * texts, and requestEditDatas sends those copies.
	 */
	private String token, name1, mBirthday, phone, birthday, sex, shuttle, role1;
	private String img_url;
	private Bitmap bitmaps;
	private int width, height;
	/**
	 * Mode from the launching intent: 2 edits an existing record, 3 adds a new one; 1 is checked
	 * only by the photo click.
	 */
	private int flag;
	private String mRole, mPhone, mName, mSex, mPhoto, mShuttle, mCardId, mParCardId;
	private String mRes_data2, mReq_data2;
	/**
	 * Set to "1" only after a card check succeeds.
	 */
	private String code;
	/**
	 * Sent as the type of the upload-token request.
	 */
	private String urlType = "0";
	/**
	 * Object key reported by the upload callback; when set, it is sent as the photo in the add or
	 * edit request.
	 */
	private String qiniuKeyBitmap = null;
	//转换成字符串的时间
	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Built when the activity instance is made, from the time as yyyyMMddHHmmss, and again with the
	 * current time before each upload. It is the upload's object key.
	 */
	Date curDate = new Date(System.currentTimeMillis());
	String str = formatter.format(curDate);
	/**
	 * width and height are declared earlier and still hold their default 0 when this initializer
	 * runs, so the first key ends in "0*0".
	 */
	String key = "user_" + str + "_456789_" + width + "*" + height;
	private MyBaby_SC myBaby_SC;
	private String req_data, res_data;

	/**
	 * Static nested class holding only a weak reference, so a queued message does not keep a
	 * finished activity reachable; a cleared reference drops the message.
	 */
	private static class CardDetailsHandler extends Handler {
		WeakReference<CardDetailsActivity> act;

		public CardDetailsHandler(CardDetailsActivity activity) {
			act = new WeakReference<CardDetailsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CardDetailsActivity activity = act.get();
			if (activity == null) return;
			activity.goBackMainThread(msg);
		}
	}

	/**
	 * Runs on the main thread for every message: 1 is the edit reply, 2 the add reply, 3 the card
	 * check, 4 the baby list, 300 the upload token.
	 */
	private void goBackMainThread(Message msg) {
		switch (msg.what) {
		case 1:
			detailsSc = mGson.fromJson(resp_datas, CardDetails_SC.class);
			// A code of "1" means the edit was accepted and the screen closes; otherwise the
			// server message is shown and the screen stays.
			if(detailsSc.getCode().equals("1")){
				ToastUtils.show("修改成功");
				finish();
			}else{
				ToastUtils.show(detailsSc.getMessage());
			}
			break;
		case 2:
			detailsSc = mGson.fromJson(resp_add_datas, CardDetails_SC.class);
			// The progress dialog closes on every reply. Both "1" and "11000" close the screen. Any
			// other code shows nothing and leaves the screen open.
			pd.closeProgressDialog();
			if (detailsSc.getCode().equals("1")) {
				ToastUtils.show("保存成功");
				finish();
			}
			if (detailsSc.getCode().equals("11000")) {
				ToastUtils.show(detailsSc.getMessage());
				finish();
			}
			break;
		case 3:
			detailsSc = mGson.fromJson(resp_check_datas, CardDetails_SC.class);
			// Only codes "1" and "0" close the card dialog; any other code leaves it open with no
			// toast. On success, msg.obj carries the card number that was checked, and it becomes
			// the card text.
			if (detailsSc.getCode().equals("1")) {
				code = detailsSc.getCode();
				String message = (String) msg.obj;
				ToastUtils.show("检测正常");
				mCardManger.setText(message);
				dialog.dismiss();
			} else if (detailsSc.getCode().equals("0")) {
				Toast.makeText(CardDetailsActivity.this, detailsSc.getMessage(), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
			break;
		case 4:
			myBaby_SC = mGson.fromJson(res_data, MyBaby_SC.class);
			MyUtils.SystemOut("====我的宝贝的数据+————" + myBaby_SC.getObject());
			// Picking a baby clears the card text because any card entered earlier was checked
			// against the previous schoolId.
			new SelectBabyDialog(CardDetailsActivity.this, myBaby_SC.getObject(), new SelectBabyDialog.OnSelectBabyListener() {
				@Override
				public void onSelect(MyBaby_SC_2 result) {
					mBaby_sc_2 = result;
					mShuttleTv.setText(result.getName());
					schoolId = result.getSchoolId();
					mCardManger.setText("");
					settingSave();
				}
			}).show();
			break;
		case 300:
			// On a token reply with code "1", the token goes to upLoad; any other code ends the
			// save with a failure toast.
			GetAddUpToken_SC sc = mGson.fromJson(mRes_data2,GetAddUpToken_SC.class);
			if(sc.getCode().equals("1")){
				token = sc.getObject().getToken();
				upLoad(sc,token);
			}else{
				pd.closeProgressDialog();
				ToastUtils.show("保存信息失败...");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts a Glide download of img_url whose callback records the bitmap's size, then uploads
	 * the same path with UploadManager under a fresh key. The key uses whatever width and height
	 * the fields hold when it is built, which is 0 until some download callback has stored them.
	 */
	private void upLoad(final GetAddUpToken_SC str,String token){
		MyGlide.getInstance().downLoad(CardDetailsActivity.this, img_url, new MyGlide.MyGlideCall<Bitmap>() {
			@Override
			public void onCallBack(Bitmap t) {
				bitmaps = t;
				width = bitmaps.getWidth();
				height = bitmaps.getHeight();
				bitmaps.recycle();
			}
		});
		// str was already checked for "1" by the caller, so the upload path is the only one taken
		// from case 300.
		if(str.getCode().equals("1")) {
			UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
			// With no newly picked image, the existing photo path is uploaded instead.
			if (img_url == null){
				img_url = mPhoto;
			}
			key = "user_" + formatter.format(new Date()) + "_456789_" + width + "*" + height;
			uploadManager.put(img_url, key, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject res) {
							// The returned key is kept so requestAddDatas or requestEditDatas can
							// send it as the photo.
							qiniuKeyBitmap = key;
							// Only HTTP 200 continues to the data request chosen by flag;
							// otherwise the progress dialog closes and the save stops.
							if(info.statusCode == 200) {
								if (flag == 3) {
									requestAddDatas();
								}
								if (flag == 2) {
									requestEditDatas();
								}
							}else{
								pd.closeProgressDialog();
								ToastUtils.show("图片上传失败哦~！");
							}
						}
					},
					null);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_details);
		init();
	}

	private void init() {
		showDate=Calendar.getInstance();
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mIcon = (CircleImageView) findViewById(R.id.icon_iv);
		mIcon.setOnClickListener(this);
		mSettingIcon = (LinearLayout) findViewById(R.id.setting_Icon);
		mSettingIcon.setOnClickListener(this);
		mNameTv = (TextView) findViewById(R.id.name_tv);
		mNameTv.setOnClickListener(this);
		mSexTv = (TextView) findViewById(R.id.sex_tv);
		mSexTv.setOnClickListener(this);
		mBirthdayTv = (TextView) findViewById(R.id.birthday_tv);
		mBirthdayTv.setOnClickListener(this);
		mPhoneTv = (TextView) findViewById(R.id.phone_tv);
		mPhoneTv.setOnClickListener(this);
		mShuttleTv = (TextView) findViewById(R.id.shuttle_tv);
		mShuttleTv.setOnClickListener(this);
		mCardManger = (TextView) findViewById(R.id.card_manger);
		mCardManger.setOnClickListener(this);
		saveUpload = (TextView) findViewById(R.id.save_upload);
		mRoleTv = (TextView) findViewById(R.id.role);
		mRoleTv.setOnClickListener(this);
		pd = new MyProgressDialog(this);
		// This ID extra is stored but not used elsewhere in this class.
		mBabyId = getIntent().getStringExtra("ID");
		mIntent = new Intent();
		mInflater = LayoutInflater.from(this);
		userId = UserInfoHelper.getInstance().getUserId();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		mHandler = new CardDetailsHandler(this);
		mGson = new Gson();
		mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
		Intent intent = getIntent();
		mBirthday = intent.getStringExtra(CardMangerActivity.BRIDTHDAY);
		flag = intent.getIntExtra(CardMangerActivity.Flag, 0);
		mName = intent.getStringExtra(CardMangerActivity.NAME);
		mRole = intent.getStringExtra(CardMangerActivity.ROLE);
		mPhone = intent.getStringExtra(CardMangerActivity.PHONE);
		mPhoto = intent.getStringExtra(CardMangerActivity.PHOTO);
		mSex = intent.getStringExtra(CardMangerActivity.SEX);
		mParCardId = intent.getStringExtra(CardMangerActivity.PAR_CARD_ID);
		mShuttle = intent.getStringExtra(CardMangerActivity.SHUTTLE);
		mCardId = intent.getStringExtra(CardMangerActivity.CARD_ID);
		// Only edit mode fills the views from the intent; add mode starts with the layout's
		// defaults.
		if (flag == 2) {
			setClickable(true);
			setData();
		}
	}

	//放弃发布
	private void abandonPublish(String name) {
		// isShowSave becomes true on the first change, so leaving without changes closes at once
		// and leaving after a change asks for confirmation.
		if (isShowSave) {
			// This Dialog is a local that shadows the field, so it does not replace the dialog the
			// sex and card views dismiss.
			Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
			Display display = getWindowManager().getDefaultDisplay();
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			// 80% of display width and 40% of height; on a 1080 by 1920 display that is 864 by
			// 768.
			params.width = (int) (display.getWidth() * 0.8);
			params.height = (int) (display.getHeight() * 0.4);
			window.setAttributes(params);
			dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
			TextView content_tv = (TextView) dialog.findViewById(R.id.content_tv);
			if (flag == 3) {
				content_tv.setText("是否放弃" + name + "接送人信息");
			} else if (flag == 2) {
				content_tv.setText("是否放弃" + name + "接送人信息");
			}
			Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
			Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
			cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			confirm_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		} else {
			finish();
		}
	}

	private void setClickable(boolean flag) {
		mNameTv.setClickable(flag);
		mSexTv.setClickable(flag);
		mBirthdayTv.setClickable(flag);
		mPhoneTv.setClickable(flag);
		mShuttleTv.setClickable(flag);
		mRoleTv.setClickable(flag);
		mIcon.setClickable(flag);
		mCardManger.setClickable(flag);
	}

	//动态赋值
	private void setData() {
		// The name goes through the emoji parser before display, so stored emoji codes show as
		// images.
		SpannableString ss = ParseEmojiMsgUtil.getExpression(CardDetailsActivity.this,
				EmojiParser.getInstance(CardDetailsActivity.this).parseEmoji(mName));
		mNameTv.setText(ss);
		String birthday = MyDateUtils.formatTime("yyyy-MM-dd", mBirthday);
		mBirthdayTv.setText(birthday);
		mPhoneTv.setText(mPhone);
		mRoleTv.setText(mRole);
		mShuttleTv.setText(mShuttle);
		// The shuttle and card rows lose their drawables in edit mode, matching onClick, which
		// ignores those rows when flag is 2.
		mShuttleTv.setCompoundDrawables(null, null, null, null);
		if (TextUtils.isEmpty(mCardId)) {
			mCardManger.setText("未绑定接送卡");
		} else {
			mCardManger.setText(mCardId);
		}
		mCardManger.setCompoundDrawables(null, null, null, null);
		// Sex may arrive as "0"/"1" or as the display text; gender records the starting value so
		// setSexView can tell whether a pick is a change. Any other value leaves the sex view and
		// gender unchanged.
		if ("0".equals(mSex) || "男".equals(mSex)) {
			mSexTv.setText("男");
			gender = "男";
		} else if ("1".equals(mSex) || "女".equals(mSex)){
			mSexTv.setText("女");
			gender = "女";
		}
		MyGlide.getInstance().load(CardDetailsActivity.this, mPhoto, mIcon, R.mipmap.icon_default_myhead);
	}
	/**
	 * Step one of a save with a new photo: fetch an upload token, then hand over to case 300
	 * through mHandler.
	 */
	private void submit() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetAddUpToken_CS cs = new GetAddUpToken_CS();
				cs.setSessionId(sessionId);
				cs.setType(urlType);
				mReq_data2 = mGson.toJson(cs);
				final String  url = LoveBabyConfig.fileManager_getAddUpToken_url;
				try {
					mRes_data2 = MyOkHttp.getInstance().post(url,mReq_data2);
					Message message = new Message();
					message.what = 300;
					mHandler.sendMessage(message);
				} catch (IOException e) {
					pd.closeProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Sends the fields copied by isHasContent, not the live view texts, so it must run after a
	 * successful validation.
	 */
	private void requestEditDatas() {
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				CardEditDetails_CS cs = new CardEditDetails_CS();
				cs.setSessionId(sessionId);
				cs.setId(mParCardId);
				cs.setBirthday(birthday);
				cs.setName(StringUtil.stringToEmojiStr(CardDetailsActivity.this,name1));
				cs.setPhone(phone);
				// Photo priority: the newly uploaded key, else the last path segment of the old
				// photo, else empty. For ".../a/b.jpg" the segment is "b.jpg"; a path with no "/"
				// gives lastIndexOf -1 and is sent whole.
				if (!TextUtils.isEmpty(qiniuKeyBitmap)) {
					cs.setPhoto(qiniuKeyBitmap);
				} else if (!TextUtils.isEmpty(mPhoto)) {
					int i  = mPhoto.lastIndexOf("/");
					cs.setPhoto(mPhoto.substring(i+1));
				} else {
					cs.setPhoto("");
				}
				cs.setRole(role1);
				cs.setSex(sex);
				req_datas = mGson.toJson(cs);
				String  url = LoveBabyConfig.editPickupPersonUrl;
				try {
					resp_datas = MyOkHttp.getInstance().post(url, req_datas);
					mHandler.sendEmptyMessage(1);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 添加接送人的请求
	 */
	private void requestAddDatas() {
		// View texts are read here on the main thread, before the task runs on the pool; the name
		// is converted to its emoji string form first.
		String babyName = StringUtil.stringToEmojiStr(CardDetailsActivity.this, mNameTv.getText().toString().trim());
		String babbySex = mSexTv.getText().toString().trim();
		String babyBirthDay = mBirthdayTv.getText().toString().trim();
		String babyRole = mRoleTv.getText().toString().trim();
		String babyPhone = mPhoneTv.getText().toString().trim();
		// mBaby_sc_2 is set only by the baby picker in case 4, and the add request needs its id as
		// the student id.
		final String studentId = mBaby_sc_2.getId();
		cardsId = mCardManger.getText().toString().trim();
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				CardAddDetails_CS cs = new CardAddDetails_CS();
				cs.setSex(babbySex);
				cs.setName(babyName);
				cs.setBirthday(babyBirthDay);
				cs.setRole(babyRole);
				cs.setPhone(babyPhone);
				cs.setCard(cardsId);
				cs.setSessionId(sessionId);
				cs.setSchoolId(schoolId);
				cs.setStudentId(studentId);
				cs.setPhoto(qiniuKeyBitmap);
				req_add_datas = mGson.toJson(cs);
				String url = LoveBabyConfig.addPickupPersonUrl;
				try {
					resp_add_datas = MyOkHttp.getInstance().post(url, req_add_datas);
					mHandler.sendEmptyMessage(2);
				} catch (IOException e) {
					pd.closeProgressDialog();
					e.printStackTrace();
				}
			}
		});
	}
	//弹出窗口修改必要的信息
	private void changeMessage(String flag) {
		// flag is one of the label strings name, role or phone_number, and it picks which view
		// takes the input.
		pd.showInputDialog(flag, false, new MyProgressDialog.DialogListener() {
				@Override
				public void onDialogClickListener(boolean isOK, String input) {
					if (isOK) {
						if (flag.equals(name)) {
							mNameTv.setText(input);
							// The name branch compares the input with the label in name, while the
							// role and phone branches compare it with the values from the intent;
							// settingSave runs only when they differ.
							if (!input.equals(name)) {
								settingSave();
							}
						} else if (flag.equals(role)) {
							mRoleTv.setText(input);
							if (!input.equals(mRole)) {
								settingSave();
							}
						} else if (flag.equals(phone_number)) {
							mPhoneTv.setText(input);
							if (!input.equals(mPhone)) {
								settingSave();
							}
						}
					}
				}
			},null);
	}
	/**
	 * Same dispatch as changeMessage, but the dialog is pre-filled with the current text as a hint
	 * and uses the hide-keyboard variant.
	 */
	private void changeMessage1(String flag, final String hint) {
		pd.showInputDialogHideKeyboard(flag, hint, false, new MyProgressDialog.DialogListener() {
			@Override
			public void onDialogClickListener(boolean isOK, String input) {
				if (isOK) {
					if (flag.equals(name)) {
						mNameTv.setText(input);
						if (!input.equals(name)) {
							settingSave();
						}
					} else if (flag.equals(role)) {
						mRoleTv.setText(input);
						if (!input.equals(mRole)) {
							settingSave();
						}
					} else if (flag.equals(phone_number)) {
						mPhoneTv.setText(input);
						if (!input.equals(mPhone)) {
							settingSave();
						}
					}
				}
			}
		},null);
	}
	//显示保存按钮
	private void settingSave() {
		// Once set, the save button stays visible and isShowSave stays true for the rest of the
		// screen's life.
		isShowSave = true;
		saveUpload.setVisibility(View.VISIBLE);
		saveUpload.setOnClickListener(this);
	}
	//显示居中的弹窗
	private void showPickupDailog(View view) {
		// The dialog is kept in the field so the sex buttons, the card cancel button and handler
		// case 3 can dismiss it.
		dialog = new Dialog(this , R.style.MyDialogTheme);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (display.getWidth() * 0.8);
        params.height = (int) (display.getHeight() * 0.4);
        window.setAttributes(params);
		dialog.setContentView(view);
		dialog.show();
	}
	//生日选择
    private void showDateDialog(){
        // The picker opens on the current date because showDate is set once to
        // Calendar.getInstance() in init.
        mDateDialog=new DatePickerDialog(CardDetailsActivity.this,
			new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, hence the +1. The later checks overwrite date
					// with zero padding: month 2, day 15 gives "-03-15"; month 10, day 5 gives
					// "-11-05"; month 2, day 5 gives "-03-05".
					date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					if ((monthOfYear + 1) < 10) {
						date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
					}
					if (dayOfMonth < 10) {
						date = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
					}
					if ((monthOfYear + 1) < 10 && dayOfMonth < 10) {
						date = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
					}
					mBirthdayTv.setText(date);
					// date has no spaces and was just set as the text, so this test always holds
					// and every pick shows the save button.
					if (date.equals(mBirthdayTv.getText().toString().trim())){
						settingSave();
					}
                }
            },showDate.get(Calendar.YEAR),
				showDate.get(Calendar.MONTH),
				showDate.get(Calendar.DAY_OF_MONTH));

        mDateDialog.show();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo screen returns the chosen path under "path" with result 4. A path that differs
		// from mPhoto counts as a change, and setting img_url makes the next save go through the
		// upload.
		if (requestCode == 3 && resultCode == 4) {
			img_url = data.getStringExtra("path");
			showPhoto(img_url);
			if (!img_url.equals(mPhoto)) {
				settingSave();
			}
			mPhoto = img_url;
		}
		// Request code 0 carries the card number in the "idCard" extra.
		if(requestCode == 0 && resultCode == RESULT_OK){
			String result = data.getExtras().getString("idCard");
			mCardManger.setText(result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back asks for confirmation only in add or edit mode; with any other flag, the tap
			// does nothing.
			if (flag == 3) {
				abandonPublish("添加");
			} else if (flag == 2) {
				abandonPublish("修改");
			}
			break;
		case R.id.setting_Icon:
		case R.id.icon_iv:
			if (flag == 1) {
				mIntent.setClass(CardDetailsActivity.this, CardUpdatePhotoActivity.class);
				mIntent.putExtra(IMAGE_URL, mPhoto);
				startActivityForResult(mIntent, 3);
			} else{
				mIntent.setClass(CardDetailsActivity.this, CardUpdatePhotoActivity.class);
				// In add mode, the photo screen is opened with an empty photo, and mPhoto is
				// cleared too.
				if (flag == 3) {mPhoto = "";}
				mIntent.putExtra(IMAGE_URL, mPhoto);
				startActivityForResult(mIntent, 3);
			}
			break;
		case R.id.name_tv:
			String flag_name = mNameTv.getText().toString().trim();
			changeMessage1(name,flag_name);
			break;
		case R.id.role:
			String flag_role = mRoleTv.getText().toString().trim();
			changeMessage1(role,flag_role);
			break;
		case R.id.phone_tv:
			String phone = mPhoneTv.getText().toString().trim();
			changeMessage1(phone_number,phone);
			break;
		case R.id.sex_tv:
			showPickupDailog(setSexView());
			break;
		case R.id.birthday_tv:
			showDateDialog();
			break;
		case R.id.shuttle_tv:
			// Edit mode cannot change the baby or the card; the early return skips both.
			if (flag == 2) {
				return;
			} else {
				getBabyInfos();
			}
			break;
		case R.id.card_manger:
			if (flag == 2) {
				return;
			}
			if (flag == 3){
				// A card can be entered only after a baby is picked, because the check request
				// sends schoolId.
				if (TextUtils.isEmpty(schoolId)) {
					ToastUtils.show("请先选择接送宝贝");
				} else{
					showPickupDailog(setCardNumberView());
				}
			}
			break;
		case R.id.save_upload:
			// Edit mode uses a cancelable progress dialog; without a new image it skips the token
			// and upload and edits directly.
			if (flag == 2) {
				if(!isHasContent()) {
					return;
				}else {
					pd.showProgressDialog("正在拼命保存中...");
					if (img_url == null){
						requestEditDatas();
					}else {
						submit();
					}
				}
			}
			if (flag == 3) {
				if (isHasContent()){
					pd.showUnCancelableProgressDialog("正在拼命保存中...");
					// Add mode treats an empty img_url like null and posts the add request without
					// a photo key.
					if (img_url == null || "".equals(img_url)){
						requestAddDatas();
					}else {
						submit();
					}
				}
			}
			break;
		}
	}
	/**
	 * Fetches the user's babies; case 4 parses the reply and opens the picker.
	 */
	private void getBabyInfos() {
		new Thread() {
			@Override
			public void run() {
				SessionId_CS cs = new SessionId_CS();
				cs.setSessionId(sessionId);
				cs.setUserId(userId);
				req_data = mGson.toJson(cs);
				final String url = LoveBabyConfig.parent_listBaby_url;
				try {
					res_data = MyOkHttp.getInstance().post(url, req_data);
					MyUtils.SystemOut("res_data======" + res_data);
					Message message = Message.obtain();
					message.what = 4;
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	// 验证手机号码
	public static boolean isMobileNO(String mobiles) {
		// Exactly 11 digits: a prefix from 130–139, 145, 147, 150–153, 155–159, 176–178 or
		// 180–189, then eight digits.
		Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 验证是否有内容
	 */
	private boolean isHasContent(){
		// Checks run in a fixed order and stop at the first failure with a toast. Birthday is
		// never checked, and the card is required only in add mode. The phone format is tested
		// last.
		name1 = mNameTv.getText().toString().trim();
		sex = mSexTv.getText().toString().trim();
		birthday = mBirthdayTv.getText().toString().trim();
		role1 = mRoleTv.getText().toString().trim();
		phone = mPhoneTv.getText().toString().trim();
		shuttle = mShuttleTv.getText().toString().trim();
		cardsId1 = mCardManger.getText().toString().trim();
		if (name1.length()<=0){
			ToastUtils.show("请输入姓名");
			return false;
		}else if(sex.length()<=0) {
			ToastUtils.show("请选择性别");
			return false;
		}else if(role1.length()<=0) {
			ToastUtils.show("请输入与宝贝的关系");
			return false;
		}else if(phone.length()<=0) {
			ToastUtils.show("请输入手机号码");
			return false;
		}else if(shuttle.length()<=0) {
			ToastUtils.show("请选择接送宝贝");
			return false;
		}else if(cardsId1.length()<=0 && flag == 3) {
			ToastUtils.show("请输入接送卡");
			return false;
		}
		if (!isMobileNO(phone)) {
			ToastUtils.show("请输入正确的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * 接送卡添加
	 */
	private View setCardNumberView() {
		View mainView = mInflater.inflate(R.layout.dailog_card_number, null);
		final EditText numberTv = (EditText) mainView.findViewById(R.id.add_content);
		TextView okTv = (TextView) mainView.findViewById(R.id.tv_ok);
		final TextView titleTv = (TextView) mainView.findViewById(R.id.msgText);
		titleTv.setText("添加接送卡");
		numberTv.setHint("请输入接送卡号码");
		TextView cancelTv = (TextView) mainView.findViewById(R.id.tv_cancel);
		numberTv.setFocusableInTouchMode(true);
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUtils.hideOkKeyboard(CardDetailsActivity.this, numberTv);
				String cardNumber = numberTv.getText().toString().trim();
				// An empty number is refused locally; otherwise the dialog stays open until case 3
				// reports a code of "1" or "0".
				if (cardNumber.length() <= 0) {
					ToastUtils.show("请输入接送卡号码");
				} else {
					requestCheckCardStuts(cardNumber);
				}
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUtils.hideOkKeyboard(CardDetailsActivity.this, numberTv);
				dialog.dismiss();
			}
		});
		return mainView;
	}
	private void requestCheckCardStuts(final String id) {
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				CheckCardStutus_CS cs = new CheckCardStutus_CS();
				cs.setId(id);
				cs.setSessionId(sessionId);
				// The type "2" and the school scope are sent with every card check.
				cs.setType("2");
				cs.setSchoolId(schoolId);
				req_check_datas = mGson.toJson(cs);
				String url = LoveBabyConfig.checkCardStutsUrl;
				try {
					resp_check_datas = MyOkHttp.getInstance().post(url, req_check_datas);
					MyUtils.LogTrace("返回数据:" + resp_check_datas);
					// The reply is also parsed here on the worker thread; case 3 parses
					// resp_check_datas again on the main thread.
					detailsSc = mGson.fromJson(resp_check_datas, CardDetails_SC.class);
					Message message = Message.obtain();
					message.obj = id;
					message.what = 3;
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void showPhoto(String path) {
		MyGlide.getInstance().load(CardDetailsActivity.this, path, mIcon, R.mipmap.icon_default_myhead);
	}
	private View setSexView() {
		View sexView = mInflater.inflate(R.layout.dailog_sex, null);
		TextView girl = (TextView) sexView.findViewById(R.id.girl);
		TextView boy  = (TextView) sexView.findViewById(R.id.boy);
		girl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSexTv.setText("女");
				// gender holds the sex loaded in edit mode, so picking the same value does not
				// show the save button; in add mode gender is null and any pick does.
				if (!mSexTv.getText().toString().equals(gender)) {
					settingSave();
				}
				dialog.dismiss();
			}
		});
		boy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSexTv.setText("男");
				if (!mSexTv.getText().toString().equals(gender)) {
					settingSave();
				}
				dialog.dismiss();
			}
		});
		return sexView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any reply messages still queued so goBackMainThread cannot run against a destroyed
		// screen.
		mHandler.removeCallbacksAndMessages(null);
        if (pd != null) {pd.closeProgressDialog();}
	}
}
