/*
 * Draws one day's meal plan inside the recipe pager. Each meal becomes a card showing its time
 * name and start time, and each food in it becomes a row showing name, weight and a tappable
 * photo. The day is chosen from LoveBabyCache by matching each entry's date against
 * LoveBabyCache.pageID. The isCreatView flag limits redrawing to once per created view, and a
 * touch listener splits gestures between the inner ScrollView and the outer pager by drag
 * direction.
 */
package com.torlanex.ibaby.view.foods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibaby.model.responseVO.FoodPlan_SC_3;
import com.torlanex.ibaby.model.responseVO.FoodPlan_SC_4;

import java.util.List;

public class RecipesFragment extends Fragment {

	private Context mContext = null;
	private ScrollView scrollView = null;
	private LayoutInflater mInflater = null;
	private View item_nutrition = null;
	private View item_nutrition_child = null;
	private LinearLayout fragment_page = null;
	private TextView mDate = null;
	private TextView mWeek = null;
	/**
	 * Static, so every instance shares it: onCreateView overwrites it, and onDestroyView clears it
	 * only while it still holds this fragment's own view.
	 */
	public static View view = null;
	private LinearLayout no_data_error = null;
	private List<FoodPlan_SC_2> mFoodPlan_SC_2_2s = null;
	private List<FoodPlan_SC_3> foodPlan_sc_3s = null;
	private List<FoodPlan_SC_4> foodPlan_sc_4s = null;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used to measure drag direction on later
	 * moves.
	 */
	private int lastX;
	private int lastY;
	/**
	 * True after the view is created or destroyed, and false once refresh has run; initData checks
	 * it.
	 */
	public boolean isCreatView;
	private int pageID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_week, null);
		init();
		return view;
	}

	@Override
	public void onDestroyView() {
		if (view == getView()) {
			view = null;
		}
		super.onDestroyView();
		isCreatView = true;
	}

	private void init() {
		mContext = getActivity();
		isCreatView = true;
		no_data_error = (LinearLayout) view.findViewById(R.id.no_data_error);
		// The placeholder starts visible and stays so until a non-null meal is drawn.
		no_data_error.setVisibility(View.VISIBLE);
		mDate = (TextView) view.findViewById(R.id.date);
		mWeek = (TextView) view.findViewById(R.id.week);
		mInflater = LayoutInflater.from(mContext);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		fragment_page = (LinearLayout) view.findViewById(R.id.fragment_page);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// Always stops the immediate parent from intercepting. On each move it then
				// decides for the grandparent: dx 5, dy 20 keeps the touch here, while dx 30, dy
				// 10 releases it.
				scrollView.getParent().requestDisallowInterceptTouchEvent(true);
				int currentX = (int) ev.getRawX();
				int currentY = (int) ev.getRawY();
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = currentX;
					lastY = currentY;
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = currentX - lastX;
					int dy = currentY - lastY;
					// 竖向滑动时不让外层拦截，横向滑动交给ViewPager
					if (Math.abs(dx) <= Math.abs(dy)) {
						scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				// Returning false lets the ScrollView still handle the event itself.
				return false;
			}
		});
	}

	public void initData() {
		// Refreshes once per created view. Later calls do nothing, even if the cache has changed,
		// until init or onDestroyView sets the flag again.
		if (!isCreatView) {
			return;
		}
		refresh();
		isCreatView = false;

	}

	private void refresh() {
		pageID = LoveBabyCache.pageID;
		mFoodPlan_SC_2_2s = LoveBabyCache.mFoodPlan_SC_2_2s;
		// Old cards are cleared and the placeholder shown first, so null or empty data leaves a
		// page that shows only the no-data view.
		fragment_page.removeAllViews();
		no_data_error.setVisibility(View.VISIBLE);
		if (mFoodPlan_SC_2_2s == null || mFoodPlan_SC_2_2s.size() <= 0) {
			return;
		}
		for (int i = 0; i < mFoodPlan_SC_2_2s.size(); i++) {
			int wId = MyDateUtils.getWeekOfDateID(mFoodPlan_SC_2_2s.get(i).getDate());

			// Page n matches a day ID of n + 1, and the second test also lets page 6 match ID 0 (6
			// - 6). If several entries match, each updateView clears the page, so the last match
			// is what shows.
			if (wId == (pageID + 1)) {
				foodPlan_sc_3s = mFoodPlan_SC_2_2s.get(i).getObject();
				updateView(i);
			}
			if (wId == (pageID - 6)) {
				foodPlan_sc_3s = mFoodPlan_SC_2_2s.get(i).getObject();
				updateView(i);
			}

		}

	}

	private void updateView(final int index) {
		mDate.setText(mFoodPlan_SC_2_2s.get(index).getDate());
		mWeek.setText("(" + mFoodPlan_SC_2_2s.get(index).getWeek() + "周)");
		fragment_page.removeAllViews();
		for (int i = 0; i < foodPlan_sc_3s.size(); i++) {
			item_nutrition = mInflater.inflate(R.layout.item_nutrition, null);
			LinearLayout par = (LinearLayout) item_nutrition.findViewById(R.id.item_nutrition_par);
			TextView type = (TextView) item_nutrition.findViewById(R.id.type);
			TextView time = (TextView) item_nutrition.findViewById(R.id.time);
			// A null meal shows the placeholder and is skipped, while a non-null one hides it, so
			// the last meal decides: [x, null] leaves the placeholder visible alongside x's card.
			if (foodPlan_sc_3s.get(i) == null) {
				no_data_error.setVisibility(View.VISIBLE);
				continue;
			} else {
				no_data_error.setVisibility(View.GONE);
			}
			type.setText(foodPlan_sc_3s.get(i).getTimeName());
			time.setText(foodPlan_sc_3s.get(i).getBeginTime());
			foodPlan_sc_4s = foodPlan_sc_3s.get(i).getObject();
			for (int j = 0; j < foodPlan_sc_4s.size(); j++) {
				item_nutrition_child = mInflater.inflate(R.layout.item_nutrition_child, null);
				// Food rows go into this meal's card container, which is added to the page only
				// after all its rows.
				par.addView(item_nutrition_child);
				TextView name = (TextView) item_nutrition_child.findViewById(R.id.name);
				TextView kg = (TextView) item_nutrition_child.findViewById(R.id.kg);
				ImageView img = (ImageView) item_nutrition_child.findViewById(R.id.img);
				name.setText(foodPlan_sc_4s.get(j).getFoodName());
				kg.setText(foodPlan_sc_4s.get(j).getWeight());
				final String imgURL = foodPlan_sc_4s.get(j).getPhotoUrl();
				// Loads the photo URL into the row's image, passing pic_default as the fallback
				// resource.
				MyGlide.getInstance().load(mContext, imgURL, img, R.mipmap.pic_default);
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyUtils.LogTrace("大图URL地址：" + imgURL);
						// Tapping the thumbnail passes the same URL that was loaded into the row
						// to ImageShow.
						ImageShow.getInstance().showImg(mContext, imgURL);
					}
				});

			}
			fragment_page.addView(item_nutrition);

		}

	}

}
