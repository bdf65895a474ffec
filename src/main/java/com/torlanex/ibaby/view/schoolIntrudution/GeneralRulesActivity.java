/*
 * Shows the school's enrollment brochure page in a WebView. onCreate first reads the session id
 * and school id and creates the Gson instance, then builds the Handler, then starts a background
 * thread that posts both ids as JSON. That thread stores the reply in mRes_data before sending a
 * TAG1 message. The main-thread Handler parses the reply and, only when it carries an object,
 * loads a server page keyed by the school id. The call order in onCreate matters, because the
 * thread uses mGson, the ids and mHandler, which the two earlier calls set.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.EnrollInfo_CS;
import com.torlanex.ibaby.model.responseVO.EnrollInfo_SC;

import java.io.IOException;

/**
 * 简章界面
 */
public class GeneralRulesActivity extends Activity implements
		View.OnClickListener
{

	private static final int TAG1 = 1;

	private Gson mGson = null;

	private Handler mHandler = null;

	private String sessionId;
	private String schoolId;

	private String mReq_data = null;

	private String mRes_data = null;

	private WebView general_webView;

	private EnrollInfo_SC enrollInfo_sc = null;
	
	private ImageView mBack_btn;
	
	protected LinearLayout mNet_error, mNo_data_error;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_rules);
		initView();
		messageHandler();
		initData();
	}

	private void initData()
	{

		new Thread(new Runnable() {

			@Override
			public void run()
			{

				// 封装请求实体
				EnrollInfo_CS enrollInfo_cs = new EnrollInfo_CS();

				enrollInfo_cs.setSchoolId(schoolId);

				enrollInfo_cs.setSessionId(sessionId);

				// 将实体封装成json串
				mReq_data = mGson.toJson(enrollInfo_cs);

				String url = LoveBabyConfig.school_enrollWord_url;
				try
				{
					MyUtils.LogTrace("招生信息请求：" + mReq_data);
					// mRes_data is assigned before the message is sent, so the Handler always
					// reads the finished reply; on IOException no message is sent and the page
					// stays blank.
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);

					Message message = new Message();
					message.what = TAG1;
					mHandler.sendMessage(message);

				} catch (IOException e)
				{
					e.printStackTrace();
				}

			}
		}).start();

	}

	private void messageHandler()
	{
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message mes)
			{
				super.handleMessage(mes);
				
				MyUtils.LogTrace("招生信息简章返回数据：" + mRes_data);
				
				switch (mes.what)
				{
				case TAG1:
					try
					{
						// A malformed reply makes fromJson throw JsonParseException; resetting to
						// null lets the check below skip loading instead of crashing.
						enrollInfo_sc = mGson.fromJson(
								mRes_data, EnrollInfo_SC.class);
					} catch (JsonParseException e)
					{
						enrollInfo_sc = null;
					}
					
					if (enrollInfo_sc != null && enrollInfo_sc.getObject() != null)
					{
						readHtmlFromURL();
					}
					break;
				}
			}

		};

	}

	private void initView()
	{
		mBack_btn = (ImageView) findViewById(R.id.back_btn);
		mBack_btn.setOnClickListener(this);
		
		general_webView = (WebView) findViewById(R.id.general_webView);

		mGson = new Gson();

		sessionId = UserInfoHelper.getInstance()
				.getSessionId();

		// Baby_ID is used as an index into the baby list, so the list must hold that many entries
		// or get throws IndexOutOfBoundsException.
		schoolId = UserInfoHelper.getInstance()
				.getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
	}

	// 从网站获取html
	private void readHtmlFromURL()
	{
		WebSettings webSettings = general_webView.getSettings();
		// Single-column layout plus overview mode and a wide viewport fit the page to the screen
		// width; DOM storage and JavaScript let the page's scripts run.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// The mixed-content setting only exists from API 21, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// A color int of 0 is fully transparent, so the layout behind the WebView shows through.
		general_webView.setBackgroundColor(0);

		// For example, schoolId "42" yields server_url followed by
		// sharehtml/enrollWordnoHead.html?id=42.
		String url = LoveBabyConfig.server_url + "sharehtml/enrollWordnoHead.html?id="+schoolId;
		
		general_webView.loadUrl(url);
	}

	// 加载返回内容中的html
	private void readHtmlFromAssets()
	{

		// The HTML comes from the parsed reply's content, loaded with no base URL, so relative
		// links in it have nothing to resolve against.
		general_webView.loadDataWithBaseURL(null, enrollInfo_sc.getObject().getContent(), "text/html", "UTF-8", null);

		// Returning true after loading the URL in the same view keeps clicked links inside this
		// WebView.
		general_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
    public void onClick(View v)
    {
    	 // Only the back button has this listener, so finish is the only action.
    	 if (v.getId() == R.id.back_btn)
         {
             finish();
         }
    }

}
