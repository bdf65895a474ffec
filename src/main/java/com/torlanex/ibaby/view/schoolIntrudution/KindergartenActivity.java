/*
 * Shows a kindergarten's profile page. A background thread posts the school id and session id to
 * the school index endpoint, and a Handler on the main thread parses the JSON reply into
 * SchoolIndex_SC and fills the header, the counts and the introduction. The parsed
 * SchoolIndex_SC_2 and its enroll status are shared state: the dial row, the map entry and the
 * enrollment grid cell read them, and they do nothing useful until the reply has arrived.
 * updateView also fetches the current baby's logo as a Bitmap so that onShare can attach it to the
 * shared link. onResume and onPause bracket page analytics, and onActivityResult hands results to
 * the share SDK.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyKinderAdapter;
import com.torlanex.ibaby.model.requestVO.SchoolIndex_CS;
import com.torlanex.ibaby.model.responseVO.SchoolIndex_SC;
import com.torlanex.ibaby.model.responseVO.SchoolIndex_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.activiting.CompusActActivity;
import com.torlanex.ibaby.view.news.NewsActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

/**
 * 幼儿园风采activity
 */
public class KindergartenActivity extends BaseActivity implements
		View.OnClickListener
{
	private GridView mKindergartenGv;

	/**
	 * mNames and mPics are parallel arrays indexed by grid position. Positions 0 to 3 are also the
	 * cases in onItemClick, so reordering one array means reordering the other and the switch.
	 */
	private String[] mNames = { "硬件环境", "师资力量", "宝贝作品", "招生信息" };
	private int[] mPics = { R.mipmap.icon_yjhj_2x, R.mipmap.icon_szll_2x,
			R.mipmap.icon_bbzp_2x, R.mipmap.icon_zsjzs };

	private int mLinearLayoutId = R.layout.mybaby_gridview_item2;
	/**
	 * These are the ids of the icon and label views inside the mLinearLayoutId item layout, and
	 * both are handed to MyKinderAdapter.
	 */
	private int[] mChildWidget = { R.id.iv_item, R.id.tv_item };
	private Intent intent = null;
	private ImageView mBack = null;
	private ImageView mSchool_icon = null;
	private TextView mSchool_name = null;
	private TextView mWebsite = null;
	private TextView mSchool_type = null;
	private TextView mSchool_level = null;
	private TextView mLocation = null;
	private TextView mLink_man = null;
	private TextView mLink_number = null;
	private TextView mNum1 = null;
	private TextView mNum2 = null;
	private TextView mNum3 = null;
	private TextView mContent = null;
	private LinearLayout mIntriduction;
	private LinearLayout mInfo;
	private LinearLayout mActing;
	private LinearLayout mCallPhoneLly;
	/**
	 * This stays null until updateView runs. Only the value "1" lets the fourth grid cell open the
	 * admissions page.
	 */
	private String enrollStatus = null;//索引返回的招生状态

	/**
	 * Both fields are written by the worker thread in requestData. mRes_data is read by the
	 * handler only after the message is sent, which happens after the assignment.
	 */
	private String mReq_data = null;
	private String mRes_data = null;

	/**
	 * This is the message code for a successful request. A failed request sends code 0, which the
	 * handler turns into a network error toast.
	 */
	private final int Tag = 1;
	private SchoolIndex_SC schoolIndex_sc = null;
	private SchoolIndex_SC_2 schoolIndex_sc_2 = null;
	private ImageButton mShare_btn;

	/**
	 * This is null until the logo download calls back, so a share made earlier passes null.
	 */
	private Bitmap logo_bp = null;
	private View baidu_location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kindergarten);
		// The views must exist before setUpView starts the request, because the handler writes
		// into them.
		initView();
		setUpView();
	}

	/**
	 * init
	 */
	protected void initView()
	{
		mContext = KindergartenActivity.this;
		mBack = (ImageView) this.findViewById(R.id.back);
		
		mBack.setOnClickListener(this);
		mCallPhoneLly = (LinearLayout) findViewById(R.id.callPhone_lly);
		mKindergartenGv = (GridView) findViewById(R.id.kindergarten_gv);
		mSchool_icon = (ImageView) findViewById(R.id.school_icon);
		mSchool_name = (TextView) findViewById(R.id.school_name);
		mWebsite = (TextView) findViewById(R.id.website);
		mSchool_type = (TextView) findViewById(R.id.school_type);
		mSchool_level = (TextView) findViewById(R.id.school_level);
		mLocation = (TextView) findViewById(R.id.location);
		mLink_man = (TextView) findViewById(R.id.link_man);
		mLink_number = (TextView) findViewById(R.id.link_number);
		mNum1 = (TextView) findViewById(R.id.num1);
		mNum2 = (TextView) findViewById(R.id.num2);
		mNum3 = (TextView) findViewById(R.id.num3);
		mContent = (TextView) findViewById(R.id.content);
		mShare_btn = (ImageButton) findViewById(R.id.share_btn);
		mShare_btn.setOnClickListener(this);
		mIntriduction = (LinearLayout) findViewById(R.id.introduction);
		mInfo = (LinearLayout) findViewById(R.id.info);
		mInfo.setOnClickListener( this);
		mActing = (LinearLayout) findViewById(R.id.acting);
		mActing.setOnClickListener( this);
		baidu_location = findViewById(R.id.baidu_location);
		baidu_location.setOnClickListener(KindergartenActivity.this);
		mKindergartenGv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				switch (position)
				{
				case 0:
					startActivity(new Intent(KindergartenActivity.this,EquipmentActivity.class));
					break;
				case 1:
					intent=new Intent(KindergartenActivity.this, TeamOfTeacherActivity.class);
					KindergartenActivity.this.startActivity(intent);
					break;
				case 2:
					Intent intent=new Intent(KindergartenActivity.this, BadyProductionActivity.class);
					KindergartenActivity.this.startActivity(intent);
					break;
				case 3:
					// The literal is compared against the field, so a null status before the data
					// loads simply falls through to the "not enrolling" toast.
					if("1".equals(enrollStatus)){
						Intent intent1=new Intent(KindergartenActivity.this, AdmissionsActivity.class);
						KindergartenActivity.this.startActivity(intent1);
					}else{
						ToastUtils.show("抱歉！现在不是招生时间哦~");
					}
					break;
				}

			}
		});
		mCallPhoneLly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is null until the response has been parsed, so a tap before loading does
				// nothing.
				if(schoolIndex_sc_2!=null){
					if (!TextUtils.isEmpty(schoolIndex_sc_2.getLinkphone()))
					{
						Intent intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel://"
										+ schoolIndex_sc_2.getLinkphone()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * setup the view
	 */
	protected void setUpView()
	{
		// mHandler must be assigned before requestData starts its thread, because the thread sends
		// its result through it.
		messageHandler();
		requestData();
	}

	/**
	 * message handler
	 */
	private void messageHandler()
	{
		// The handler is created inside onCreate on the main thread, so handleMessage runs on the
		// UI thread and may touch views.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				try
				{
					pd.dismiss();
					// Any code other than Tag is treated as a failure.
					if (msg.what == Tag)
					{
						schoolIndex_sc = mGson.fromJson(mRes_data,
								SchoolIndex_SC.class);

						schoolIndex_sc_2 = schoolIndex_sc.getObject();
						// A reply without an object, or with an empty name, leaves the page as
						// laid out. Any exception from parsing or from updateView is caught below
						// and only printed.
						if (schoolIndex_sc_2 != null&&schoolIndex_sc_2.getName().length() > 0)
						{
							updateView();
						}
					} else
					{
						ToastUtils.show("网络连接失败，请稍后重试");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * update view
	 */
	private void updateView()
	{
		 // The status is stored before the adapter is built, so both the adapter and the click
		 // handler see the same value.
		 enrollStatus = schoolIndex_sc_2.getEnrollStatus();

		mKindergartenGv.setAdapter(new MyKinderAdapter(mContext, mNames, mPics,
				mLinearLayoutId, mChildWidget,enrollStatus));

		MyGlide.getInstance().load(mContext,
				schoolIndex_sc_2.getLogoUrl(),
				mSchool_icon, R.mipmap.pic_default);

		mSchool_name.setText(schoolIndex_sc_2
				.getName());
		mWebsite.setText(schoolIndex_sc_2.getUrl());
		// Any attribute value other than "1" is shown as private.
		if (schoolIndex_sc_2.getAttribute().equals("1"))
		{
			mSchool_type.setText("公立");
		} else
		{
			mSchool_type.setText("私立");
		}
		mSchool_level.setText(schoolIndex_sc_2.getLevel());
		mLocation.setText(schoolIndex_sc_2.getLocation());
		
		// An empty contact name still shows the label prefix on its own. The phone number below
		// follows the same rule.
		if(TextUtils.isEmpty(schoolIndex_sc_2.getLinkman()))
		{
			mLink_man.setText("联系人:");
		}else
		{
			mLink_man.setText("联系人:"+schoolIndex_sc_2.getLinkman());
		}
		
		if(TextUtils.isEmpty(schoolIndex_sc_2.getLinkphone()))
		{
			mLink_number.setText("联系电话:");
		}else
		{
			mLink_number.setText("联系电话:"+schoolIndex_sc_2.getLinkphone());
		}
		mNum1.setText(schoolIndex_sc_2.getClassCount());
		mNum2.setText(schoolIndex_sc_2.getStudentCount());
		mNum3.setText(schoolIndex_sc_2.getTeacherCount());
		mContent.setText(schoolIndex_sc_2.getIntroduction());
		
		//分享用小图标
		String logoUrl =UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
		// The download is asynchronous. The callback replaces a null bitmap with the bundled share
		// logo, so after it fires logo_bp is never null.
		MyGlide.getInstance().downLoad(mContext,logoUrl, new MyGlide.MyGlideCall<Bitmap>()
		{
			@Override
			public void onCallBack(Bitmap json)
			{
				logo_bp=json;
				if(json==null)
				{
					MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
					logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
				}
			}
		});
	
	}

	/**
	 * request data
	 */
	private void requestData()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// This runs on a worker thread because the post call blocks on the network.
				SchoolIndex_CS cs = new SchoolIndex_CS();

				cs.setSchoolId(schoolId);
				cs.setSessionId(sessionId);

				mReq_data = mGson.toJson(cs);

				String url = LoveBabyConfig.school_index_url;

				try
				{
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("幼儿园风采返回的数据：" + mRes_data);

					// The message is built only after mRes_data is assigned, so the handler parses
					// the new reply.
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e)
				{
					// On IOException an empty message (what 0) is sent, so mHandler reports the
					// failure.
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}

			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.share_btn:
			//分享
			onShare();
			break;
		case R.id.info:
			intent=new Intent(KindergartenActivity.this, NewsActivity.class);
			intent.putExtra("permiss","read");
			startActivity(intent);
			break;
		case R.id.acting:
			intent=new Intent(KindergartenActivity.this, CompusActActivity.class);
			startActivity(intent);
			break;
		case R.id.baidu_location:
			// 学校信息尚未加载时不打开地图
			if (schoolIndex_sc_2 == null)
			{
				break;
			}
			intent=new Intent(KindergartenActivity.this, ActivityMap.class);
			intent.putExtra("Location",schoolIndex_sc_2.getLocation());
			startActivity(intent);
			break;
		}
	}

	/**
	 * 分享
	 */
	private void onShare()
	{
		//频次统计
		MobclickAgent.onEvent(this,YouMengEventID.KindergartenShare);
		//当前宝贝校名
		String name = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();
		// The shared link is server_url plus "sharehtml/school.html?id=" plus the school id. It is
		// titled with the current baby's school name and uses whatever logo_bp holds at that
		// moment.
		ViewHelper.onShare(this, LoveBabyConfig.server_url+"sharehtml/school.html?id="+ schoolId,	name, "风采展现，让你全面了解！", logo_bp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		MyUtils.LogTrace("友盟分享回调: "+"resultCode="+resultCode+",data="+data);
		// Every result is forwarded to the share SDK, so its cancel and error callbacks fire too.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The page start here is matched by the page end in onPause, and the same holds for the
		// session and Tencent page tracking.
		MobclickAgent.onPageStart(AnalyConstants.PAGE_KINDERGARTEN_STYLE); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		//腾迅分析
		StatService.trackBeginPage(this, AnalyConstants.PAGE_KINDERGARTEN_STYLE);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(AnalyConstants.PAGE_KINDERGARTEN_STYLE);
		MobclickAgent.onPause(this);
		//腾迅分析
		StatService.trackEndPage(this, AnalyConstants.PAGE_KINDERGARTEN_STYLE);
	}
}
