/*
 * Lists one teacher's shared works as a paged list built on BasePageLoadActivity. getAdapter takes
 * the teacher's id from the launching intent. httpRequestData then sends that id along with the
 * session, the current baby's school and the current time, and passes each page's result to
 * requestNext or, on failure, calls requestError. Tapping an item opens a detail screen chosen by
 * the item's numeric type.
 */
package com.torlanex.ibaby.view.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.SharedWorksList_CS;
import com.torlanex.ibaby.model.responseVO.SharedWorksBean;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BasePageLoadActivity;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.find.WordListActivity;
import com.torlanex.ibaby.view.personal.MySharedWorksAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 老师的共享作品列表
 */
public class MyShareWroksOfTeacherActivity extends BasePageLoadActivity<SharedWorksBean, MySharedWorksAdapter> {
	
	/**
	 * Read from the intent's "userId" extra in getAdapter; it stays null until that method has
	 * run.
	 */
	private String teacherID;
	
	@Override
	public MySharedWorksAdapter getAdapter() {
		// httpRequestData sends this value as the user id, so getAdapter must run before the first
		// request.
		teacherID = getIntent().getStringExtra("userId");
		return new MySharedWorksAdapter(this);
	}

	@Override
	public void httpRequestData(int startIndex, final boolean isRefresh) {
		final String sessionId = UserInfoHelper.getInstance().getSessionId();
		// The school id comes from the baby entry at LoveBabyConfig.Baby_ID in the stored list; if
		// that entry does not exist, the request is never built.
		BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
		String schoolId = babyInfo.getSchoolId();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// The request carries the device's local time as text in the pattern above, for example a
		// second-resolution timestamp such as yyyy-MM-dd HH:mm:ss.
		String currentTime = format.format(date);
		SharedWorksList_CS bean = new SharedWorksList_CS();
		bean.setCurrentTime(currentTime);
		bean.setPageSize(pageSize);
		bean.setSchoolId(schoolId);
		bean.setSessionId(sessionId);
		bean.setStartIndex(startIndex);
		bean.setStatus("0");
		bean.setSystemType("1");
		bean.setUserId(teacherID);
		
		// handleResult turns the response into the list of works. The observer then passes it on
		// with isRefresh, so requestNext can tell a refresh from an appended page.
		Api.getDefault().getSharedList(bean).compose(RxHelper.<List<SharedWorksBean>>handleResult())
				.subscribe(new RxObserver<List<SharedWorksBean>>(this) {
					@Override
					protected void onSuccess(List<SharedWorksBean> list) {
						requestNext(isRefresh, list);
					}

					@Override
					protected void onFail(String msg) {
						requestError();
					}
				});
	}

	@Override
	public void adapterItemClick(BaseQuickAdapter adapter, View view, int position) {
		SharedWorksBean sharedWorksBean = mAdapter.getItem(position);
		// Items with an empty id are ignored and open nothing.
		if (!TextUtils.isEmpty(sharedWorksBean.getId())) {

			// The type string must be numeric, otherwise Integer.valueOf throws. Type 3 and any
			// value above 4 fall through to default and open nothing.
			switch (Integer.valueOf(sharedWorksBean.getType())) {
			case 0:// 育儿文章
				// Every branch passes the item's id and status under the same two extra keys; only
				// the target screen differs.
				Intent i1 = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
				i1.putExtra("KNOWLEDGE_ID", sharedWorksBean.getId());
				i1.putExtra("KNOWLEDGE_STATUS", sharedWorksBean.getStatus());
				startActivity(i1);
				break;
			case 1:
				Intent i2 = new Intent(getContext(), AudioDetailsActivity.class);
				i2.putExtra("KNOWLEDGE_ID", sharedWorksBean.getId());
				i2.putExtra("KNOWLEDGE_STATUS", sharedWorksBean.getStatus());
				startActivity(i2);
				break;
			case 2:
				Intent i3 = new Intent(getContext(), VideoDetailsActivity.class);
				i3.putExtra("KNOWLEDGE_ID", sharedWorksBean.getId());
				i3.putExtra("KNOWLEDGE_STATUS", sharedWorksBean.getStatus());
				startActivity(i3);
				break;
			case 4:
				Intent i6 = new Intent(getContext(), WordListActivity.class);
				i6.putExtra("KNOWLEDGE_ID", sharedWorksBean.getId());
				i6.putExtra("KNOWLEDGE_STATUS", sharedWorksBean.getStatus());
				startActivity(i6);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected String getTitleText() {
		return "共享作品";
	}

}
