/*
 * Loads the school's baby-show pictures and shows them in a grid, opening a full-screen viewer on
 * tap. onCreateView inflates the layout and creates the Gson, the default view and the handler. It
 * then calls getData, which reads the school ID on the calling thread and posts the request from a
 * new thread. The reply goes into res_data. On message Tag the handler parses it and lets
 * MyDefaultView.refresh decide whether init builds the grid. init's adapter and its click listener
 * share the parsed object list.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.ProdutionPictureAdapter;
import com.torlanex.ibaby.model.requestVO.Prodution_T_CS;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyListGridView;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentBadyPicture extends Fragment {
	private String TAG = getClass().getSimpleName() + "返回";

	private final int Tag = 0x001;
	private Handler mHandler = null;
	private Context mContext = null;
	private View mview = null;
	private LayoutInflater mInflater = null;
	private MyListGridView mProdutionPicGv;

	private String res_data = null;
	private String req_data = null;
	private Gson gson = null;
	private String schoolId;
	private ProdutionPictureAdapter adapter;
	private List<Map<String, Object>> data_list;
	private Prodution_T_SC prodution_t_sc = null;

	private MyDefaultView mdv;
	private FrameLayout containerView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mview = inflater
				.inflate(R.layout.fragment_bady_picture, container, false);
		mContext = getActivity();
		gson = new Gson();
		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) mview.findViewById(R.id.container);
		// The handler has to be created before getData starts the thread, because the thread sends
		// to mHandler once the reply arrives.
		getHandlerMessage();
		getData();
		return mview;
	}

	private void getHandlerMessage() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Tag) {
					try {
						prodution_t_sc = gson.fromJson(res_data,
								Prodution_T_SC.class);
						// refresh receives the item count, and init runs only when it returns
						// true. A null object list throws here and is caught, the grid is never
						// set up and a short toast shows.
						if (mdv.refresh(containerView,
								prodution_t_sc.getCode(), prodution_t_sc
										.getObject().size()) == true) {
							init();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext, "图片加载失败", Toast.LENGTH_SHORT).show();
					}
				}
			};
		};
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mProdutionPicGv = (MyListGridView) mview
				.findViewById(R.id.production_picture_gv);
		adapter = new ProdutionPictureAdapter(getActivity());
		// The adapter holds the same list object as the parsed reply, and the click listener reads
		// it back through the adapter.
		adapter.prodution_t_sc_2s = prodution_t_sc.getObject();

		mProdutionPicGv.setAdapter(adapter);
		mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						MyShowPictureActivity.class);
				// All picture URLs, in adapter order, are sent as JSON under "list", with the
				// tapped position as "index".
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < adapter.prodution_t_sc_2s.size(); i++) {
					list.add(adapter.prodution_t_sc_2s.get(i).getUrl());
				}
				intent.putExtra("list", gson.toJson(list));
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
	}


	private void getData() {
		// The school comes from the baby at index LoveBabyConfig.Baby_ID in the user's baby list.
		// It is read before the thread starts, while the session ID is read inside the thread.
		schoolId = UserInfoHelper.getInstance()
				.getBabyInfoList()
				.get(LoveBabyConfig.Baby_ID).getSchoolId();
		new Thread() {
			@Override
			public void run() {
				Prodution_T_CS cs = new Prodution_T_CS();
				cs.setSessionId(UserInfoHelper.getInstance()
						.getSessionId());
				cs.setSchoolId(schoolId);
				cs.setType("0");
				req_data = gson.toJson(cs);
				String url = LoveBabyConfig.school_babyShow_url;
				try {
					// On IOException only the stack trace is printed and no message is sent, so
					// neither the grid nor the default view changes.
					res_data = MyOkHttp.getInstance().post(url, req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
