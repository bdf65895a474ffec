/*
 * Drives a two-level expandable list in which each group is one class entry from list1 and its
 * only child is a four-column grid of that class's babies, filled by a separate grid adapter.
 * Group rows show an arrow for the expansion state and a select icon. Tapping the icon sets or
 * clears the checked and first flags on the class and on every baby in it. Tapping a grid cell
 * toggles the same two flags on one baby. All selection state lives in the list1 objects, so it
 * survives view rebuilding and is what callers see in list1.
 */
package com.torlanex.ibaby.view.gradeSpace;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.controller.adapter.GrowRecorSelectBabyExpertGridAdapter;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeSelectBadyAdapter extends BaseExpandableListAdapter
		implements AdapterView.OnItemClickListener {
	public static final int ItemHeight = 136;
	public static final int PaddingLeft = 96;
	private Context parentContext;
	private LayoutInflater layoutInflater;
	
	private int myPaddingLeft = 0;
	int babyListCount;
	/**
	 * Holds the grid adapter created by the latest getChildView call; each call replaces it.
	 */
	private GrowRecorSelectBabyExpertGridAdapter adatper;
	/**
	 * Group positions are indexes into this list, and each entry's baby list backs one child grid.
	 */
	public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<LeaderNoticeSelectReceiver_SC_2>();

	public NoticeSelectBadyAdapter(Context context, int myPaddingLeft) {
		this.parentContext = context;
		this.myPaddingLeft = myPaddingLeft;
	}

	class GroupHolder {
		public ImageView img;
		public TextView tv_class;
		public ImageView select_baby_iv;
	}
	
	@Override
	public int getGroupCount() {
		return list1.size();
	}

	// Each group shows all of its babies in a single grid child
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list1.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only child 0 exists per group, so this returns the group's first baby.
		return list1.get(groupPosition).getBabyList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parentContext).inflate(
					R.layout.item_grow_record_select_baby_listview, null);
			holder = new GroupHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.select_baby_iv = (ImageView) convertView
					.findViewById(R.id.select_baby_iv);
			holder.tv_class = (TextView) convertView
					.findViewById(R.id.tv_class);
			convertView.setTag(holder);

		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// A new listener is set on every bind, so a recycled row's icon always acts on the group
		// it was last bound to.
		holder.select_baby_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyUtils.SystemOut("班级选择+++++++++++");
				// A class with no babies only shows a toast, and no flags change.
				if (list1.get(groupPosition).getBabyList().isEmpty()) {
					ToastUtils.show("这个班级没有宝贝可选哦！");
				}else {
					// The class's first flag, not its checked flag, picks the direction. For
					// example, for a class with 3 babies and first false, one tap sets checked and
					// first on the class and all 3 babies, and the next tap clears all four.
					// Either way this overwrites any per-baby choices.
					if (!list1.get(groupPosition).isFirst()) {
						list1.get(groupPosition).setIschecked(true);
						list1.get(groupPosition).setFirst(true);
						for (int gridPosition = 0; gridPosition < list1.get(
								groupPosition).getBabyList().size(); gridPosition++) {
							list1.get(groupPosition).getBabyList()
									.get(gridPosition).setIschecked(true);
							list1.get(groupPosition).getBabyList()
									.get(gridPosition).setFirst(true);
						}

					} else {
						list1.get(groupPosition).setIschecked(false);
						list1.get(groupPosition).setFirst(false);
						for (int gridPosition = 0; gridPosition < list1.get(
								groupPosition).getBabyList().size(); gridPosition++) {
							list1.get(groupPosition).getBabyList()
									.get(gridPosition).setIschecked(false);
							list1.get(groupPosition).getBabyList()
									.get(gridPosition).setFirst(false);
						}
					}
					// This rebuilds group rows and child grids so the new flags are drawn.
					notifyDataSetChanged();

				}
			}
		});
		if (!isExpanded) {
			holder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
		} else {
			holder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);

		}
		holder.tv_class.setText(list1.get(groupPosition).getName());
		// The icon follows only the class's own checked flag, which grid taps never change.
		// Selecting every baby one by one therefore leaves the class icon unselected.
		if (list1.get(groupPosition).ischecked()) {
			holder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_pre);
		} else {
			holder.select_baby_iv.setImageResource(R.mipmap.icon_and_click);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored, and a fresh grid layout and adapter are built on every call.
		layoutInflater = (LayoutInflater) parentContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toolView = layoutInflater.inflate(R.layout.activity_listgridview,
				null);
		MyListGridView gridView = (MyListGridView) toolView
				.findViewById(R.id.GridView_toolbar);
		gridView.setNumColumns(4);
		gridView.setGravity(Gravity.CENTER);
		gridView.setHorizontalSpacing(10);
		adatper = new GrowRecorSelectBabyExpertGridAdapter(parentContext);
		gridView.setOnItemClickListener(this);
		// When list1 is empty, the grid adapter keeps its own default list.
		if (list1.size() > 0) {
			adatper.list = list1.get(groupPosition).getBabyList();
			
		}
		adatper.notifyDataSetChanged();
		gridView.setAdapter(adatper);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles one baby by its first flag. Both adapters are then notified, so the grid
				// cell and the outer list redraw.
				if (!list1.get(groupPosition).getBabyList().get(position)
						.isFirst()) {
					list1.get(groupPosition).getBabyList().get(position)
							.setIschecked(true);
					list1.get(groupPosition).getBabyList().get(position)
							.setFirst(true);
				} else {
					list1.get(groupPosition).getBabyList().get(position)
							.setIschecked(false);
					list1.get(groupPosition).getBabyList().get(position)
							.setFirst(false);
				}
				adatper.notifyDataSetChanged();
				notifyDataSetChanged();
			}
		});

		return toolView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Required by the implemented interface. Grid taps are handled by the listener set in
	 * getChildView instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
