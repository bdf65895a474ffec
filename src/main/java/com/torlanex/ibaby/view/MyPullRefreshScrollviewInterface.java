package com.torlanex.ibaby.view;

import java.util.List;

/**
 * Paged loading contract: doInBackground returns the items for page i; onPostExecute updates the
 * UI with a string result and the page number.
 */
public interface MyPullRefreshScrollviewInterface<E> {
	//异步更新UI
	public void onPostExecute(String es,int pager);
	//加载具体数据进行返回
	public List<E> doInBackground(int i);
}
