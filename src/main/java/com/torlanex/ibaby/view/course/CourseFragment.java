/*
 * Shows one day's courses inside the week pager: a date, the week number and one row per course.
 * The host activity calls initData after a page is selected. initData reads the activity's static
 * courseData and pageID, finds the entry whose date falls on this page's weekday and rebuilds the
 * rows. isCreatView makes the data load once per view and is set back to true when the view is
 * destroyed. A touch listener on the inner ScrollView decides whether the pager or the scroll view
 * handles each drag.
 */
package com.torlanex.ibaby.view.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.model.responseVO.CoursePlan_SC_2;
import com.torlanex.ibaby.model.responseVO.CoursePlan_SC_3;

import java.util.List;

public class CourseFragment  extends Fragment {
	/**
	 * Static, so it refers to whichever page's view was inflated last; init reads each page's
	 * widgets from it right after inflation.
	 */
	public   static View view             					 = null;//页面根视图
	private  Context mcontext 								 = null;//上下文对象
	private  TextView  mDate     							 = null;//时间
	private  TextView  mWeek     							 = null;//星期标识
	private  TextView  mStartTime							 = null;//开始时间
	private  TextView  mEndTime  							 = null;//结束时间
	private  TextView  mActName  							 = null;//课程名称
	private  TextView  mTeacherName							 = null;//教师姓名名称
	private  LayoutInflater 		mInflater 				 = null;//布局加载器对象
	private  LinearLayout    		fragment_page			 = null;//fragment父容器
	private  int  					pageID  				 = 0;//当前页面索引
	private  View  										    item_nutrition = null;//公用item对象视图
	private  List<CoursePlan_SC_2> mCoursePlan_sc_2s          = null;//所有课程数据
	private  List<CoursePlan_SC_3> mCoursePlan_SC_3s            = null;//某天课程数据
	/**
	 * True until initData has filled this page's rows, and set back to true after onDestroyView.
	 */
	public   boolean  									    isCreatView    = true;
	private  ScrollView scrollView							= null;//纵向滑动组件
	private  int  lastX;//手指按下时的X坐标
	private  int  lastY;//手指按下时的Y坐标
	private 	LinearLayout no_data_error						= null;//空数据显示组件

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view must be assigned before init, which finds every widget through it.
		view  					= 	View.inflate(getActivity(), R.layout.fragment_time_table_page, null);
		init();
		return  						view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//视图重建后需要重新加载数据
		isCreatView = true;
	}
	/**
	 * 初始化
	 */
	private void init() {
		this.mcontext 	   						= 	getActivity();
		this.no_data_error						=   (LinearLayout)view.findViewById(R.id.no_data_error);
		no_data_error.setVisibility(View.VISIBLE);
		this.mDate     							= 	(TextView)view.findViewById(R.id.date);
		this.mWeek     							= 	(TextView)view.findViewById(R.id.week);
		this.mInflater 							= 	LayoutInflater.from(mcontext);
		fragment_page 							=   (LinearLayout) view.findViewById(R.id.fragment_page);
		this.scrollView 									=   (ScrollView)view.findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks the direct parent not to intercept for the whole gesture; on a move, the
				// grandparent's interception is set by the drag's direction.
				scrollView.getParent().requestDisallowInterceptTouchEvent(true);
				int x = (int) event.getRawX();
				int       y = (int) event.getRawY();
				switch (event.getAction())  {
					case MotionEvent.ACTION_DOWN: {
						lastX = x;
						lastY = y;
						break;
					}
					// For example, dx 40 and dy 10 count as horizontal, so the grandparent may
					// intercept and turn the page; dx 5 and dy 30 keep the drag in the scroll
					// view.
					case MotionEvent.ACTION_MOVE: {
						int dx = x -lastX;
						int dy = y - lastY;
						//纵向滑动时阻止外层拦截，横向滑动时交给外层翻页
						if  (Math.abs (dx) <= Math.abs(dy)){
							scrollView.getParent() .getParent() .requestDisallowInterceptTouchEvent (true);
						}
						else {
							scrollView.getParent() .getParent() .requestDisallowInterceptTouchEvent (false);
						}
					}
				}
				// Returning false lets the ScrollView still handle the event itself.
				return false;
			}
		});
	}
	/**
	 * 初始化数据
	 */
	public  void  initData() {
		//已加载过数据则不再重复加载
		if (!isCreatView) return;
		//获取总数据
		mCoursePlan_sc_2s			=  	CourseActivity.courseData;
		pageID                      =   CourseActivity.pageID;
		// With no data yet, isCreatView stays true, so a later call after the reply arrives can
		// still load.
		if(mCoursePlan_sc_2s == null || mCoursePlan_sc_2s.size()<=0) return;
		//循环遍历
		for (int i=0;i<mCoursePlan_sc_2s.size();i++){
			//获取星期标识
			int week   = MyDateUtils.getWeekOfDateID(mCoursePlan_sc_2s.get(i).getDate());
			//判断相等,获取第i天的课程数据
			if(week==(pageID+1)){
				// Weekday ids 1 to 6 match pages 0 to 5, so a Wednesday (id 3) fills page 2.
				this.mCoursePlan_SC_3s  =mCoursePlan_sc_2s.get(i).getObject();
				updateView(i);
			}
			//周日的星期标识为0，对应最后一页
			if(week==(pageID-6)){
				// Only page 6 gives 0 here, so Sunday (id 0) fills the last page.
				this.mCoursePlan_SC_3s  =mCoursePlan_sc_2s.get(i).getObject();
				updateView(i);
			}
		}
		isCreatView   = false;
	}
	/**
	 * 更新视图
	 * @param i 当天数据在总数据中的位置
	 */
	private void updateView(int i) {
		//设置对应的日期
		mDate.setText(mCoursePlan_sc_2s.get(i).getDate());
		//设置对应的星期
		mWeek.setText("(第"+mCoursePlan_sc_2s.get(i).getWeek()+"周)");
		//设置对应的课程数据

		//先清除上一次的数据
		fragment_page.removeAllViews();
		// Each pass sets the empty-data view, so its final state follows the last entry; an empty
		// list leaves it visible as init set it.
		for(int j  =0; j< mCoursePlan_SC_3s.size(); j++){
			//获取item视图
			item_nutrition =   mInflater.inflate(R.layout.item_time_table, null);
			mStartTime     =   (TextView)item_nutrition.findViewById(R.id.startTime);
			mActName       =   (TextView)item_nutrition.findViewById(R.id.actName);
			mTeacherName   =   (TextView)item_nutrition.findViewById(R.id.teacherName);
			if(mCoursePlan_SC_3s.get(j)!=null && mCoursePlan_SC_3s.get(j).getName()!=null){
				no_data_error.setVisibility(View.GONE);
			}else{
				no_data_error.setVisibility(View.VISIBLE);
				// A null entry is skipped with no row, while a non-null entry without a name still
				// gets a row.
				if(mCoursePlan_SC_3s.get(j)==null) continue;
			}
			// Start and end times are shown as "start - end".
			mStartTime.setText(mCoursePlan_SC_3s.get(j).getStartTime()+" - "+mCoursePlan_SC_3s.get(j).getEndTime());
			mActName.setText(mCoursePlan_SC_3s.get(j).getName());
			mTeacherName.setText(mCoursePlan_SC_3s.get(j).getTeacher());
			fragment_page.addView(item_nutrition);
		}
	}
}
