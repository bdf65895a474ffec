package com.torlanex.ibaby.view;

import java.util.List;

/**
 * Pull-to-refresh loading contract: doInBackground returns the request address and its JSON for
 * the pull type (MyPullRefreshScrollview.PULL_DOWN or PULL_UP); onPostExecute updates the UI with
 * the server's reply and the same pull type.
 */
public interface MyPullRefreshScrollviewInterface<E> {
	//异步更新UI
	public void onPostExecute(String response,int loadType);
	//加载具体数据进行返回
	public List<E> doInBackground(int loadType);
}
