/*
 * Sets up a two-tab contacts pager with teacher and child pages, unless LoveBabyConfig.back_garden
 * is set. One TextView tab is inflated per page; each tab is added to the tab strip only after the
 * first layout pass reports the container width. A page-change listener moves the indicator thumb
 * with the scroll and keeps tab colours, enabled states and currIndex in step with the visible
 * page.
 */
package com.torlanex.ibaby.view.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表界面
 */
public class ContactListFragment extends Fragment {

	private Context mContext = null;
	private View view = null;
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	/**
	 * Tab views in page order, so index i in this list is page i; cleared before the tabs are
	 * rebuilt.
	 */
	private List<TextView> texts = new ArrayList<TextView>();
	private int currIndex = 0;
	private int mTabsNum = 0;
	/**
	 * Its order must match the fragments added in initAddressbookView; mTabsNum is taken from its
	 * length.
	 */
	private String[] tabName = new String[] { "老师", "幼儿" };
	private LinearLayout linearLayout;// 暂无孩子提醒控件
	private int tabContainer_width = 0;
	private ContactListFragment_teachers contactListFG_tec = null;
	private ContactListFragment_parent contactListFg_par = null;

	public ContactListFragment() {

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_contacts, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		mContext = getActivity();

		// When back_garden is true nothing is built, and the view keeps its layout's initial
		// visibility.
		if (!LoveBabyConfig.back_garden) {
			initAddressbookView();
		}

	}

	/**
	 * 幼儿园（显示通讯录）
	 */
	private void initAddressbookView() {

		mTabsNum = tabName.length;
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		viewpager.setVisibility(View.VISIBLE);// 显示
		linearLayout = (LinearLayout) view.findViewById(R.id.lly_noclass);
		linearLayout.setVisibility(View.GONE);

		// List order sets page indices: 0 is teachers and 1 is children, matching tabName.
		List<Fragment> fragment = new ArrayList<Fragment>();
		contactListFG_tec = new ContactListFragment_teachers();
		contactListFg_par = new ContactListFragment_parent();
		fragment.add(contactListFG_tec);
		fragment.add(contactListFg_par);

		final ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) view.findViewById(R.id.tabContainer);
		tabContainer.setVisibility(View.VISIBLE);// 显示
		final LinearLayout tabs_LinearLayout = (LinearLayout) view.findViewById(R.id.tabs);

		// 将fragment添加到viewpager里面
		adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragment);
		viewpager.setAdapter(adapter);
		texts.clear();
		// 给每个tab添加上对应的样式
		for (int i = 0; i < adapter.getCount(); i++) {
			final TextView tab_item = (TextView) View.inflate(getActivity(), R.layout.view_tab_text, null);
			// The id is set to the page index, so the click handler can pass v.getId() straight to
			// setCurrentItem.
			tab_item.setId(i);
			tab_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());
				}
			});

			tab_item.setText(tabName[i]);
			if (currIndex == i) {
				tab_item.setTextColor(0xff52d68d);
			}
			// ViewTreeObserver 当布局上面有变化时，就会调用onglobellayout方法
			tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					tabContainer_width = tabContainer.getWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					tabs_LinearLayout.addView(tab_item, params);

				}
			});
			// 将每个tab文本使用循环添加到texts里面保存起来
			texts.add(tab_item);
		}

		texts.get(currIndex).setEnabled(true);// 设置当前项的启用状态
		// 对viewpager设置监听事件
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Example: a 720 px strip with 2 tabs gives a width of 360; position 0 at offset
				// 0.5 gives a leftMargin of 180 plus 18.5 dp in pixels.
				int width = tabs_LinearLayout.getWidth() / mTabsNum;
				RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				mLayoutParams.leftMargin = (int) (width * (positionOffset + position))
						+ MyUtils.dp2px(mContext, 18.5f);
				thumb.setLayoutParams(mLayoutParams);
				// An offset of 0 means the pager has settled on a page: only its tab is disabled,
				// every other tab is enabled, and currIndex is updated.
				if (positionOffset == 0.0) {
					for (int i = 0; i < texts.size(); i++) {
						texts.get(i).setEnabled(i != position);
					}
					currIndex = position;
				}
			}

			@Override
			public void onPageSelected(int arg0) {

				// The selected tab turns green (0xff52d68d) and all others grey (0xff999999).
				currIndex = arg0;
				for (int i = 0; i < texts.size(); i++) {
					if (i == currIndex) {
						texts.get(i).setTextColor(0xff52d68d);
					} else {
						texts.get(i).setTextColor(0xff999999);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

}
